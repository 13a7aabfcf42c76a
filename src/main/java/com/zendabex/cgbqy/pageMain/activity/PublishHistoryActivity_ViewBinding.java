/*
 * Connects PublishHistoryActivity's annotated view fields and its back-button handler to views
 * found by id, and undoes both in unbind.
 */
package com.zendabex.cgbqy.pageMain.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PublishHistoryActivity_ViewBinding implements Unbinder {
  private PublishHistoryActivity target;

  /**
   * Held only so unbind can remove the click listener from the back button.
   */
  private View view7f0901cf;

  public PublishHistoryActivity_ViewBinding(PublishHistoryActivity target) {
    // With only the activity given, views are searched for under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PublishHistoryActivity_ViewBinding(final PublishHistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnPublishHistory = Utils.findRequiredViewAsType(source, R.id.btn_publish_history, "field 'btnPublishHistory'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0901cf = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap
    // calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PublishHistoryActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnPublishHistory = null;
    target.recycler = null;
    target.srl = null;

    view7f0901cf.setOnClickListener(null);
    view7f0901cf = null;
  }
}
