/* Stand-in for Bugly's UpgradeInfo (see Beta): the version an upgrade strategy offers. */
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public int versionCode;
}
