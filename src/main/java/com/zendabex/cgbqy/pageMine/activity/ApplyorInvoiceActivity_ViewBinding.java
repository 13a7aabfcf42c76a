/*
 * Connects an ApplyorInvoiceActivity to its views. The constructor finds each required view by id
 * in the source view and assigns it to the matching activity field. It also wires the back button
 * to onViewClicked through a debouncing click listener. unbind undoes this by clearing those
 * fields and removing the click listener.
 */
package com.zendabex.cgbqy.pageMine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.widget.tablayout.TabLayout;

public class ApplyorInvoiceActivity_ViewBinding implements Unbinder {
  private ApplyorInvoiceActivity target;

  private View ivBackView;

  public ApplyorInvoiceActivity_ViewBinding(ApplyorInvoiceActivity target) {
    // With no source view given, lookups search the activity window's decor view, which covers the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyorInvoiceActivity_ViewBinding(final ApplyorInvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnPublishHistory = Utils.findRequiredViewAsType(source, R.id.btn_publish_history, "field 'btnPublishHistory'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // The back view is kept so that unbind can remove its click listener later.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ApplyorInvoiceActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing the
    // bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnPublishHistory = null;
    target.tablayout = null;
    target.viewpager = null;
    target.fl = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
