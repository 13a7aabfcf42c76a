/*
 * Looks up the views of OtherPayActivity's layout and stores them in its fields. Clicks on
 * thirteen views go to the single onViewClicked handler, which tells them apart by the View it
 * receives. The constructor must run after the layout is set. unbind reverses it once, nulling the
 * activity's fields and detaching every listener kept in this object's View fields.
 */
package com.zendabex.cgbqy.pageMain.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;

/**
 * The binding of OtherPayActivity's @BindView fields and @OnClick views, in ButterKnife's generated form.
 */
public class OtherPayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on the null to detect a second call.
   */
  private OtherPayActivity target;
  /**
   * These references are kept only so unbind can detach the same instances that got listeners.
   */
  private View tvTypeView;
  private View tvLxrView;
  private View tvInvoiceTypeView;
  private View tvInvoiceView;
  private View tvInsuranceView;
  private View tvIsAssumeView;
  private View tvGiveTimeView;
  private View rlFileView;
  private View tvVatView;
  private View btnSubmitView;
  private View btnPublishHistoryView;
  /**
   * iv_back and tv_down have no field in the activity, so this and the next field are the only
   * handles on their listeners.
   */
  private View ivBackView;
  private View tvDownView;

  /**
   * Uses the window's decor view as the lookup root, so the activity must already have called
   * setContentView or every required lookup fails.
   */
  public OtherPayActivity_ViewBinding(OtherPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtherPayActivity_ViewBinding(final OtherPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, and the quoted description names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A view with both a field and a handler is found once and cast separately, so the same
    // instance gets the listener and is later detached.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeView = view;
    // DebouncingOnClickListener drops clicks that arrive before the re-enable it posts after a
    // click has run, so two clicks delivered in one pass of the main looper reach onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lxr, "field 'tvLxr' and method 'onViewClicked'");
    target.tvLxr = Utils.castView(view, R.id.tv_lxr, "field 'tvLxr'", TextView.class);
    tvLxrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invoice_type, "field 'tvInvoiceType' and method 'onViewClicked'");
    target.tvInvoiceType = Utils.castView(view, R.id.tv_invoice_type, "field 'tvInvoiceType'", TextView.class);
    tvInvoiceTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three are bound without a listener, so the radio choice has to be read from the fields
    // or watched by the activity itself.
    target.rbAssume1 = Utils.findRequiredViewAsType(source, R.id.rb_assume1, "field 'rbAssume1'", RadioButton.class);
    target.rbAssume2 = Utils.findRequiredViewAsType(source, R.id.rb_assume2, "field 'rbAssume2'", RadioButton.class);
    target.rgAssume = Utils.findRequiredViewAsType(source, R.id.rg_assume, "field 'rgAssume'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_invoice, "field 'tvInvoice' and method 'onViewClicked'");
    target.tvInvoice = Utils.castView(view, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    tvInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.etAgreement = Utils.findRequiredViewAsType(source, R.id.et_agreement, "field 'etAgreement'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_insurance, "field 'tvInsurance' and method 'onViewClicked'");
    target.tvInsurance = Utils.castView(view, R.id.tv_insurance, "field 'tvInsurance'", TextView.class);
    tvInsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_is_assume, "field 'tvIsAssume' and method 'onViewClicked'");
    target.tvIsAssume = Utils.castView(view, R.id.tv_is_assume, "field 'tvIsAssume'", TextView.class);
    tvIsAssumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_give_time, "field 'tvGiveTime' and method 'onViewClicked'");
    target.tvGiveTime = Utils.castView(view, R.id.tv_give_time, "field 'tvGiveTime'", TextView.class);
    tvGiveTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_file, "field 'rlFile' and method 'onViewClicked'");
    // Cast to RelativeLayout, so changing this container's type in the layout requires the field
    // type to change too, or castView throws.
    target.rlFile = Utils.castView(view, R.id.rl_file, "field 'rlFile'", RelativeLayout.class);
    rlFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", TextView.class);
    // The only field here whose view type comes from AndroidX rather than the platform widgets.
    target.cbXieyi = Utils.findRequiredViewAsType(source, R.id.cb_xieyi, "field 'cbXieyi'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_vat, "field 'tvVat' and method 'onViewClicked'");
    target.tvVat = Utils.castView(view, R.id.tv_vat, "field 'tvVat'", TextView.class);
    tvVatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFile = Utils.findRequiredViewAsType(source, R.id.tv_file, "field 'tvFile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_publish_history, "field 'btnPublishHistory' and method 'onViewClicked'");
    target.btnPublishHistory = Utils.castView(view, R.id.btn_publish_history, "field 'btnPublishHistory'", TextView.class);
    btnPublishHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for its click only; the description names just the method, and that description is
    // what appears if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like iv_back, handled only through onViewClicked, with no activity field to null on unbind.
    view = Utils.findRequiredView(source, R.id.tv_down, "method 'onViewClicked'");
    tvDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once; afterwards the activity's view fields are null, and any code
   * still reading them gets null.
   */
  @Override
  public void unbind() {
    OtherPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call throws at the check above instead of touching
    // nulled references.
    this.target = null;

    target.tvTitle = null;
    target.tvType = null;
    target.tvLxr = null;
    target.tvInvoiceType = null;
    target.rbAssume1 = null;
    target.rbAssume2 = null;
    target.rgAssume = null;
    target.tvInvoice = null;
    target.tvDescribe = null;
    target.etAgreement = null;
    target.tvInsurance = null;
    target.tvIsAssume = null;
    target.tvGiveTime = null;
    target.rlFile = null;
    target.btnEdit = null;
    target.cbXieyi = null;
    target.tvVat = null;
    target.btnSubmit = null;
    target.tvFile = null;
    target.btnPublishHistory = null;

    // Listeners are removed from the kept views as well, because each anonymous listener captures
    // target and would otherwise keep the activity reachable.
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    tvLxrView.setOnClickListener(null);
    tvLxrView = null;
    tvInvoiceTypeView.setOnClickListener(null);
    tvInvoiceTypeView = null;
    tvInvoiceView.setOnClickListener(null);
    tvInvoiceView = null;
    tvInsuranceView.setOnClickListener(null);
    tvInsuranceView = null;
    tvIsAssumeView.setOnClickListener(null);
    tvIsAssumeView = null;
    tvGiveTimeView.setOnClickListener(null);
    tvGiveTimeView = null;
    rlFileView.setOnClickListener(null);
    rlFileView = null;
    tvVatView.setOnClickListener(null);
    tvVatView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnPublishHistoryView.setOnClickListener(null);
    btnPublishHistoryView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDownView.setOnClickListener(null);
    tvDownView = null;
  }
}
