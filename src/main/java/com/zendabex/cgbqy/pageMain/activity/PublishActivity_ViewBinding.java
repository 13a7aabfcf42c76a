/*
 * Connects the publish screen's layout to PublishActivity. The constructor looks up each required
 * view by resource ID and stores it in the activity's matching field. For sixteen of those views
 * it also installs a click listener that forwards to the activity's single onViewClicked handler.
 * Views that take clicks are also kept in this object's own fields so that unbind can later detach
 * their listeners. unbind reverses the constructor: it nulls every activity field that was filled,
 * clears those listeners and drops the activity reference, and it may run only once per instance.
 */
package com.zendabex.cgbqy.pageMain.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;

/**
 * Implements ButterKnife's Unbinder so the activity can keep this instance and call unbind when
 * its views are torn down.
 */
public class PublishActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled and whose handler receives every click. unbind sets it to
   * null, which is how a second unbind is detected.
   */
  private PublishActivity target;

  /**
   * Each View field below holds one clickable view so unbind can remove its listener. They are
   * kept here rather than read back from the activity because unbind nulls the activity's copies
   * first, and two of the clickable views have no activity field at all.
   */
  private View tvCityView;

  private View tvProvinceView;

  private View tvType1View;

  private View tvInvoiceTypeView;

  private View tvInvoiceView;

  private View tvIndustryView;

  private View tvCloseTypeView;

  private View rlXieyiView;

  private View tvTaskTimeView;

  private View tvWorkStartTimeView;

  private View tvWorkEndTimeView;

  private View btnPublishHistoryView;

  private View tvVatView;

  private View tvTaskNameView;

  /**
   * Back control bound only for clicks; the activity gets no field for it, so this is the sole
   * reference unbind can use.
   */
  private View ivBackView;

  /**
   * Submit control, also bound only for clicks and with no matching activity field.
   */
  private View btnSubmitView;

  /**
   * Binds against the activity's window decor view, so it must run after the activity has set its
   * content view. Before that, the layout's IDs cannot be found and the first required lookup
   * throws.
   */
  public PublishActivity_ViewBinding(PublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view that contains the layout, so source must be the inflated hierarchy
   * holding every ID below. A missing ID or a view of the wrong class stops binding with an
   * exception naming the field. Fields assigned before the failure stay set on the activity.
   */
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    // Plain lookups like this one only fill a field and attach no listener; the quoted text is
    // used only in the error message if the ID is absent or the view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Reused holder for each view that needs both a field and a listener, so the same instance can
    // be cast into the field, saved for unbind and given a listener.
    View view;
    // Lookup and cast are split so the uncast View can be stored and wired up; the description
    // names both the field and the handler for the error message.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    // Saved so unbind can detach this listener even after target.tvCity has been cleared.
    tvCityView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // task it posts has run, so a fast double tap reaches onViewClicked once. Every clickable view
    // forwards to the same method, which can tell them apart only through the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the final target parameter rather than the field, so it keeps the
        // activity reachable until unbind removes it from the view.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onViewClicked'");
    target.tvProvince = Utils.castView(view, R.id.tv_province, "field 'tvProvince'", TextView.class);
    tvProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type1, "field 'tvType1' and method 'onViewClicked'");
    target.tvType1 = Utils.castView(view, R.id.tv_type1, "field 'tvType1'", TextView.class);
    tvType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invoice_type, "field 'tvInvoiceType' and method 'onViewClicked'");
    target.tvInvoiceType = Utils.castView(view, R.id.tv_invoice_type, "field 'tvInvoiceType'", TextView.class);
    tvInvoiceTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invoice, "field 'tvInvoice' and method 'onViewClicked'");
    target.tvInvoice = Utils.castView(view, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    tvInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_industry, "field 'tvIndustry' and method 'onViewClicked'");
    target.tvIndustry = Utils.castView(view, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    tvIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_type, "field 'tvCloseType' and method 'onViewClicked'");
    target.tvCloseType = Utils.castView(view, R.id.tv_close_type, "field 'tvCloseType'", TextView.class);
    tvCloseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_xieyi, "field 'rlXieyi' and method 'onViewClicked'");
    // This clickable row is cast to LinearLayout, unlike the TextView click targets around it, so
    // changing its type in the layout means changing the class here too.
    target.rlXieyi = Utils.castView(view, R.id.rl_xieyi, "field 'rlXieyi'", LinearLayout.class);
    rlXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here through etTaskName the views are fields only, with no listener.
    target.etAgreement = Utils.findRequiredViewAsType(source, R.id.et_agreement, "field 'etAgreement'", EditText.class);
    target.tvAggrementNum = Utils.findRequiredViewAsType(source, R.id.tv_aggrement_num, "field 'tvAggrementNum'", TextView.class);
    target.rbAssume1 = Utils.findRequiredViewAsType(source, R.id.rb_assume1, "field 'rbAssume1'", RadioButton.class);
    target.rbAssume2 = Utils.findRequiredViewAsType(source, R.id.rb_assume2, "field 'rbAssume2'", RadioButton.class);
    // Each radio button and its enclosing group are bound separately, so the activity holds both
    // the group and every option.
    target.rgAssume = Utils.findRequiredViewAsType(source, R.id.rg_assume, "field 'rgAssume'", RadioGroup.class);
    target.etTaskName = Utils.findRequiredViewAsType(source, R.id.et_task_name, "field 'etTaskName'", EditText.class);
    // Same field-plus-listener pattern as tvCity: the cast view goes to the activity and the raw
    // view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_task_time, "field 'tvTaskTime' and method 'onViewClicked'");
    target.tvTaskTime = Utils.castView(view, R.id.tv_task_time, "field 'tvTaskTime'", TextView.class);
    tvTaskTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_start_time, "field 'tvWorkStartTime' and method 'onViewClicked'");
    target.tvWorkStartTime = Utils.castView(view, R.id.tv_work_start_time, "field 'tvWorkStartTime'", TextView.class);
    tvWorkStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_end_time, "field 'tvWorkEndTime' and method 'onViewClicked'");
    target.tvWorkEndTime = Utils.castView(view, R.id.tv_work_end_time, "field 'tvWorkEndTime'", TextView.class);
    tvWorkEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The view at this ID must be an AppCompatCheckBox or a subclass of it, otherwise binding
    // stops here with an exception.
    target.cbWorkTime = Utils.findRequiredViewAsType(source, R.id.cb_work_time, "field 'cbWorkTime'", AppCompatCheckBox.class);
    target.etSite = Utils.findRequiredViewAsType(source, R.id.et_site, "field 'etSite'", EditText.class);
    target.etIndustryRequest = Utils.findRequiredViewAsType(source, R.id.et_industry_request, "field 'etIndustryRequest'", EditText.class);
    target.etAttendanceRequest = Utils.findRequiredViewAsType(source, R.id.et_attendance_request, "field 'etAttendanceRequest'", EditText.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.rbIsPack1 = Utils.findRequiredViewAsType(source, R.id.rb_is_pack1, "field 'rbIsPack1'", RadioButton.class);
    target.rbIsPack2 = Utils.findRequiredViewAsType(source, R.id.rb_is_pack2, "field 'rbIsPack2'", RadioButton.class);
    target.rgIsPack = Utils.findRequiredViewAsType(source, R.id.rg_is_pack, "field 'rgIsPack'", RadioGroup.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.tvAmountType = Utils.findRequiredViewAsType(source, R.id.tv_amount_type, "field 'tvAmountType'", TextView.class);
    target.etWorkTime = Utils.findRequiredViewAsType(source, R.id.et_work_time, "field 'etWorkTime'", EditText.class);
    target.etClearCondition = Utils.findRequiredViewAsType(source, R.id.et_clear_condition, "field 'etClearCondition'", EditText.class);
    target.rbSex1 = Utils.findRequiredViewAsType(source, R.id.rb_sex1, "field 'rbSex1'", RadioButton.class);
    target.rbSex2 = Utils.findRequiredViewAsType(source, R.id.rb_sex2, "field 'rbSex2'", RadioButton.class);
    target.rbSex3 = Utils.findRequiredViewAsType(source, R.id.rb_sex3, "field 'rbSex3'", RadioButton.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.etTaskDescribe = Utils.findRequiredViewAsType(source, R.id.et_task_describe, "field 'etTaskDescribe'", EditText.class);
    target.etTaskCondition = Utils.findRequiredViewAsType(source, R.id.et_task_condition, "field 'etTaskCondition'", EditText.class);
    target.etFinishCondition = Utils.findRequiredViewAsType(source, R.id.et_finish_condition, "field 'etFinishCondition'", EditText.class);
    target.etRestsClear = Utils.findRequiredViewAsType(source, R.id.et_rests_clear, "field 'etRestsClear'", EditText.class);
    target.etUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'etUnit'", EditText.class);
    target.llRestsClear = Utils.findRequiredViewAsType(source, R.id.ll_rests_clear, "field 'llRestsClear'", LinearLayout.class);
    target.tvWorkTimeType = Utils.findRequiredViewAsType(source, R.id.tv_work_time_type, "field 'tvWorkTimeType'", TextView.class);
    target.llWorkTime = Utils.findRequiredViewAsType(source, R.id.ll_work_time, "field 'llWorkTime'", LinearLayout.class);
    // Cast to TextView, which also accepts a Button in the layout, since Button extends TextView.
    view = Utils.findRequiredView(source, R.id.btn_publish_history, "field 'btnPublishHistory' and method 'onViewClicked'");
    target.btnPublishHistory = Utils.castView(view, R.id.btn_publish_history, "field 'btnPublishHistory'", TextView.class);
    btnPublishHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Another run of field-only bindings; none of these views forwards clicks to the activity.
    target.cbXieyi = Utils.findRequiredViewAsType(source, R.id.cb_xieyi, "field 'cbXieyi'", AppCompatCheckBox.class);
    target.tvSignType = Utils.findRequiredViewAsType(source, R.id.tv_sign_type, "field 'tvSignType'", TextView.class);
    target.rbTaxpay1 = Utils.findRequiredViewAsType(source, R.id.rb_taxpay1, "field 'rbTaxpay1'", RadioButton.class);
    target.rbTaxpay2 = Utils.findRequiredViewAsType(source, R.id.rb_taxpay2, "field 'rbTaxpay2'", RadioButton.class);
    target.rgTaxpay = Utils.findRequiredViewAsType(source, R.id.rg_taxpay, "field 'rgTaxpay'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_vat, "field 'tvVat' and method 'onViewClicked'");
    target.tvVat = Utils.castView(view, R.id.tv_vat, "field 'tvVat'", TextView.class);
    tvVatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    // tvTaskName is both a field and a click target, while etTaskName above is a field only, so
    // the two views under these IDs are bound differently.
    view = Utils.findRequiredView(source, R.id.tv_task_name, "field 'tvTaskName' and method 'onViewClicked'");
    target.tvTaskName = Utils.castView(view, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    tvTaskNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbTaskTime = Utils.findRequiredViewAsType(source, R.id.cb_task_time, "field 'cbTaskTime'", AppCompatCheckBox.class);
    target.tvUnitName = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'tvUnitName'", TextView.class);
    target.etAmountMax = Utils.findRequiredViewAsType(source, R.id.et_amount_max, "field 'etAmountMax'", EditText.class);
    target.rbIsSign = Utils.findRequiredViewAsType(source, R.id.rb_is_sign, "field 'rbIsSign'", RadioButton.class);
    target.rbNotSign = Utils.findRequiredViewAsType(source, R.id.rb_not_sign, "field 'rbNotSign'", RadioButton.class);
    target.rgIsSign = Utils.findRequiredViewAsType(source, R.id.rg_is_sign, "field 'rgIsSign'", RadioGroup.class);
    // Bound for clicks only: the description names no field, nothing is cast, and ivBackView is
    // the only stored reference.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same click-only binding as the back control; whatever submitting does is decided inside
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reverses the constructor so the activity no longer holds views and the views no longer hold
   * listeners that reference the activity. Must be called at most once per instance.
   */
  @Override
  public void unbind() {
    PublishActivity target = this.target;
    // A second call finds target already null and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared right after the check so the instance counts as unbound from this point on.
    this.target = null;

    // Every activity field assigned in the constructor is nulled here. A field added to the
    // constructor needs a matching line, or the activity keeps that view after unbind.
    target.tvTitle = null;
    target.tvCity = null;
    target.tvProvince = null;
    target.tvType1 = null;
    target.tvInvoiceType = null;
    target.tvInvoice = null;
    target.tvIndustry = null;
    target.tvCloseType = null;
    target.rlXieyi = null;
    target.etAgreement = null;
    target.tvAggrementNum = null;
    target.rbAssume1 = null;
    target.rbAssume2 = null;
    target.rgAssume = null;
    target.etTaskName = null;
    target.tvTaskTime = null;
    target.tvWorkStartTime = null;
    target.tvWorkEndTime = null;
    target.cbWorkTime = null;
    target.etSite = null;
    target.etIndustryRequest = null;
    target.etAttendanceRequest = null;
    target.etNumber = null;
    target.rbIsPack1 = null;
    target.rbIsPack2 = null;
    target.rgIsPack = null;
    target.etAmount = null;
    target.tvAmountType = null;
    target.etWorkTime = null;
    target.etClearCondition = null;
    target.rbSex1 = null;
    target.rbSex2 = null;
    target.rbSex3 = null;
    target.rgSex = null;
    target.etTaskDescribe = null;
    target.etTaskCondition = null;
    target.etFinishCondition = null;
    target.etRestsClear = null;
    target.etUnit = null;
    target.llRestsClear = null;
    target.tvWorkTimeType = null;
    target.llWorkTime = null;
    target.btnPublishHistory = null;
    target.cbXieyi = null;
    target.tvSignType = null;
    target.rbTaxpay1 = null;
    target.rbTaxpay2 = null;
    target.rgTaxpay = null;
    target.tvVat = null;
    target.tvDescribe = null;
    target.tvTaskName = null;
    target.cbTaskTime = null;
    target.tvUnitName = null;
    target.etAmountMax = null;
    target.rbIsSign = null;
    target.rbNotSign = null;
    target.rgIsSign = null;

    // Each saved click view has its listener removed before the reference is dropped. This
    // releases the captured activity, because the listeners hold target directly.
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvProvinceView.setOnClickListener(null);
    tvProvinceView = null;
    tvType1View.setOnClickListener(null);
    tvType1View = null;
    tvInvoiceTypeView.setOnClickListener(null);
    tvInvoiceTypeView = null;
    tvInvoiceView.setOnClickListener(null);
    tvInvoiceView = null;
    tvIndustryView.setOnClickListener(null);
    tvIndustryView = null;
    tvCloseTypeView.setOnClickListener(null);
    tvCloseTypeView = null;
    rlXieyiView.setOnClickListener(null);
    rlXieyiView = null;
    tvTaskTimeView.setOnClickListener(null);
    tvTaskTimeView = null;
    tvWorkStartTimeView.setOnClickListener(null);
    tvWorkStartTimeView = null;
    tvWorkEndTimeView.setOnClickListener(null);
    tvWorkEndTimeView = null;
    btnPublishHistoryView.setOnClickListener(null);
    btnPublishHistoryView = null;
    tvVatView.setOnClickListener(null);
    tvVatView = null;
    tvTaskNameView.setOnClickListener(null);
    tvTaskNameView = null;
    // The back and submit views are reachable only through these fields, since the activity never
    // received them.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
