/*
 * Connects ResultQueryActivity's annotated fields and both of its click targets to views found by
 * id, and undoes this in unbind.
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

public class ResultQueryActivity_ViewBinding implements Unbinder {
  private ResultQueryActivity target;

  /**
   * Header button view, kept so unbind can remove its click listener.
   */
  private View view7f09008b;

  /**
   * Back button view, kept for the same reason.
   */
  private View view7f0901cf;

  public ResultQueryActivity_ViewBinding(ResultQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResultQueryActivity_ViewBinding(final ResultQueryActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The header button is both a bound field and a click target, so it is looked up once as a
    // plain View and then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.btn_publish_history, "field 'btnPublishHistory' and method 'onViewClicked'");
    target.btnPublishHistory = Utils.castView(view, R.id.btn_publish_history, "field 'btnPublishHistory'", TextView.class);
    view7f09008b = view;
    // Both listeners pass the clicked view on, because onViewClicked switches on its id to choose
    // between closing the screen and opening WagesRecordActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0901cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResultQueryActivity target = this.target;
    // Calling unbind twice throws rather than clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnPublishHistory = null;
    target.recycler = null;
    target.srl = null;

    // Listeners are removed so the views no longer call back into the released activity.
    view7f09008b.setOnClickListener(null);
    view7f09008b = null;
    view7f0901cf.setOnClickListener(null);
    view7f0901cf = null;
  }
}
