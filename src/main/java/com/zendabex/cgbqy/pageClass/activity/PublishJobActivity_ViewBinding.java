/*
 * Looks up nineteen fields and fourteen click targets in the given root view; unbind() undoes
 * exactly that set. Every click target forwards to the single onViewClicked(View) and passes the
 * clicked view, so the activity tells the sources apart itself. Twelve views are both fields and
 * click targets. tvTitle, btnEdit, btnPublishHistory, etWName, tvLxr, etDescribe and etSite are
 * fields only. The back arrow and submit button are click targets only.
 */
package com.zendabex.cgbqy.pageClass.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;

/**
 * Binds PublishJobActivity's views to its fields and routes the clicks of the form's pickers, the
 * contact row, submit and back to onViewClicked(View).
 */
public class PublishJobActivity_ViewBinding implements Unbinder {
  private PublishJobActivity target;
  /**
   * Each …View field keeps a clicked view only so unbind() can remove its listener. The matching
   * field on target may hold the same object cast to its own type.
   */
  private View ivBackView;
  private View tvTaskNameView;
  private View tvExperienceView;
  private View tvRTypeView;
  private View tvEducationView;
  private View tvWorkStartTimeView;
  private View tvWorkEndTimeView;
  private View tvCityView;
  private View tvDistrictView;
  private View llEditView;
  private View tvIndustryView;
  private View btnSubmitView;
  private View tvMinAmountView;
  private View tvMaxAmountView;

  /**
   * Binding an activity searches its window's decor view, so setContentView has to have run before
   * this constructor.
   */
  public PublishJobActivity_ViewBinding(PublishJobActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishJobActivity_ViewBinding(final PublishJobActivity target, View source) {
    this.target = target;

    // Reused for every click target: it is found as a plain View, cast for the activity's field
    // where there is one, stored, then given its listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", TextView.class);
    target.btnPublishHistory = Utils.findRequiredViewAsType(source, R.id.btn_publish_history, "field 'btnPublishHistory'", TextView.class);
    // The description names both the field and the method, so an error about a missing id reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.ll_edit, "field 'llEdit' and method 'onViewClicked'");
    // castView fails, naming the field, if the view found for ll_edit is not a LinearLayout.
    target.llEdit = Utils.castView(view, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    llEditView = view;
    // Debounced: a tap that arrives right after another is dropped, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as ll_edit: a field plus a click forwarded to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_task_name, "field 'tvTaskName' and method 'onViewClicked'");
    target.tvTaskName = Utils.castView(view, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    tvTaskNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // et_w_name is an EditText bound without a listener, so typing in it needs no handler here.
    target.etWName = Utils.findRequiredViewAsType(source, R.id.et_w_name, "field 'etWName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_r_type, "field 'tvRType' and method 'onViewClicked'");
    target.tvRType = Utils.castView(view, R.id.tv_r_type, "field 'tvRType'", TextView.class);
    tvRTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_experience, "field 'tvExperience' and method 'onViewClicked'");
    target.tvExperience = Utils.castView(view, R.id.tv_experience, "field 'tvExperience'", TextView.class);
    tvExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_education, "field 'tvEducation' and method 'onViewClicked'");
    target.tvEducation = Utils.castView(view, R.id.tv_education, "field 'tvEducation'", TextView.class);
    tvEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_industry, "field 'tvIndustry' and method 'onViewClicked'");
    target.tvIndustry = Utils.castView(view, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    tvIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both amount views are TextViews with click listeners, not EditTexts.
    view = Utils.findRequiredView(source, R.id.tv_min_amount, "field 'tvMinAmount' and method 'onViewClicked'");
    target.tvMinAmount = Utils.castView(view, R.id.tv_min_amount, "field 'tvMinAmount'", TextView.class);
    tvMinAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_max_amount, "field 'tvMaxAmount' and method 'onViewClicked'");
    target.tvMaxAmount = Utils.castView(view, R.id.tv_max_amount, "field 'tvMaxAmount'", TextView.class);
    tvMaxAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_lxr and et_describe are bound as fields only, with no click handling.
    target.tvLxr = Utils.findRequiredViewAsType(source, R.id.tv_lxr, "field 'tvLxr'", TextView.class);
    target.etDescribe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'etDescribe'", EditText.class);
    // Start and end times bind separately. Both reach the same onViewClicked and are told apart
    // only by the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_work_start_time, "field 'tvWorkStartTime' and method 'onViewClicked'");
    target.tvWorkStartTime = Utils.castView(view, R.id.tv_work_start_time, "field 'tvWorkStartTime'", TextView.class);
    tvWorkStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_end_time, "field 'tvWorkEndTime' and method 'onViewClicked'");
    target.tvWorkEndTime = Utils.castView(view, R.id.tv_work_end_time, "field 'tvWorkEndTime'", TextView.class);
    tvWorkEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Binding order has no effect on behaviour, because no listener fires until the constructor
    // has returned.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_district, "field 'tvDistrict' and method 'onViewClicked'");
    target.tvDistrict = Utils.castView(view, R.id.tv_district, "field 'tvDistrict'", TextView.class);
    tvDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // et_site is an EditText field only; unlike city and district it takes no clicks.
    target.etSite = Utils.findRequiredViewAsType(source, R.id.et_site, "field 'etSite'", EditText.class);
    // Back and submit have no field on the activity, so the binding holds the only reference,
    // which unbind() uses.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Submit goes through the same onViewClicked(View) as the pickers, and the debounce lets a
    // fast double tap reach it only once.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishJobActivity target = this.target;
    // A second unbind() throws here, before touching any view, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nineteen fields are nulled, so the activity no longer holds these views after unbinding.
    target.tvTitle = null;
    target.btnEdit = null;
    target.btnPublishHistory = null;
    target.llEdit = null;
    target.tvTaskName = null;
    target.etWName = null;
    target.tvRType = null;
    target.tvExperience = null;
    target.tvEducation = null;
    target.tvIndustry = null;
    target.tvMinAmount = null;
    target.tvMaxAmount = null;
    target.tvLxr = null;
    target.etDescribe = null;
    target.tvWorkStartTime = null;
    target.tvWorkEndTime = null;
    target.tvCity = null;
    target.tvDistrict = null;
    target.etSite = null;

    // Every one of the fourteen listeners is removed, because each anonymous listener captures
    // target and would keep the activity reachable from its view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTaskNameView.setOnClickListener(null);
    tvTaskNameView = null;
    tvExperienceView.setOnClickListener(null);
    tvExperienceView = null;
    tvRTypeView.setOnClickListener(null);
    tvRTypeView = null;
    tvEducationView.setOnClickListener(null);
    tvEducationView = null;
    tvWorkStartTimeView.setOnClickListener(null);
    tvWorkStartTimeView = null;
    tvWorkEndTimeView.setOnClickListener(null);
    tvWorkEndTimeView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvDistrictView.setOnClickListener(null);
    tvDistrictView = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
    tvIndustryView.setOnClickListener(null);
    tvIndustryView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvMinAmountView.setOnClickListener(null);
    tvMinAmountView = null;
    tvMaxAmountView.setOnClickListener(null);
    tvMaxAmountView = null;
  }
}
