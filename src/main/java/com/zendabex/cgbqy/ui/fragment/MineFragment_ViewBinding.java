/*
 * Wires MineFragment's views and clicks. The constructor looks up required views in the inflated
 * layout, assigns the four @BindView fields, and routes clicks on iv_head, sz, btn_tc and
 * ll_meinfo to onViewClicked through debouncing listeners. unbind reverses this once, clearing the
 * fields and detaching the listeners.
 */
package com.zendabex.cgbqy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View ivHeadView;

  private View szView;

  private View btnTcView;

  private View llMeinfoView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // iv_head is both a bound field and a click target, so one lookup serves both; the description
    // string names the field and method in the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    // Debouncing drops a click that arrives while an earlier one is still pending, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sz, "method 'onViewClicked'");
    szView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tc, "method 'onViewClicked'");
    btnTcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_meinfo, "method 'onViewClicked'");
    llMeinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // target is cleared first, so a second unbind fails here rather than touching the
    // already-released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvType = null;
    target.recycler = null;

    // Listeners are detached so that the views no longer hold a reference back to the fragment.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    szView.setOnClickListener(null);
    szView = null;
    btnTcView.setOnClickListener(null);
    btnTcView = null;
    llMeinfoView.setOnClickListener(null);
    llMeinfoView = null;
  }
}
