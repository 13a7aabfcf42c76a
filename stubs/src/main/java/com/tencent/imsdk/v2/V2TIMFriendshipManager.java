/*
 * Stand-in for the Tencent IM SDK v2's V2TIMFriendshipManager (see InMemoryIM). Every user accepts friends
 * without review, so a request makes both users friends at once.
 */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class V2TIMFriendshipManager {

    private final Handler main = new Handler(Looper.getMainLooper());

    V2TIMFriendshipManager() {
    }

    public void addFriend(V2TIMFriendAddApplication application,
                          V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        final String self = InMemoryIM.loginUser();
        final String other = application.getUserID();
        main.post(() -> {
            if (self == null) {
                callback.onError(6014, "not logged in");
            } else if (TextUtils.isEmpty(other)) {
                callback.onError(6017, "invalid parameters: empty user id");
            } else if (InMemoryIM.befriend(self, other)) {
                callback.onSuccess(new V2TIMFriendOperationResult(other, 0, "OK"));
            } else {
                callback.onSuccess(new V2TIMFriendOperationResult(other, 30001, "Err_SNS_FriendAdd_Friend_Exist"));
            }
        });
    }
}
