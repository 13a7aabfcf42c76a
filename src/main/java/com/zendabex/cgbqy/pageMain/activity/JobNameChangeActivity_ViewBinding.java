/*
 * Connects JobNameChangeActivity's annotated view fields and back-button handler to views under a
 * root view, and detaches them again. The constructor looks up each required view and attaches the
 * click listener. unbind nulls those fields and removes the listener, and it may run only once per
 * instance.
 */
package com.zendabex.cgbqy.pageMain.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;

public class JobNameChangeActivity_ViewBinding implements Unbinder {
  private JobNameChangeActivity target;

  /**
   * Keeps the back view so unbind can remove its listener.
   */
  private View view2131296719;

  public JobNameChangeActivity_ViewBinding(JobNameChangeActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public JobNameChangeActivity_ViewBinding(final JobNameChangeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is absent or the view has the
    // wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnPublishHistory = Utils.findRequiredViewAsType(source, R.id.btn_publish_history, "field 'btnPublishHistory'", TextView.class);
    target.recycler1 = Utils.findRequiredViewAsType(source, R.id.recycler1, "field 'recycler1'", RecyclerView.class);
    target.recycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recycler2'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296719 = view;
    // The debouncing listener drops clicks that follow a previous one in quick succession, so
    // finish is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    JobNameChangeActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnPublishHistory = null;
    target.recycler1 = null;
    target.recycler2 = null;

    view2131296719.setOnClickListener(null);
    view2131296719 = null;
  }
}
