/*
 * Connects a MainChildFragment's recycler field to the view with id recycler under the given root,
 * and clears it again on unbind. The lookup is required, so binding fails if that view is absent.
 * unbind may run only once: a second call throws IllegalStateException because the target is
 * already null.
 */
package com.zendabex.cgbqy.pageMain.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;

public class MainChildFragment_ViewBinding implements Unbinder {
  private MainChildFragment target;

  @UiThread
  public MainChildFragment_ViewBinding(MainChildFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
