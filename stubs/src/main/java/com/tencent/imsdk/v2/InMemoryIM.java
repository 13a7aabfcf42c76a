/*
 * Part of the stand-in for the Tencent IM SDK v2 and TUIKit (the SDK needs its native library and Tencent's
 * IM service, TUIKit is not served): the one in-memory store of the process that every IM "client" shares.
 * One user is logged in at a time (V2TIMManager.login switches); profiles, friendships and one-to-one text
 * messages with their read state live here until the process ends. Listeners hear of every change on the
 * main thread.
 */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class InMemoryIM {

    public static final class Message {
        public final String from;
        public final String to;
        public final String text;
        private boolean read;

        Message(String from, String to, String text) {
            this.from = from;
            this.to = to;
            this.text = text;
        }
    }

    private static String loginUser;
    private static final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    private static final Set<String> friendships = new HashSet<>();
    private static final List<Message> messages = new ArrayList<>();
    private static final List<Runnable> listeners = new ArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private InMemoryIM() {
    }

    public static synchronized String loginUser() {
        return loginUser;
    }

    static void login(String userId) {
        synchronized (InMemoryIM.class) {
            loginUser = userId;
        }
        changed();
    }

    static synchronized void setProfile(String userId, V2TIMUserFullInfo info) {
        V2TIMUserFullInfo profile = profiles.get(userId);
        if (profile == null) {
            profile = new V2TIMUserFullInfo();
            profiles.put(userId, profile);
        }
        if (info.getNickName() != null) {
            profile.setNickname(info.getNickName());
        }
        if (info.getFaceUrl() != null) {
            profile.setFaceUrl(info.getFaceUrl());
        }
    }

    /** The user's nickname, or the id when none was set. */
    public static synchronized String nameOf(String userId) {
        V2TIMUserFullInfo profile = profiles.get(userId);
        return profile == null || profile.getNickName() == null || profile.getNickName().isEmpty()
                ? userId : profile.getNickName();
    }

    /** false when the two already are friends. */
    static synchronized boolean befriend(String userId, String otherId) {
        return friendships.add(userId + "\n" + otherId) | friendships.add(otherId + "\n" + userId);
    }

    public static void send(String from, String to, String text) {
        synchronized (InMemoryIM.class) {
            messages.add(new Message(from, to, text));
        }
        changed();
    }

    /** The messages between the two users, oldest first. */
    public static synchronized List<Message> between(String userId, String otherId) {
        List<Message> found = new ArrayList<>();
        for (Message message : messages) {
            if (message.from.equals(userId) && message.to.equals(otherId)
                    || message.from.equals(otherId) && message.to.equals(userId)) {
                found.add(message);
            }
        }
        return found;
    }

    /** Marks what otherId sent to userId as read. */
    public static void markRead(String userId, String otherId) {
        boolean marked = false;
        synchronized (InMemoryIM.class) {
            for (Message message : messages) {
                if (!message.read && message.from.equals(otherId) && message.to.equals(userId)) {
                    message.read = true;
                    marked = true;
                }
            }
        }
        if (marked) {
            changed();
        }
    }

    /** The user's conversations: each other user's id with the last message between them, latest first. */
    public static synchronized List<Message> conversations(String userId) {
        Map<String, Message> last = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message message = messages.get(i);
            String other = message.from.equals(userId) ? message.to : message.to.equals(userId) ? message.from : null;
            if (other != null && !last.containsKey(other)) {
                last.put(other, message);
            }
        }
        return new ArrayList<>(last.values());
    }

    /** Unread messages otherId sent to userId, or from everyone when otherId is null. */
    public static synchronized int unread(String userId, String otherId) {
        int count = 0;
        for (Message message : messages) {
            if (!message.read && message.to.equals(userId) && (otherId == null || message.from.equals(otherId))) {
                count++;
            }
        }
        return count;
    }

    public static synchronized void addListener(Runnable listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    private static void changed() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            main.post(InMemoryIM::changed);
            return;
        }
        List<Runnable> current;
        synchronized (InMemoryIM.class) {
            current = new ArrayList<>(listeners);
        }
        for (Runnable listener : current) {
            listener.run();
        }
    }
}
