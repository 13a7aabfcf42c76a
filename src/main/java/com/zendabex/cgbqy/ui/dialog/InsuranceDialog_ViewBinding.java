/*
 * Fills InsuranceDialog's three view fields from the dialog's decor view and clears them again on
 * unbind. ButterKnife.bind(InsuranceDialog) creates it through the one-argument constructor.
 */
package com.zendabex.cgbqy.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;

public class InsuranceDialog_ViewBinding implements Unbinder {
    private InsuranceDialog target;

    public InsuranceDialog_ViewBinding(InsuranceDialog target) {
        // The decor view holds the inflated layout only after setContentView, so this must run
        // after the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    public InsuranceDialog_ViewBinding(InsuranceDialog target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view is not
        // of the requested type.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", TextView.class);
    }

    @Override
    public void unbind() {
        InsuranceDialog target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.tv_title = null;
        target.btn_sure = null;
    }
}
