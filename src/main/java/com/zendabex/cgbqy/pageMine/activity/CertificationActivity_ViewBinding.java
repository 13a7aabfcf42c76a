/*
 * Looks up each of CertificationActivity's views in a root view, stores it in the activity's
 * fields, and keeps the four clickable views so unbind can detach their listeners later. Every
 * lookup is required, so construction throws if the layout lacks any id, and it must run after the
 * content view is set. unbind clears every field and listener; a second call throws.
 */
package com.zendabex.cgbqy.pageMine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;

/**
 * Binds CertificationActivity's views to its fields and routes the clicks of back, submit and the
 * two card images to onViewClicked.
 */
public class CertificationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there uses this to reject a second call.
   */
  private CertificationActivity target;

  /**
   * These four views are held only so unbind can remove the listeners it installed here.
   */
  private View backView;

  private View submitView;

  private View cardAView;

  private View cardBView;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run.
   */
  public CertificationActivity_ViewBinding(CertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is first found as a plain View, then cast into the field,
    // so the same reference can get the listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnPublishHistory = Utils.findRequiredViewAsType(source, R.id.btn_publish_history, "field 'btnPublishHistory'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
    target.etCardBank = Utils.findRequiredViewAsType(source, R.id.et_card_bank, "field 'etCardBank'", EditText.class);
    target.etPhoneBank = Utils.findRequiredViewAsType(source, R.id.et_phone_bank, "field 'etPhoneBank'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_carda, "field 'ivCarda' and method 'onViewClicked'");
    target.ivCarda = Utils.castView(view, R.id.iv_carda, "field 'ivCarda'", ImageView.class);
    cardAView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the first has been
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cardb, "field 'ivCardb' and method 'onViewClicked'");
    target.ivCardb = Utils.castView(view, R.id.iv_cardb, "field 'ivCardb'", ImageView.class);
    cardBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tvTishi'", TextView.class);
    // The back arrow has no field, only a handler, so unbind clears no field for it and only
    // removes the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CertificationActivity target = this.target;
    // Rejects a second unbind, which would otherwise call setOnClickListener on views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnPublishHistory = null;
    target.ll = null;
    target.etName = null;
    target.etCard = null;
    target.etCardBank = null;
    target.etPhoneBank = null;
    target.ivCarda = null;
    target.ivCardb = null;
    target.btnSubmit = null;
    target.tvTishi = null;

    // The listener closures capture the activity, so removing them drops the views' hold on it.
    cardAView.setOnClickListener(null);
    cardAView = null;
    cardBView.setOnClickListener(null);
    cardBView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
