/*
 * Connects LaborDetailsActivity's annotated fields and its single click handler to views in the
 * layout, and detaches them in unbind. btn_publish_history, btn_baoming and iv_back all route
 * clicks to onViewClicked(View) with the clicked view, so the activity's switch on view id picks
 * the action. The two buttons are both bound fields and click sources. Each is looked up once,
 * cast to TextView for its field, and kept in a view field so unbind can remove its listener.
 */
package com.zendabex.cgbqy.pageMain.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;

public class LaborDetailsActivity_ViewBinding implements Unbinder {
  private LaborDetailsActivity target;

  /**
   * view2131296395 holds btn_publish_history, view2131296370 holds btn_baoming and view2131296719
   * holds iv_back. They exist only so unbind can clear their listeners.
   */
  private View view2131296395;

  private View view2131296370;

  private View view2131296719;

  public LaborDetailsActivity_ViewBinding(LaborDetailsActivity target) {
    // Uses the window's decor view as the lookup root. ButterKnife.bind therefore has to follow
    // setContentView in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public LaborDetailsActivity_ViewBinding(final LaborDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description string appears in the exception if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_publish_history, "field 'btnPublishHistory' and method 'onViewClicked'");
    // Fails with an exception if the found view is not a TextView.
    target.btnPublishHistory = Utils.castView(view, R.id.btn_publish_history, "field 'btnPublishHistory'", TextView.class);
    view2131296395 = view;
    // Passing p0 through lets onViewClicked tell the three sources apart by id. The debouncing
    // wrapper drops rapid repeat clicks, so a double tap cannot start an activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every lookup here is required, so one missing id in activity_labor_details aborts binding.
    target.tvAssume = Utils.findRequiredViewAsType(source, R.id.tv_assume, "field 'tvAssume'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    target.tvInsurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'tvInsurance'", TextView.class);
    target.etSite = Utils.findRequiredViewAsType(source, R.id.et_site, "field 'etSite'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvIndustryRequest = Utils.findRequiredViewAsType(source, R.id.tv_industry_request, "field 'tvIndustryRequest'", TextView.class);
    target.tvAttendanceRequest = Utils.findRequiredViewAsType(source, R.id.tv_attendance_request, "field 'tvAttendanceRequest'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvCloseType = Utils.findRequiredViewAsType(source, R.id.tv_close_type, "field 'tvCloseType'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_baoming, "field 'btnBaoming' and method 'onViewClicked'");
    target.btnBaoming = Utils.castView(view, R.id.btn_baoming, "field 'btnBaoming'", TextView.class);
    view2131296370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPositionName = Utils.findRequiredViewAsType(source, R.id.tv_position_name, "field 'tvPositionName'", TextView.class);
    target.tvExperience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'tvExperience'", TextView.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    // iv_back is only a click source and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LaborDetailsActivity target = this.target;
    // A second unbind fails here rather than clearing already-null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnPublishHistory = null;
    target.tvAssume = null;
    target.tvIndustry = null;
    target.tvTaskName = null;
    target.tvInsurance = null;
    target.etSite = null;
    target.tvSex = null;
    target.tvIndustryRequest = null;
    target.tvAttendanceRequest = null;
    target.tvNumber = null;
    target.tvCloseType = null;
    target.tvAmount = null;
    target.btnBaoming = null;
    target.tvPositionName = null;
    target.tvExperience = null;
    target.tvEducation = null;

    // Removing the listeners stops the views from calling into the released target after unbind.
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
  }
}
