/* Stand-in for Alibaba Cloud push's CommonCallback (see noonesdk.PushServiceFactory). */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
