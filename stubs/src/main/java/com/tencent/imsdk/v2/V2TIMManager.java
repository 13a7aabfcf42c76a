/*
 * Stand-in for the Tencent IM SDK v2's V2TIMManager (see InMemoryIM): login, logout, login status and the own profile.
 * Callbacks come on the main thread, after the call returns.
 */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class V2TIMManager {

    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMFriendshipManager friendshipManager = new V2TIMFriendshipManager();

    private final Handler main = new Handler(Looper.getMainLooper());

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return friendshipManager;
    }

    /**
     * Logs userID in, in place of whoever was logged in. The user signature isn't checked beyond being
     * present: the stand-in has no SDK secret to check it with.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        main.post(() -> {
            if (TextUtils.isEmpty(userID)) {
                callback.onError(6017, "invalid parameters: empty user id");
            } else if (TextUtils.isEmpty(userSig)) {
                callback.onError(70003, "userSig invalid");
            } else {
                InMemoryIM.login(userID);
                callback.onSuccess();
            }
        });
    }

    /** Ends the session (getLoginStatus() is then V2TIM_STATUS_LOGOUT); the callback may be null. */
    public void logout(V2TIMCallback callback) {
        main.post(() -> {
            InMemoryIM.login(null);
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public String getLoginUser() {
        return InMemoryIM.loginUser();
    }

    public int getLoginStatus() {
        return InMemoryIM.loginUser() == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        final String self = InMemoryIM.loginUser();
        main.post(() -> {
            if (self == null) {
                callback.onError(6014, "not logged in");
            } else {
                InMemoryIM.setProfile(self, info);
                callback.onSuccess();
            }
        });
    }
}
