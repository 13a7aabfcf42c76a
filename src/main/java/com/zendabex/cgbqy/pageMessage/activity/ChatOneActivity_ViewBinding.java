/*
 * Binds ChatOneActivity's chatLayout field to the view with id chat_layout, and clears it on
 * unbind. The one-argument constructor searches the activity's whole window through its decor
 * view, so it only finds the layout after setContentView has run, as ChatOneActivity does. unbind
 * works once, and a second call throws IllegalStateException.
 */
package com.zendabex.cgbqy.pageMessage.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public class ChatOneActivity_ViewBinding implements Unbinder {
  private ChatOneActivity target;

  @UiThread
  public ChatOneActivity_ViewBinding(ChatOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatOneActivity_ViewBinding(ChatOneActivity target, View source) {
    this.target = target;

    target.chatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'chatLayout'", ChatLayout.class);
  }

  @Override
  public void unbind() {
    ChatOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatLayout = null;
  }
}
