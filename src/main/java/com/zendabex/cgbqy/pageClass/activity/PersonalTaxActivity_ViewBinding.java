/*
 * Connects PersonalTaxActivity's annotated fields and click handler to its layout: the constructor
 * looks up each required view by id, stores it in the activity's field and routes clicks on
 * btn_publish_history and iv_back to onViewClicked through debouncing listeners. unbind reverses
 * this, clearing the fields and listeners so the activity no longer holds the views.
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

public class PersonalTaxActivity_ViewBinding implements Unbinder {
  private PersonalTaxActivity target;

  private View view7f09008b;

  private View view7f0901cf;

  public PersonalTaxActivity_ViewBinding(PersonalTaxActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalTaxActivity_ViewBinding(final PersonalTaxActivity target, View source) {
    this.target = target;

    View view;
    // The text argument names the field or method involved and appears in the error raised when
    // the id is not found in the layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_publish_history, "field 'btnPublishHistory' and method 'onViewClicked'");
    target.btnPublishHistory = Utils.castView(view, R.id.btn_publish_history, "field 'btnPublishHistory'", TextView.class);
    // Kept so unbind can detach this listener later.
    view7f09008b = view;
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
    PersonalTaxActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnPublishHistory = null;
    target.recycler = null;
    target.srl = null;

    view7f09008b.setOnClickListener(null);
    view7f09008b = null;
    view7f0901cf.setOnClickListener(null);
    view7f0901cf = null;
  }
}
