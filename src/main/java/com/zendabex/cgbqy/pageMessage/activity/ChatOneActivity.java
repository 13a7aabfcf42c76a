/*
 * Opens a single conversation screen from a ChatInfo passed in the intent extra "chatInfo", which
 * MListFragment supplies. onCreate binds the chat layout, initialises it and hands it the chat
 * info. When the extra is missing, setup stops early and the layout is left uninitialised.
 * onDestroy calls exitChat on the layout whenever it is bound.
 */
package com.zendabex.cgbqy.pageMessage.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class ChatOneActivity extends BaseActivity {

    @BindView(R.id.chat_layout)
    ChatLayout chatLayout;
    private ChatInfo mChatInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_one);
        ButterKnife.bind(this);
        mChatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        if (mChatInfo == null) {
            return;
        }
        chatLayout.initDefault();
        chatLayout.setChatInfo(mChatInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Activity销毁之时，释放对当前聊天的引用
        if (chatLayout != null){
            chatLayout.exitChat();
        }
    }
}
