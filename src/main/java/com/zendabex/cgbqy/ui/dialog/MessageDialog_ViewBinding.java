/*
 * Connects MessageDialog's message view and both buttons, and routes each button click to
 * onViewClicked through a debouncing listener. The button views are also kept in their own fields,
 * so unbind can remove their listeners as well as clear the dialog's view fields.
 */
package com.zendabex.cgbqy.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;

public class MessageDialog_ViewBinding implements Unbinder {
    private MessageDialog target;

    private View bynCancleView;
    private View btnTrueView;

    public MessageDialog_ViewBinding(MessageDialog target) {
        // Uses the decor view as the lookup root, which holds the layout only after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public MessageDialog_ViewBinding(MessageDialog target, View source) {
        this.target = target;

        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        View view;
        // This one lookup feeds both the field and the click method, so its description names
        // both; a missing id throws with that text.
        view = Utils.findRequiredView(source, R.id.byn_cancle, "field 'bynCancle' and method 'onViewClicked'");
        // castView checks that the found view is a TextView before it is stored in the dialog.
        target.bynCancle = Utils.castView(view, R.id.byn_cancle, "field 'bynCancle'", TextView.class);
        bynCancleView = view;
        // ButterKnife's DebouncingOnClickListener ignores repeat clicks that come in quick
        // succession, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_true, "field 'btnTrue' and method 'onViewClicked'");
        target.btnTrue = Utils.castView(view, R.id.btn_true, "field 'btnTrue'", TextView.class);
        btnTrueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MessageDialog target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMsg = null;
        target.bynCancle = null;
        target.btnTrue = null;

        // Each anonymous listener holds target, so detaching them stops the button views from
        // keeping the dialog reachable after unbind.
        bynCancleView.setOnClickListener(null);
        bynCancleView = null;
        btnTrueView.setOnClickListener(null);
        btnTrueView = null;
    }
}
