/*
 * Stand-in for Bugly's upgrade module (com.tencent.bugly.beta.Beta). crashreport_upgrade 1.4.5 is served but its
 * obfuscated classes carry no stack map frames, so the JVM's verifier rejects them (VerifyError in Beta.init);
 * and upgrade strategies come from Bugly's server, which isn't here. So no strategy is ever known:
 * getUpgradeInfo() is null and a manual check says the app is up to date.
 */
package com.tencent.bugly.beta;

import android.content.Context;
import android.widget.Toast;

public class Beta {

    private static Context appContext;

    public static void init(Context context, boolean isDebug) {
        appContext = context.getApplicationContext();
    }

    public static void checkUpgrade() {
        if (appContext != null) {
            Toast.makeText(appContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    public static UpgradeInfo getUpgradeInfo() {
        return null;
    }
}
