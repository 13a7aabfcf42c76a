/*
 * Butter Knife binding for WorkManagerActivity. The constructor looks up each required view in the
 * source view and assigns it to the activity's fields, then attaches a debounced click listener to
 * iv_back. unbind reverses this. The one-argument constructor searches the window's decor view, so
 * it must run after setContentView or the required lookups throw. unbind may run only once: a
 * second call throws, and the first leaves the activity holding no bound views.
 */
package com.zendabex.cgbqy.pageClass.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;
import com.donkingliang.labels.LabelsView;

/**
 * Binds WorkManagerActivity's views to its fields and routes iv_back clicks to onViewClicked().
 */
public class WorkManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private WorkManagerActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View view7f0901cf;

  public WorkManagerActivity_ViewBinding(WorkManagerActivity target) {
    // The decor view covers the whole window, so ids anywhere in the content view are found.
    this(target, target.getWindow().getDecorView());
  }

  public WorkManagerActivity_ViewBinding(final WorkManagerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is missing. The quoted
    // description names the field in that message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnPublishHistory = Utils.findRequiredViewAsType(source, R.id.btn_publish_history, "field 'btnPublishHistory'", TextView.class);
    target.tvTname = Utils.findRequiredViewAsType(source, R.id.tv_tname, "field 'tvTname'", TextView.class);
    target.tvTmoney = Utils.findRequiredViewAsType(source, R.id.tv_tmoney, "field 'tvTmoney'", TextView.class);
    target.biaoqian = Utils.findRequiredViewAsType(source, R.id.biaoqian, "field 'biaoqian'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEnter = Utils.findRequiredViewAsType(source, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ctime = Utils.findRequiredViewAsType(source, R.id.ctime, "field 'ctime'", TextView.class);
    target.snum = Utils.findRequiredViewAsType(source, R.id.snum, "field 'snum'", TextView.class);
    target.site = Utils.findRequiredViewAsType(source, R.id.site, "field 'site'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    // Looked up without a cast because only a click listener is attached.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0901cf = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run again, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WorkManagerActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnPublishHistory = null;
    target.tvTname = null;
    target.tvTmoney = null;
    target.biaoqian = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvEnter = null;
    target.tvStatus = null;
    target.ctime = null;
    target.snum = null;
    target.site = null;
    target.recycler = null;
    target.labels = null;

    // Detaching the listener stops the view from referencing the activity through the binding.
    view7f0901cf.setOnClickListener(null);
    view7f0901cf = null;
  }
}
