/*
 * Stand-in for TUIKit's ConversationLayout (TUIKit is not served): the logged-in user's conversations of the
 * in-memory IM (see com.tencent.imsdk.v2.InMemoryIM), under a title bar with the id conversation_title. The
 * list follows every change once initDefault() ran.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.imsdk.v2.InMemoryIM;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationLayout extends LinearLayout {

    private final ConversationListLayout list;
    private final Runnable refresh = this::refresh;
    private boolean initialised;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TitleBarLayout title = new TitleBarLayout(context);
        title.setId(R.id.conversation_title);
        title.setTitle("会话");
        addView(title);
        list = new ConversationListLayout(context);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void initDefault() {
        initialised = true;
        InMemoryIM.addListener(refresh);
        refresh();
    }

    public ConversationListLayout getConversationList() {
        return list;
    }

    /**
     * Rows come only from the in-memory one-to-one messages; TUIKit's list also covers group
     * chats.
     */
    private void refresh() {
        String self = InMemoryIM.loginUser();
        List<ConversationInfo> rows = new ArrayList<>();
        if (self != null) {
            for (InMemoryIM.Message last : InMemoryIM.conversations(self)) {
                String other = last.from.equals(self) ? last.to : last.from;
                ConversationInfo info = new ConversationInfo();
                info.setId(other);
                info.setTitle(InMemoryIM.nameOf(other));
                info.setUnRead(InMemoryIM.unread(self, other));
                info.setLastMessageText(last.text);
                rows.add(info);
            }
        }
        list.show(rows);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (initialised) {
            InMemoryIM.addListener(refresh);
            refresh();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        InMemoryIM.removeListener(refresh);
        super.onDetachedFromWindow();
    }
}
