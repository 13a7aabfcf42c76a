/*
 * Sets MListFragment's conversationLayout field to the view with id conversation_layout under the
 * given root, and clears it on unbind. The lookup is required, so binding fails if the view is
 * missing or of another type. A second unbind throws IllegalStateException.
 */
package com.zendabex.cgbqy.pageMessage.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

public class MListFragment_ViewBinding implements Unbinder {
  private MListFragment target;

  @UiThread
  public MListFragment_ViewBinding(MListFragment target, View source) {
    this.target = target;

    target.conversationLayout = Utils.findRequiredViewAsType(source, R.id.conversation_layout, "field 'conversationLayout'", ConversationLayout.class);
  }

  @Override
  public void unbind() {
    MListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conversationLayout = null;
  }
}
