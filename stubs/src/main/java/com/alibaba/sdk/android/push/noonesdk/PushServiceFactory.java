/*
 * Stand-in for Alibaba Cloud push (com.alibaba.sdk.android.push), which no reachable registry serves and which
 * needs Aliyun's push servers: one in-memory CloudPushService for the process.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {

    private static final CloudPushService service = new CloudPushService();

    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }
}
