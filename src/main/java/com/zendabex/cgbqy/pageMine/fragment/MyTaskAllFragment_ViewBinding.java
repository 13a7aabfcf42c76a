/*
 * Connects MyTaskAllFragment's seven view fields to the views found by id in the inflated layout,
 * and clears them again on unbind. The constructor runs when ButterKnife.bind is called in
 * onCreateView, and each lookup throws, naming the field, if the id is missing or the view has
 * another type. After unbind the fragment's view fields are null, which its null checks on srl
 * rely on.
 */
package com.zendabex.cgbqy.pageMine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.widget.tablayout.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyTaskAllFragment_ViewBinding implements Unbinder {
  private MyTaskAllFragment target;

  @UiThread
  public MyTaskAllFragment_ViewBinding(MyTaskAllFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btnApply'", TextView.class);
    target.waitPay = Utils.findRequiredViewAsType(source, R.id.wait_pay, "field 'waitPay'", LinearLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTaskAllFragment target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.srl = null;
    target.tvTotal = null;
    target.btnApply = null;
    target.waitPay = null;
    target.checkbox = null;
    target.tablayout = null;
  }
}
