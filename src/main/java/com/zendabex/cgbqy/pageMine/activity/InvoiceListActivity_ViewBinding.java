/*
 * Binds an InvoiceListActivity to its layout. The constructor finds four views by id, stores them
 * in the activity's fields, and gives the back view a debouncing click listener that calls the
 * activity's no-argument onViewClicked. unbind undoes this by nulling the fields and removing the
 * listener. It clears target first and throws if target is already null, so each instance can be
 * unbound only once.
 */
package com.zendabex.cgbqy.pageMine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InvoiceListActivity_ViewBinding implements Unbinder {
    private InvoiceListActivity target;
    private View view7f0901cf;

    public InvoiceListActivity_ViewBinding(InvoiceListActivity target) {
        // The window's decor view is the search root, so the activity's content view must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public InvoiceListActivity_ViewBinding(final InvoiceListActivity target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnPublishHistory = Utils.findRequiredViewAsType(source, R.id.btn_publish_history, "field 'btnPublishHistory'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        this.view7f0901cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        InvoiceListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvTitle = null;
        target.btnPublishHistory = null;
        target.recycler = null;
        target.srl = null;
        // Removing the listener drops the anonymous class's hold on the activity.
        this.view7f0901cf.setOnClickListener(null);
        this.view7f0901cf = null;
    }
}
