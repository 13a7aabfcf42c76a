/*
 * Connects PublishConfirmActivity's annotated fields to their views under a root view and routes
 * six clicks to onViewClicked. Two of those click views, btn_publish_history and btn_edit, also
 * back fields; the other four are held only here. unbind reverses both steps and may run once.
 */
package com.zendabex.cgbqy.pageMain.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;

public class PublishConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private PublishConfirmActivity target;

  /**
   * Each click view is kept so unbind can remove its listener after the activity's fields are
   * cleared.
   */
  private View view2131296395;

  private View view2131296384;

  private View view2131296719;

  private View view2131296394;

  private View view2131296764;

  private View view2131296772;

  /**
   * With no explicit root, views are looked up under the activity window's decor view, so
   * setContentView must already have run.
   */
  public PublishConfirmActivity_ViewBinding(PublishConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishConfirmActivity_ViewBinding(final PublishConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Looks up the id under source and casts it to the given type. The quoted text names the field
    // in the failure message if the view is missing or of another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A view that is both a field and a click target is found once, then cast for the field,
    // stored, and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_publish_history, "field 'btnPublishHistory' and method 'onViewClicked'");
    target.btnPublishHistory = Utils.castView(view, R.id.btn_publish_history, "field 'btnPublishHistory'", TextView.class);
    view2131296395 = view;
    // The debouncing listener drops a rapid repeat click before it reaches onViewClicked, so a
    // double tap cannot open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvClearing = Utils.findRequiredViewAsType(source, R.id.tv_clearing, "field 'tvClearing'", TextView.class);
    target.tvDaysOffset = Utils.findRequiredViewAsType(source, R.id.tv_daysOffset, "field 'tvDaysOffset'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvWorktime = Utils.findRequiredViewAsType(source, R.id.tv_worktime, "field 'tvWorktime'", TextView.class);
    target.tvShuiwu = Utils.findRequiredViewAsType(source, R.id.tv_shuiwu, "field 'tvShuiwu'", TextView.class);
    target.tvRenwuMoney = Utils.findRequiredViewAsType(source, R.id.tv_renwu_money, "field 'tvRenwuMoney'", TextView.class);
    target.tvSunM = Utils.findRequiredViewAsType(source, R.id.tv_sunM, "field 'tvSunM'", TextView.class);
    target.tvLxr = Utils.findRequiredViewAsType(source, R.id.tv_lxr, "field 'tvLxr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", TextView.class);
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGeshuiName = Utils.findRequiredViewAsType(source, R.id.tv_geshui_name, "field 'tvGeshuiName'", TextView.class);
    target.tvGeshui = Utils.findRequiredViewAsType(source, R.id.tv_geshui, "field 'tvGeshui'", TextView.class);
    target.llGeshui = Utils.findRequiredViewAsType(source, R.id.ll_geshui, "field 'llGeshui'", LinearLayout.class);
    target.tvQitaShui = Utils.findRequiredViewAsType(source, R.id.tv_qita_shui, "field 'tvQitaShui'", TextView.class);
    target.tvUnitName = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'tvUnitName'", TextView.class);
    target.llWorktime = Utils.findRequiredViewAsType(source, R.id.ll_worktime, "field 'llWorktime'", LinearLayout.class);
    // This field is a plain View, so no cast is needed.
    target.viewWorktime = Utils.findRequiredView(source, R.id.view_worktime, "field 'viewWorktime'");
    target.etAdvanceAdvance = Utils.findRequiredViewAsType(source, R.id.et_advance_advance, "field 'etAdvanceAdvance'", EditText.class);
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
    // The remaining four targets have listeners only and no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_publish, "method 'onViewClicked'");
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit, "method 'onViewClicked'");
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lxr, "method 'onViewClicked'");
    view2131296772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishConfirmActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnPublishHistory = null;
    target.tvNumber = null;
    target.tvClearing = null;
    target.tvDaysOffset = null;
    target.tvAmount = null;
    target.tvWorktime = null;
    target.tvShuiwu = null;
    target.tvRenwuMoney = null;
    target.tvSunM = null;
    target.tvLxr = null;
    target.btnEdit = null;
    target.tvGeshuiName = null;
    target.tvGeshui = null;
    target.llGeshui = null;
    target.tvQitaShui = null;
    target.tvUnitName = null;
    target.llWorktime = null;
    target.viewWorktime = null;
    target.etAdvanceAdvance = null;
    target.tvYue = null;

    // Removing listeners lets the click views stop referring to the activity through the anonymous
    // listeners.
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131296772.setOnClickListener(null);
    view2131296772 = null;
  }
}
