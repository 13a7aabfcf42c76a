/*
 * Connects EditContactsActivity to its layout. The constructor finds the title, add button, list
 * and refresh views in the source view and writes them into the activity's fields. It also sends
 * clicks on the add button and back icon to onViewClicked through DebouncingOnClickListener, which
 * ignores rapid repeat clicks. unbind clears those fields and listeners and can run only once per
 * binding.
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

/**
 * 编辑推荐人
 */
public class EditContactsActivity_ViewBinding implements Unbinder {
  private EditContactsActivity target;

  private View btnPublishHistoryView;
  private View ivBackView;

  public EditContactsActivity_ViewBinding(EditContactsActivity activity) {
        // With only the activity given, views are searched from its window's decor view, so
        // setContentView must have run first.
        this(activity, activity.getWindow().getDecorView());
    }

  public EditContactsActivity_ViewBinding(final EditContactsActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // findRequiredView throws if the id is absent from the layout, with a message naming the field
    // and method that need it.
    target.btnPublishHistory = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_publish_history, "field 'btnPublishHistory' and method 'onViewClicked'"), R.id.btn_publish_history, "field 'btnPublishHistory'", TextView.class);
    btnPublishHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditContactsActivity target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnPublishHistory = null;
    target.recycler = null;
    target.srl = null;

    btnPublishHistoryView.setOnClickListener(null);
    btnPublishHistoryView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
