/*
 * Stand-in for the QQ open SDK's Tencent (com.tencent.tauth), which no reachable registry serves: sharing goes
 * through the QQ app, which isn't here, so shareToQQ answers as the SDK does when QQ can't share: onError,
 * on the main thread.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(new UiError(-6, "QQ未安装", "no QQ app to share to (app id " + appId + ")")));
    }
}
