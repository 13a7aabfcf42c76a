/*
 * Stand-in for TUIKit's ChatLayout (TUIKit is not served): the one-to-one chat between the logged-in user and
 * the ChatInfo's user, over the in-memory IM (see com.tencent.imsdk.v2.InMemoryIM). initDefault() builds the
 * title (android.R.id.title), the messages (android.R.id.list, one TextView each, own ones on the right), the
 * input field (android.R.id.input) and the send button (android.R.id.button1). While the chat is open (from
 * setChatInfo to exitChat) it shows each new message and marks what the other user sent as read.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.imsdk.v2.InMemoryIM;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ChatLayout extends LinearLayout {

    private final Runnable refresh = this::refresh;
    private TextView title;
    private LinearLayout messages;
    private ScrollView scroll;
    private EditText input;
    private ChatInfo chatInfo;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initDefault() {
        removeAllViews();
        Context context = getContext();
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        title = new TextView(context);
        title.setId(android.R.id.title);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setPadding(pad, pad, pad, pad);
        addView(title);

        messages = new LinearLayout(context);
        messages.setId(android.R.id.list);
        messages.setOrientation(VERTICAL);
        messages.setPadding(pad, pad, pad, pad);
        scroll = new ScrollView(context);
        scroll.addView(messages);
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // The bar here holds only a text field and a send button; TUIKit's input also offers
        // voice, emoji and more actions.
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setId(android.R.id.input);
        bar.addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setId(android.R.id.button1);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        bar.addView(send);
        addView(bar);
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        title.setText(chatInfo.getChatName() != null ? chatInfo.getChatName() : chatInfo.getId());
        InMemoryIM.addListener(refresh);
        refresh();
    }

    public void exitChat() {
        InMemoryIM.removeListener(refresh);
    }

    private void send() {
        String text = input.getText().toString().trim();
        String self = InMemoryIM.loginUser();
        if (text.isEmpty() || chatInfo == null) {
            return;
        }
        if (self == null) {
            ToastUtil.toastShortMessage("未登录");
            return;
        }
        input.setText("");
        InMemoryIM.send(self, chatInfo.getId(), text);
    }

    /**
     * Rebuilds every message as a plain coloured text bubble on each change, without the avatars
     * and times TUIKit's message list shows.
     */
    private void refresh() {
        String self = InMemoryIM.loginUser();
        messages.removeAllViews();
        if (self == null || chatInfo == null) {
            return;
        }
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (InMemoryIM.Message message : InMemoryIM.between(self, chatInfo.getId())) {
            boolean own = message.from.equals(self);
            TextView bubble = new TextView(getContext());
            bubble.setText(message.text);
            bubble.setPadding(pad, pad, pad, pad);
            bubble.setTextColor(own ? Color.WHITE : Color.BLACK);
            bubble.setBackgroundColor(own ? Color.rgb(0x33, 0x99, 0xFF) : Color.rgb(0xEE, 0xEE, 0xEE));
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = own ? Gravity.END : Gravity.START;
            params.topMargin = pad / 2;
            messages.addView(bubble, params);
        }
        scroll.post(() -> scroll.fullScroll(ScrollView.FOCUS_DOWN));
        InMemoryIM.markRead(self, chatInfo.getId());
    }
}
