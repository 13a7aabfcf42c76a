/*
 * Binds BaoMingActivity's annotated view fields by id and routes the back button to onViewClicked;
 * unbind clears those fields and detaches the listener. The one-argument constructor searches the
 * window's decor view, so it has to run after setContentView has inflated the layout.
 */
package com.zendabex.cgbqy.pageClass.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaoMingActivity_ViewBinding implements Unbinder {
  private BaoMingActivity target;

  /**
   * Kept so that unbind can remove the click listener from the back button.
   */
  private View viewBack;

  public BaoMingActivity_ViewBinding(BaoMingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaoMingActivity_ViewBinding(final BaoMingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnPublishHistory = Utils.findRequiredViewAsType(source, R.id.btn_publish_history, "field 'btnPublishHistory'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BaoMingActivity target = this.target;
    // Clearing target first makes any second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnPublishHistory = null;
    target.recycler = null;
    target.srl = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
