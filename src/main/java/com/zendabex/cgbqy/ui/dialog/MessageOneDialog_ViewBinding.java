/*
 * Connects MessageOneDialog's message view and its single button, and sends button clicks through
 * a debouncing listener to onViewClicked. unbind undoes both the field bindings and the listener.
 */
package com.zendabex.cgbqy.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;

public class MessageOneDialog_ViewBinding implements Unbinder {
    private MessageOneDialog target;

    private View btnTrueView;

    public MessageOneDialog_ViewBinding(MessageOneDialog target) {
        // The decor view holds the layout only after setContentView, so binding has to follow it.
        this(target, target.getWindow().getDecorView());
    }

    public MessageOneDialog_ViewBinding(MessageOneDialog target, View source) {
        this.target = target;

        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        View view;
        // One lookup feeds both the field and the click method, so the description names both; it
        // is the text of the exception if the id is missing.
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
        MessageOneDialog target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMsg = null;
        target.btnTrue = null;

        // The listener holds target, so removing it stops the button from keeping the dialog
        // reachable.
        btnTrueView.setOnClickListener(null);
        btnTrueView = null;
    }
}
