/*
 * Stand-in for TUIKit's ConversationManagerKit (TUIKit is not served): tells its watchers the logged-in
 * user's total unread count of the in-memory IM (see com.tencent.imsdk.v2.InMemoryIM) on every change, and
 * once when a watcher is added.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.InMemoryIM;

import java.util.ArrayList;
import java.util.List;

public class ConversationManagerKit {

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    private static final ConversationManagerKit instance = new ConversationManagerKit();
    private final List<MessageUnreadWatcher> watchers = new ArrayList<>();

    private ConversationManagerKit() {
        InMemoryIM.addListener(this::tellWatchers);
    }

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!watchers.contains(watcher)) {
            watchers.add(watcher);
        }
        new Handler(Looper.getMainLooper()).post(() -> watcher.updateUnread(totalUnread()));
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        watchers.remove(watcher);
    }

    private int totalUnread() {
        String self = InMemoryIM.loginUser();
        return self == null ? 0 : InMemoryIM.unread(self, null);
    }

    private void tellWatchers() {
        int count = totalUnread();
        for (MessageUnreadWatcher watcher : new ArrayList<>(watchers)) {
            watcher.updateUnread(count);
        }
    }
}
