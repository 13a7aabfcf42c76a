/*
 * Connects PublishListFragment's recycler and srl fields to views in the inflated layout and
 * clears them again. The constructor looks each view up by id and throws if one is missing or has
 * the wrong type. unbind nulls both fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.zendabex.cgbqy.pageClass.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PublishListFragment_ViewBinding implements Unbinder {
  private PublishListFragment target;

  public PublishListFragment_ViewBinding(PublishListFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the layout has no view with this id.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PublishListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the null check above.
    this.target = null;

    target.recycler = null;
    target.srl = null;
  }
}
