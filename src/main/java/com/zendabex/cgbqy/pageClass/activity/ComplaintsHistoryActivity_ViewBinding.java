/*
 * Runs once per activity instance. The one-argument constructor searches the window's decor view,
 * assigns three required views to the activity and hooks the back arrow. unbind() reverses all of
 * this and may run only once.
 */
package com.zendabex.cgbqy.pageClass.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;

/**
 * Binds ComplaintsHistoryActivity's views to its fields and routes iv_back clicks to
 * onViewClicked().
 */
public class ComplaintsHistoryActivity_ViewBinding implements Unbinder {
  private ComplaintsHistoryActivity target;

  /**
   * Kept only so unbind() can detach the back arrow's listener.
   */
  private View view7f0901cf;

  public ComplaintsHistoryActivity_ViewBinding(ComplaintsHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComplaintsHistoryActivity_ViewBinding(final ComplaintsHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnPublishHistory = Utils.findRequiredViewAsType(source, R.id.btn_publish_history, "field 'btnPublishHistory'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0901cf = view;
    // The debouncing listener drops a click that follows another too closely, so a fast double tap
    // reaches onViewClicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ComplaintsHistoryActivity target = this.target;
    // Nulling target before anything else makes a second unbind() throw instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnPublishHistory = null;
    target.recycler = null;

    view7f0901cf.setOnClickListener(null);
    view7f0901cf = null;
  }
}
