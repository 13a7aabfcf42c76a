/*
 * Connects LoginActivity's views and click handlers. The constructor looks up each view by id
 * under a given root, assigns the three activity fields, and sends clicks on five buttons to
 * onViewClicked; unbind() undoes this. It keeps its own references to the five clicked views, so
 * unbind can remove their listeners after the activity's fields are nulled.
 */
package com.zendabex.cgbqy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnRegisterView;
  private View btnVercodeView;
  private View btnPwView;
  private View btnLoginView;
  private View btnNologinView;

  public LoginActivity_ViewBinding(LoginActivity activity) {
    // Uses the window's decor view as the root, so it only finds the views once setContentView has
    // run.
    this(activity, activity.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'etPw'", EditText.class);
    // btn_register is both a field and a click target, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
    btnRegisterView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_vercode, "method 'onViewClicked'");
    btnVercodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pw, "method 'onViewClicked'");
    btnPwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nologin, "method 'onViewClicked'");
    btnNologinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPw = null;
    target.btnRegister = null;

    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnVercodeView.setOnClickListener(null);
    btnVercodeView = null;
    btnPwView.setOnClickListener(null);
    btnPwView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnNologinView.setOnClickListener(null);
    btnNologinView = null;
  }
}
