package com.zendabex.cgbqy;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.zendabex.cgbqy.pageMessage.bean.MsgEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's push receiver: opening a push notification (a system notice) brings MainActivity to
 * the front on its message tab, by the "msg" = "1" extra, and tells a running MainActivity the
 * same through MsgEvent.
 */
public class MyMessageReceiver extends MessageReceiver {

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        context.startActivity(new Intent(context, MainActivity.class).putExtra("msg", "1")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        EventBus.getDefault().post(new MsgEvent());
    }
}
