package com.zendabex.cgbqy;

import android.app.Application;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * Sets up the IM kit and the push service before the first screen, which logs in to both.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        TUIKit.init(this, 0, TUIKitConfigs.getConfigs());
        PushServiceFactory.init(this);
        PushServiceFactory.getCloudPushService().register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });
    }
}
