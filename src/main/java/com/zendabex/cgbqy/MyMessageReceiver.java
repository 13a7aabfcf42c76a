package com.zendabex.cgbqy;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;

/**
 * The app's push receiver: opening a push notification (a system notice) brings MainActivity to
 * the front on its message tab, by the "msg" = "1" extra. (MainActivity's MsgEvent would switch
 * the tab a second time, and the notices page would load twice.)
 */
public class MyMessageReceiver extends MessageReceiver {

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        context.startActivity(new Intent(context, MainActivity.class).putExtra("msg", "1")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
