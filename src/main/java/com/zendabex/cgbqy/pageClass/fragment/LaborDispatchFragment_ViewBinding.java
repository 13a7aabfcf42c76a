/*
 * Binds LaborDispatchFragment's annotated views and its confirm-button click, and undoes both on
 * unbind. The constructor looks up each view by id in source, failing if one is missing or of the
 * wrong type, and wraps onViewClicked in a debouncing listener. unbind works once: it nulls the
 * fragment's view fields and the button's click listener, and a second call throws.
 */
package com.zendabex.cgbqy.pageClass.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LaborDispatchFragment_ViewBinding implements Unbinder {
  private LaborDispatchFragment target;

  /**
   * Kept so unbind can remove the click listener from the same button.
   */
  private View btnApyView;

  public LaborDispatchFragment_ViewBinding(final LaborDispatchFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.waitPay = Utils.findRequiredViewAsType(source, R.id.wait_pay, "field 'waitPay'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_apy, "field 'btnApy' and method 'onViewClicked'");
    target.btnApy = Utils.castView(view, R.id.btn_apy, "field 'btnApy'", TextView.class);
    btnApyView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a rapid double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LaborDispatchFragment target = this.target;
    // target is nulled below, so this check makes a repeated unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.waitPay = null;
    target.srl = null;
    target.checkbox = null;
    target.tvTotal = null;
    target.btnApy = null;

    btnApyView.setOnClickListener(null);
    btnApyView = null;
  }
}
