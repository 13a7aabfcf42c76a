/*
 * Binds ShareDialog's two layout containers and hooks the five clickable ids to onViewClicked
 * through debouncing listeners. The dialog holds no field for the clickable views, so each is kept
 * in a field here, because unbind needs that reference to remove the listener. unbind clears both
 * containers, then detaches and drops all five listeners.
 */
package com.zendabex.cgbqy.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    private View wechatView;
    private View wechat2View;
    private View qqView;
    private View qq2View;
    private View tvFalseView;

    public ShareDialog_ViewBinding(ShareDialog target) {
        // The decor view holds the inflated layout only after setContentView, so binding must
        // follow it.
        this(target, target.getWindow().getDecorView());
    }

    public ShareDialog_ViewBinding(ShareDialog target, View source) {
        this.target = target;

        // Both containers are required: a layout missing either id throws here.
        target.llQq1 = Utils.findRequiredViewAsType(source, R.id.ll_qq1, "field 'llQq1'", LinearLayout.class);
        target.llQq2 = Utils.findRequiredViewAsType(source, R.id.ll_qq2, "field 'llQq2'", LinearLayout.class);
        View view;
        // These ids have no dialog field, so the description names only the method; a missing id
        // still throws with this text.
        view = Utils.findRequiredView(source, R.id.wechat, "method 'onViewClicked'");
        wechatView = view;
        // All five listeners pass the clicked view through, so onViewClicked can switch on its id.
        // Debouncing means a rapid second tap calls it only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat2, "method 'onViewClicked'");
        wechat2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qq, "method 'onViewClicked'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qq2, "method 'onViewClicked'");
        qq2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_false, "method 'onViewClicked'");
        tvFalseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShareDialog target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llQq1 = null;
        target.llQq2 = null;

        // Each anonymous listener holds target, so detaching all five stops the views from keeping
        // the dialog reachable after unbind.
        wechatView.setOnClickListener(null);
        wechatView = null;
        wechat2View.setOnClickListener(null);
        wechat2View = null;
        qqView.setOnClickListener(null);
        qqView = null;
        qq2View.setOnClickListener(null);
        qq2View = null;
        tvFalseView.setOnClickListener(null);
        tvFalseView = null;
    }
}
