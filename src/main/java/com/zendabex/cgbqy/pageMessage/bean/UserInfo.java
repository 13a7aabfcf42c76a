package com.zendabex.cgbqy.pageMessage.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qcloud.tim.uikit.TUIKit;

/**
 * The IM login (user id, signature, auto-login flag, avatar and name), kept in the preferences
 * file "im_user_info" so that it outlives the process. The file is opened through the
 * application context that TUIKit keeps from TUIKit.init (done when the application starts).
 */
public class UserInfo {
    private static final UserInfo instance = new UserInfo();

    public static UserInfo getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return TUIKit.getAppContext().getSharedPreferences("im_user_info", Context.MODE_PRIVATE);
    }

    public boolean isAutoLogin() {
        return prefs().getBoolean("auto_login", false);
    }

    public void setAutoLogin(boolean autoLogin) {
        prefs().edit().putBoolean("auto_login", autoLogin).apply();
    }

    public String getUserId() {
        return prefs().getString("user_id", "");
    }

    public void setUserId(String userId) {
        prefs().edit().putString("user_id", userId).apply();
    }

    public String getUserSig() {
        return prefs().getString("user_sig", "");
    }

    public void setUserSig(String userSig) {
        prefs().edit().putString("user_sig", userSig).apply();
    }

    public void setAvatar(String avatar) {
        prefs().edit().putString("avatar", avatar).apply();
    }

    public void setName(String name) {
        prefs().edit().putString("name", name).apply();
    }
}
