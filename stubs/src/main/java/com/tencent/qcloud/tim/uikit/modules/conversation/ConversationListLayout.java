/*
 * Stand-in for TUIKit's ConversationListLayout (TUIKit is not served): one row a conversation (title, last
 * message, unread count), tapping a row calls the OnItemClickListener.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

public class ConversationListLayout extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    private OnItemClickListener listener;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds one plain row per conversation on every call, with no avatar or time and no
     * long-press handling, unlike TUIKit's RecyclerView list.
     */
    void show(List<ConversationInfo> conversations) {
        removeAllViews();
        Context context = getContext();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < conversations.size(); i++) {
            final ConversationInfo info = conversations.get(i);
            final int position = i;
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            TextView title = new TextView(context);
            title.setText(info.getTitle());
            title.setTextColor(Color.BLACK);
            TextView last = new TextView(context);
            last.setText(info.getLastMessageText());
            last.setTextColor(Color.GRAY);
            texts.addView(title);
            texts.addView(last);
            row.addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView unread = new TextView(context);
            unread.setText(String.valueOf(info.getUnRead()));
            unread.setTextColor(Color.WHITE);
            unread.setBackgroundColor(Color.RED);
            unread.setPadding(pad / 2, 0, pad / 2, 0);
            unread.setVisibility(info.getUnRead() > 0 ? VISIBLE : GONE);
            row.addView(unread);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(v, position, info);
                }
            });
            addView(row);
        }
    }
}
