/*
 * Shows the chat conversation list and opens a one-to-one chat when an entry is tapped.
 * onCreateView inflates and binds the conversation layout. onViewCreated initialises it with
 * defaults, installs the click listener and hides the layout's own title bar. A tap turns the
 * tapped ConversationInfo into a ChatInfo and starts ChatOneActivity with it.
 */
package com.zendabex.cgbqy.pageMessage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseFragment;
import com.zendabex.cgbqy.pageMessage.activity.ChatOneActivity;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class MListFragment extends BaseFragment {


    @BindView(R.id.conversation_layout)
    ConversationLayout conversationLayout;

    private View rootView;
    private Unbinder unbinder;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mlist, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();


    }

    private void init() {
        // ~ 初始化会话列表布局
        conversationLayout.initDefault();

        // ~ 点击事件监听

        conversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo messageInfo) {
                startChatActivity(messageInfo);
            }
        });


        // The conversation layout brings its own title bar, found by the id conversation_title,
        // which is hidden here.
        final TitleBarLayout titleBarLayout = conversationLayout.findViewById(R.id.conversation_title);
        titleBarLayout.setVisibility(View.GONE);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding when the view goes clears the bound field, so the layout is not referenced
        // after its view is destroyed.
        unbinder.unbind();
    }

    /**
     * 开始聊天界面
     * @param conversationInfo
     */
    private void startChatActivity(ConversationInfo conversationInfo) {
        ChatInfo chatInfo = new ChatInfo();
        // 单聊
        chatInfo.setType(1);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());

        Intent intent = new Intent(context, ChatOneActivity.class);
        // The key "chatInfo" must match what ChatOneActivity reads. Without this extra, that
        // screen leaves its chat layout uninitialised.
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
