/*
 * Binds TiXianRecordActivity's views by id and wires the back button to the activity's
 * onViewClicked handler; unbind undoes this. The one-argument constructor looks views up in the
 * window's decor view, so it must run after the activity has set its content view.
 * findRequiredViewAsType throws if an id is missing or the view has another type. unbind may run
 * only once per binding.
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

public class TiXianRecordActivity_ViewBinding implements Unbinder {

    private TiXianRecordActivity target;

    /**
     * Kept only so unbind can detach the click listener that the constructor set on it.
     */
    private View backView;

    public TiXianRecordActivity_ViewBinding(TiXianRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TiXianRecordActivity_ViewBinding(final TiXianRecordActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnPublishHistory = Utils.findRequiredViewAsType(source, R.id.btn_publish_history, "field 'btnPublishHistory'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        // ButterKnife's debouncing listener treats a burst of taps as one click, so a double tap
        // runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        TiXianRecordActivity target = this.target;
        // A second unbind call reaches this throw, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvTitle = null;
        target.btnPublishHistory = null;
        target.recycler = null;
        target.srl = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
