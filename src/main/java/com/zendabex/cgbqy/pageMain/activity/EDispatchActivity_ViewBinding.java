/*
 * Looks up the views of an EDispatchActivity layout by resource id, casts them and stores them in
 * the activity's fields. It also routes clicks from a set of those views to the activity's single
 * onViewClicked method. Binding happens entirely in the constructor. unbind later clears the
 * activity's fields and detaches every listener this class attached. The views that receive
 * listeners are also held in this class's own fields, which lets unbind reach them after the
 * activity's fields are already null.
 */
package com.zendabex.cgbqy.pageMain.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;

/**
 * Holds the bound activity and every view that got a click listener, so that unbind can undo
 * exactly what the constructor set up.
 */
public class EDispatchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null, and a second unbind call
   * detects that null and throws.
   */
  private EDispatchActivity target;

  /**
   * Kept here as well as in target.btnSubmit because unbind nulls the activity's fields first but
   * still needs this view to remove its listener.
   */
  private View btnSubmitView;

  private View tvType1View;

  private View tvInvoiceTypeView;

  private View tvInvoiceIndustryView;

  private View tvIndustryView;

  private View tvInsuranceView;

  private View tvCityView;

  private View tvDistrictView;

  private View tvClearingView;

  private View tvMinAmountView;

  private View tvMaxAmountView;

  private View tvExperienceView;

  private View tvEducationView;

  private View tvTaxView;

  private View tvTaskNameView;

  /**
   * The back, publish-history and edit views have no field on the activity. This reference and the
   * two after it exist only so unbind can detach their listeners.
   */
  private View ivBackView;

  private View btnPublishHistoryView;

  private View llEditView;

  /**
   * Searches from the window's decor view, so ids anywhere in the window are found. The content
   * view must already be set, because each required lookup throws when its id is absent.
   */
  public EDispatchActivity_ViewBinding(EDispatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below is required: a missing id or a view of the wrong class stops binding with
   * an exception. The quoted description string names the field or method that needed the view.
   */
  public EDispatchActivity_ViewBinding(final EDispatchActivity target, View source) {
    this.target = target;

    // Reused as scratch for each view that needs both a typed field and a click listener; it holds
    // the raw View before casting.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Each clickable view follows the same four steps: find it, cast it into the activity field,
    // keep the raw view here, then attach the listener. Dropping the third step would leave unbind
    // with no reference to clear.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread post. A fast double tap on submit therefore reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor forwards to the same onViewClicked, passing the
        // clicked view, so the activity must tell views apart by their id.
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
    view = Utils.findRequiredView(source, R.id.tv_invoice_industry, "field 'tvInvoiceIndustry' and method 'onViewClicked'");
    target.tvInvoiceIndustry = Utils.castView(view, R.id.tv_invoice_industry, "field 'tvInvoiceIndustry'", TextView.class);
    tvInvoiceIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Input views such as this one are only looked up and cast. Their values are read by the
    // activity, and no listener is attached here.
    target.etAgreement = Utils.findRequiredViewAsType(source, R.id.et_agreement, "field 'etAgreement'", EditText.class);
    target.rbAssume1 = Utils.findRequiredViewAsType(source, R.id.rb_assume1, "field 'rbAssume1'", RadioButton.class);
    target.rbAssume2 = Utils.findRequiredViewAsType(source, R.id.rb_assume2, "field 'rbAssume2'", RadioButton.class);
    // The group and its individual buttons are bound separately, so the activity can query the
    // checked id or set a specific button directly.
    target.rgAssume = Utils.findRequiredViewAsType(source, R.id.rg_assume, "field 'rgAssume'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_industry, "field 'tvIndustry' and method 'onViewClicked'");
    target.tvIndustry = Utils.castView(view, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    tvIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain text-entry field with no click routing; it sits between two clickable views only
    // because binding follows this order.
    target.etWName = Utils.findRequiredViewAsType(source, R.id.et_w_name, "field 'etWName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_insurance, "field 'tvInsurance' and method 'onViewClicked'");
    target.tvInsurance = Utils.castView(view, R.id.tv_insurance, "field 'tvInsurance'", TextView.class);
    tvInsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_district, "field 'tvDistrict' and method 'onViewClicked'");
    target.tvDistrict = Utils.castView(view, R.id.tv_district, "field 'tvDistrict'", TextView.class);
    tvDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The site field and the sex radio group below are bound without listeners, like the assume
    // group above.
    target.etSite = Utils.findRequiredViewAsType(source, R.id.et_site, "field 'etSite'", EditText.class);
    target.rbSex1 = Utils.findRequiredViewAsType(source, R.id.rb_sex1, "field 'rbSex1'", RadioButton.class);
    target.rbSex2 = Utils.findRequiredViewAsType(source, R.id.rb_sex2, "field 'rbSex2'", RadioButton.class);
    target.rbSex3 = Utils.findRequiredViewAsType(source, R.id.rb_sex3, "field 'rbSex3'", RadioButton.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.etSkill = Utils.findRequiredViewAsType(source, R.id.et_skill, "field 'etSkill'", EditText.class);
    target.etAttendance = Utils.findRequiredViewAsType(source, R.id.et_attendance, "field 'etAttendance'", EditText.class);
    target.etDispatch = Utils.findRequiredViewAsType(source, R.id.et_dispatch, "field 'etDispatch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_clearing, "field 'tvClearing' and method 'onViewClicked'");
    target.tvClearing = Utils.castView(view, R.id.tv_clearing, "field 'tvClearing'", TextView.class);
    tvClearingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_min_amount, "field 'tvMinAmount' and method 'onViewClicked'");
    target.tvMinAmount = Utils.castView(view, R.id.tv_min_amount, "field 'tvMinAmount'", TextView.class);
    tvMinAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_max_amount, "field 'tvMaxAmount' and method 'onViewClicked'");
    target.tvMaxAmount = Utils.castView(view, R.id.tv_max_amount, "field 'tvMaxAmount'", TextView.class);
    tvMaxAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvLxr and btnEdit get fields but no listener here. Clicks meant for editing arrive through
    // the ll_edit container bound further down.
    target.tvLxr = Utils.findRequiredViewAsType(source, R.id.tv_lxr, "field 'tvLxr'", TextView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", TextView.class);
    // Bound as AppCompatCheckBox, so the layout must use that class or a subclass, or the cast
    // check fails at startup.
    target.cbXieyi = Utils.findRequiredViewAsType(source, R.id.cb_xieyi, "field 'cbXieyi'", AppCompatCheckBox.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_experience, "field 'tvExperience' and method 'onViewClicked'");
    target.tvExperience = Utils.castView(view, R.id.tv_experience, "field 'tvExperience'", TextView.class);
    tvExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_education, "field 'tvEducation' and method 'onViewClicked'");
    target.tvEducation = Utils.castView(view, R.id.tv_education, "field 'tvEducation'", TextView.class);
    tvEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tax, "field 'tvTax' and method 'onViewClicked'");
    target.tvTax = Utils.castView(view, R.id.tv_tax, "field 'tvTax'", TextView.class);
    tvTaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last view that gets both a field and a listener; the three lookups after it get listeners
    // only.
    view = Utils.findRequiredView(source, R.id.tv_task_name, "field 'tvTaskName' and method 'onViewClicked'");
    target.tvTaskName = Utils.castView(view, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    tvTaskNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound for its click alone, with no activity field, so the description mentions only the
    // method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_publish_history, "method 'onViewClicked'");
    btnPublishHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit, "method 'onViewClicked'");
    llEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must run exactly once, typically when the activity is being destroyed. After it returns, every
   * view field on the activity is null.
   */
  @Override
  public void unbind() {
    EDispatchActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so the binding no longer refers to the activity even if a
    // later line throws.
    this.target = null;

    // Nulling these fields stops the activity from keeping references to views. Any activity code
    // that runs after unbind will see null here.
    target.tvTitle = null;
    target.btnSubmit = null;
    target.tvType1 = null;
    target.tvInvoiceType = null;
    target.tvInvoiceIndustry = null;
    target.etAgreement = null;
    target.rbAssume1 = null;
    target.rbAssume2 = null;
    target.rgAssume = null;
    target.tvIndustry = null;
    target.etWName = null;
    target.tvInsurance = null;
    target.tvCity = null;
    target.tvDistrict = null;
    target.etSite = null;
    target.rbSex1 = null;
    target.rbSex2 = null;
    target.rbSex3 = null;
    target.rgSex = null;
    target.etSkill = null;
    target.etAttendance = null;
    target.etDispatch = null;
    target.tvClearing = null;
    target.tvMinAmount = null;
    target.tvMaxAmount = null;
    target.tvLxr = null;
    target.btnEdit = null;
    target.cbXieyi = null;
    target.tvDescribe = null;
    target.tvExperience = null;
    target.tvEducation = null;
    target.tvTax = null;
    target.tvTaskName = null;

    // The anonymous listeners capture the final target parameter, so a view that outlives the
    // binding would otherwise keep the activity reachable. Removing each listener breaks that
    // chain, and nulling the stored view releases it from this object too.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvType1View.setOnClickListener(null);
    tvType1View = null;
    tvInvoiceTypeView.setOnClickListener(null);
    tvInvoiceTypeView = null;
    tvInvoiceIndustryView.setOnClickListener(null);
    tvInvoiceIndustryView = null;
    tvIndustryView.setOnClickListener(null);
    tvIndustryView = null;
    tvInsuranceView.setOnClickListener(null);
    tvInsuranceView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvDistrictView.setOnClickListener(null);
    tvDistrictView = null;
    tvClearingView.setOnClickListener(null);
    tvClearingView = null;
    tvMinAmountView.setOnClickListener(null);
    tvMinAmountView = null;
    tvMaxAmountView.setOnClickListener(null);
    tvMaxAmountView = null;
    tvExperienceView.setOnClickListener(null);
    tvExperienceView = null;
    tvEducationView.setOnClickListener(null);
    tvEducationView = null;
    tvTaxView.setOnClickListener(null);
    tvTaxView = null;
    tvTaskNameView.setOnClickListener(null);
    tvTaskNameView = null;
    // These three views exist only in this class, so this is the only place their listeners can be
    // removed.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnPublishHistoryView.setOnClickListener(null);
    btnPublishHistoryView = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
  }
}
