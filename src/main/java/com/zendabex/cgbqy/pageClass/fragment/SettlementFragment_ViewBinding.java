/*
 * Connects SettlementFragment's six view fields to the inflated layout and routes clicks on
 * btn_apy to onViewClicked. The constructor looks each view up by id and throws if one is missing
 * or has the wrong type. btn_apy's view is also kept in btnApyView so that unbind can remove its
 * listener. That listener is a DebouncingOnClickListener, which drops a click that arrives right
 * after another one, so a quick double tap calls onViewClicked only once.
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

public class SettlementFragment_ViewBinding implements Unbinder {
  private SettlementFragment target;

  private View btnApyView;

  public SettlementFragment_ViewBinding(final SettlementFragment target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.waitPay = Utils.findRequiredViewAsType(source, R.id.wait_pay, "field 'waitPay'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // Found as a plain View first because it serves both the btnApy field and the click binding.
    view = Utils.findRequiredView(source, R.id.btn_apy, "field 'btnApy' and method 'onViewClicked'");
    target.btnApy = Utils.castView(view, R.id.btn_apy, "field 'btnApy'", TextView.class);
    btnApyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettlementFragment target = this.target;
    // A second unbind throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.waitPay = null;
    target.srl = null;
    target.checkbox = null;
    target.tvTotal = null;
    target.btnApy = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // fragment it captured.
    btnApyView.setOnClickListener(null);
    btnApyView = null;
  }
}
