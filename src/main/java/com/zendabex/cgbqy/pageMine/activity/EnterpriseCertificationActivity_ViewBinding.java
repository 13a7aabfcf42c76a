/*
 * Looks up the views of an inflated enterprise-certification layout with ButterKnife, stores 19 of
 * them into the activity's fields, and routes clicks on 11 views to the activity's single
 * onViewClicked method. The constructor does all lookups and listener wiring in one pass, and
 * unbind reverses both. The two must run in that order, and unbind only once. The activity's
 * fields are owned by this object between those two calls.
 */
package com.zendabex.cgbqy.pageMine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;

public class EnterpriseCertificationActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private EnterpriseCertificationActivity target;

  /**
   * Each view that gets a click listener is kept in its own field, so unbind can detach that
   * listener even for a view the activity itself has no field for.
   */
  private View view7f09008b;

  private View view7f09033e;

  private View view7f0903a1;

  private View view7f090372;

  private View view7f0903d9;

  private View view7f090362;

  private View view7f0901d8;

  private View view7f0901d7;

  private View view7f0903c2;

  private View view7f090090;

  private View view7f0901cf;

  /**
   * Searches the whole window through its decor view, so the activity's content view must already
   * be set; otherwise the required lookups below cannot find their ids and fail.
   */
  public EnterpriseCertificationActivity_ViewBinding(EnterpriseCertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source is the root the ids are searched under; every lookup is required, so a missing id
   * or a view of the wrong class stops binding with an exception naming the field from the
   * description string.
   */
  public EnterpriseCertificationActivity_ViewBinding(EnterpriseCertificationActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view, because the found view is needed twice: once to cast into
    // the field and once to attach the listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Found and cast in two steps so the error text can mention both the field and the method when
    // the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_publish_history, "field 'btnPublishHistory' and method 'onViewClicked'");
    target.btnPublishHistory = Utils.castView(view, R.id.btn_publish_history, "field 'btnPublishHistory'", TextView.class);
    view7f09008b = view;
    // ButterKnife's debouncing listener ignores a click that arrives before its re-enable step has
    // run on the main thread. A quick double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method with the clicked view, so the activity has to tell
        // the source apart from that view.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    view7f09033e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onViewClicked'");
    target.tvProvince = Utils.castView(view, R.id.tv_province, "field 'tvProvince'", TextView.class);
    view7f0903a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Input fields with no click handling are bound by type only and get no listener field here.
    target.etEnterName = Utils.findRequiredViewAsType(source, R.id.et_enter_name, "field 'etEnterName'", EditText.class);
    target.etEnterNumber = Utils.findRequiredViewAsType(source, R.id.et_enter_number, "field 'etEnterNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_industry, "field 'tvIndustry' and method 'onViewClicked'");
    target.tvIndustry = Utils.castView(view, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    view7f090372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xingzhi, "field 'tvXingzhi' and method 'onViewClicked'");
    target.tvXingzhi = Utils.castView(view, R.id.tv_xingzhi, "field 'tvXingzhi'", TextView.class);
    view7f0903d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter_scale, "field 'tvEnterScale' and method 'onViewClicked'");
    target.tvEnterScale = Utils.castView(view, R.id.tv_enter_scale, "field 'tvEnterScale'", TextView.class);
    view7f090362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_enter_logo, "field 'ivEnterLogo' and method 'onViewClicked'");
    target.ivEnterLogo = Utils.castView(view, R.id.iv_enter_logo, "field 'ivEnterLogo'", ImageView.class);
    view7f0901d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_enter_license, "field 'ivEnterLicense' and method 'onViewClicked'");
    target.ivEnterLicense = Utils.castView(view, R.id.iv_enter_license, "field 'ivEnterLicense'", ImageView.class);
    view7f0901d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The checkbox is bound without a listener, so its checked state is only read by the activity,
    // not reported through onViewClicked.
    target.cbXieyi = Utils.findRequiredViewAsType(source, R.id.cb_xieyi, "field 'cbXieyi'", AppCompatCheckBox.class);
    target.etEnterSite = Utils.findRequiredViewAsType(source, R.id.et_enter_site, "field 'etEnterSite'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_tishi, "field 'tvTishi' and method 'onViewClicked'");
    target.tvTishi = Utils.castView(view, R.id.tv_tishi, "field 'tvTishi'", TextView.class);
    view7f0903c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    view7f090090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etEnterEmail = Utils.findRequiredViewAsType(source, R.id.et_enter_email, "field 'etEnterEmail'", EditText.class);
    target.tvEnterMoney = Utils.findRequiredViewAsType(source, R.id.tv_enter_money, "field 'tvEnterMoney'", TextView.class);
    target.llEnterMoney = Utils.findRequiredViewAsType(source, R.id.ll_enter_money, "field 'llEnterMoney'", LinearLayout.class);
    target.etEnterIntroduce = Utils.findRequiredViewAsType(source, R.id.et_enter_introduce, "field 'etEnterIntroduce'", EditText.class);
    // The back image is bound for its click only; no activity field receives it, so this class
    // holds the sole reference used for cleanup.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0901cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are touched.
    EnterpriseCertificationActivity target = this.target;
    // Guards against a second unbind, where target would already be null and the field clearing
    // would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 19 activity fields so the activity no longer holds views after unbinding.
    target.tvTitle = null;
    target.btnPublishHistory = null;
    target.tvCity = null;
    target.tvProvince = null;
    target.etEnterName = null;
    target.etEnterNumber = null;
    target.tvIndustry = null;
    target.tvXingzhi = null;
    target.tvEnterScale = null;
    target.ivEnterLogo = null;
    target.ivEnterLicense = null;
    target.cbXieyi = null;
    target.etEnterSite = null;
    target.tvTishi = null;
    target.btnSubmit = null;
    target.etEnterEmail = null;
    target.tvEnterMoney = null;
    target.llEnterMoney = null;
    target.etEnterIntroduce = null;

    // Each anonymous listener captures target, so removing it from the view drops the view's hold
    // on the activity. Nulling the field then releases the view from this object as well.
    view7f09008b.setOnClickListener(null);
    view7f09008b = null;
    view7f09033e.setOnClickListener(null);
    view7f09033e = null;
    view7f0903a1.setOnClickListener(null);
    view7f0903a1 = null;
    view7f090372.setOnClickListener(null);
    view7f090372 = null;
    view7f0903d9.setOnClickListener(null);
    view7f0903d9 = null;
    view7f090362.setOnClickListener(null);
    view7f090362 = null;
    view7f0901d8.setOnClickListener(null);
    view7f0901d8 = null;
    view7f0901d7.setOnClickListener(null);
    view7f0901d7 = null;
    view7f0903c2.setOnClickListener(null);
    view7f0903c2 = null;
    view7f090090.setOnClickListener(null);
    view7f090090 = null;
    view7f0901cf.setOnClickListener(null);
    view7f0901cf = null;
  }
}
