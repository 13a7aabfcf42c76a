/*
 * Holds process-wide user and session values in static fields, filled by BaseActivity.getUserData
 * from preferences and read anywhere without an instance.
 */
package com.zendabex.cgbqy.base;

import com.amap.api.location.AMapLocation;

public class UserInfo {
    public static AMapLocation aMapLocation;
    public static final String WXAPP_ID = "YOUR_WX_APP_ID";
    public static String QQ_APPID = "YOUR_QQ_APP_ID";

    public static int switchjs;
    public static String city = "";

    public static String UID = "";//用户id
    public static String USER_TOKEN = "";//用户token
    public static String NICKNAME = "";//昵称
    public static String PHONE = "";//电话
    public static String HEADIMG = "";
    public static String USERNAME = "";
    /**
     * STATUS and ENTERSTATUS start at "0" and "3", the same defaults getUserData uses, so an empty
     * preference store leaves them unchanged.
     */
    public static String STATUS = "0";
    public static String IDCARD = "";
    public static String WNAME = "";
    public static String WEMAIL = "";
    public static String WADDRESS = "";
    public static String ENTERSTATUS = "3";
}
