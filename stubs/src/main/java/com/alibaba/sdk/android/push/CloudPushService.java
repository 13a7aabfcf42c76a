/*
 * Stand-in for Alibaba Cloud push's CloudPushService (see noonesdk.PushServiceFactory): registers the device and
 * binds it to one account at a time, in memory. Callbacks come on the main thread, after the call returns.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

public class CloudPushService {

    private final Handler main = new Handler(Looper.getMainLooper());
    private String deviceId;
    private String account;

    public void register(Context context, CommonCallback callback) {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        main.post(() -> callback.onSuccess(deviceId));
    }

    public void bindAccount(final String account, final CommonCallback callback) {
        main.post(() -> {
            if (TextUtils.isEmpty(account)) {
                callback.onFailed("INVALID_PARAMETER", "account is empty");
            } else {
                this.account = account;
                callback.onSuccess("bind " + account);
            }
        });
    }

    public void unbindAccount(final CommonCallback callback) {
        main.post(() -> {
            String was = account;
            account = null;
            callback.onSuccess("unbind " + was);
        });
    }
}
