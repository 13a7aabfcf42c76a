/*
 * Assigns MChatFragment's recycler and srl fields from the views with ids recycler and srl under
 * the given root, and sets both back to null on unbind. Both lookups are required, so a layout
 * missing either view fails at bind time. unbind can run once, and a second call throws
 * IllegalStateException.
 */
package com.zendabex.cgbqy.pageMessage.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MChatFragment_ViewBinding implements Unbinder {
  private MChatFragment target;

  @UiThread
  public MChatFragment_ViewBinding(MChatFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.srl = null;
  }
}
