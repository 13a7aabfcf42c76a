/*
 * Connects a WorkDetailsActivity to the views of its layout and later disconnects it. The
 * two-argument constructor looks up each view by id under the source view and stores it in the
 * activity's matching field. For the publish-history button, the tv_bm_list text and the back
 * image, it also keeps the view and routes its clicks to the activity's onViewClicked(View). The
 * one-argument constructor uses the window's decor view as the source, so it must run after the
 * activity's content view is set. unbind clears every field and listener and may be called only
 * once.
 */
package com.zendabex.cgbqy.pageClass.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;
import com.donkingliang.labels.LabelsView;

public class WorkDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the bindings as already cleared.
   */
  private WorkDetailsActivity target;

  /**
   * The three views that have click listeners are kept here so unbind can detach those listeners
   * after the activity's fields are nulled.
   */
  private View btnPublishHistoryView;

  private View tvBmListView;

  private View ivBackView;

  public WorkDetailsActivity_ViewBinding(WorkDetailsActivity target) {
    // The decor view spans the whole window, so the content view's ids are found under it; calling
    // this before setContentView leaves them missing and the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public WorkDetailsActivity_ViewBinding(final WorkDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is absent or
    // the view is not of the requested class, so a layout change that drops or retypes a view
    // fails here instead of later with a null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A clickable view is fetched once untyped, cast separately for the field, and its raw
    // reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_publish_history, "field 'btnPublishHistory' and method 'onViewClicked'");
    target.btnPublishHistory = Utils.castView(view, R.id.btn_publish_history, "field 'btnPublishHistory'", TextView.class);
    btnPublishHistoryView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so one tap cannot start the same action twice; all three clicks go to the same
    // onViewClicked(View), which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTname = Utils.findRequiredViewAsType(source, R.id.tv_tname, "field 'tvTname'", TextView.class);
    target.tvTmoney = Utils.findRequiredViewAsType(source, R.id.tv_tmoney, "field 'tvTmoney'", TextView.class);
    target.biaoqian = Utils.findRequiredViewAsType(source, R.id.biaoqian, "field 'biaoqian'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEnter = Utils.findRequiredViewAsType(source, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ctime = Utils.findRequiredViewAsType(source, R.id.ctime, "field 'ctime'", TextView.class);
    target.snum = Utils.findRequiredViewAsType(source, R.id.snum, "field 'snum'", TextView.class);
    target.site = Utils.findRequiredViewAsType(source, R.id.site, "field 'site'", TextView.class);
    target.tvJbxx = Utils.findRequiredViewAsType(source, R.id.tv_jbxx, "field 'tvJbxx'", TextView.class);
    target.tvGzdz = Utils.findRequiredViewAsType(source, R.id.tv_gzdz, "field 'tvGzdz'", TextView.class);
    target.tvGzms = Utils.findRequiredViewAsType(source, R.id.tv_gzms, "field 'tvGzms'", TextView.class);
    target.tvJnyq = Utils.findRequiredViewAsType(source, R.id.tv_jnyq, "field 'tvJnyq'", TextView.class);
    target.tvRwyq = Utils.findRequiredViewAsType(source, R.id.tv_rwyq, "field 'tvRwyq'", TextView.class);
    target.tvDctj = Utils.findRequiredViewAsType(source, R.id.tv_dctj, "field 'tvDctj'", TextView.class);
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    target.llJineng = Utils.findRequiredViewAsType(source, R.id.ll_jineng, "field 'llJineng'", LinearLayout.class);
    target.llRenwu = Utils.findRequiredViewAsType(source, R.id.ll_renwu, "field 'llRenwu'", LinearLayout.class);
    target.llTiaojian = Utils.findRequiredViewAsType(source, R.id.ll_tiaojian, "field 'llTiaojian'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bm_list, "field 'tvBmList' and method 'onViewClicked'");
    target.tvBmList = Utils.castView(view, R.id.tv_bm_list, "field 'tvBmList'", TextView.class);
    tvBmListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivEwm = Utils.findRequiredViewAsType(source, R.id.iv_ewm, "field 'ivEwm'", ImageView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", LinearLayout.class);
    target.tvWName = Utils.findRequiredViewAsType(source, R.id.tv_w_name, "field 'tvWName'", TextView.class);
    target.tvWMoney = Utils.findRequiredViewAsType(source, R.id.tv_w_money, "field 'tvWMoney'", TextView.class);
    target.tvWTime = Utils.findRequiredViewAsType(source, R.id.tv_w_time, "field 'tvWTime'", TextView.class);
    target.yvWAddress = Utils.findRequiredViewAsType(source, R.id.yv_w_address, "field 'yvWAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WorkDetailsActivity target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    // Nulling the fields lets the activity drop its references to the view tree.
    target.tvTitle = null;
    target.btnPublishHistory = null;
    target.tvTname = null;
    target.tvTmoney = null;
    target.biaoqian = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvEnter = null;
    target.tvStatus = null;
    target.ctime = null;
    target.snum = null;
    target.site = null;
    target.tvJbxx = null;
    target.tvGzdz = null;
    target.tvGzms = null;
    target.tvJnyq = null;
    target.tvRwyq = null;
    target.tvDctj = null;
    target.labels = null;
    target.llJineng = null;
    target.llRenwu = null;
    target.llTiaojian = null;
    target.tvBmList = null;
    target.ivEwm = null;
    target.fl = null;
    target.tvWName = null;
    target.tvWMoney = null;
    target.tvWTime = null;
    target.yvWAddress = null;
    target.ivBack = null;

    // Removing the listeners breaks the link from the views back to the anonymous listeners, which
    // capture the activity.
    btnPublishHistoryView.setOnClickListener(null);
    btnPublishHistoryView = null;
    tvBmListView.setOnClickListener(null);
    tvBmListView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
