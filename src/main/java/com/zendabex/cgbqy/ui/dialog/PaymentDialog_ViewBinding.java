/*
 * Binds PaymentDialog's amount field and gives the confirm button a debouncing click listener that
 * calls onViewClicked with no arguments. unbind clears the field and removes the listener.
 */
package com.zendabex.cgbqy.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.cgbqy.R;

public class PaymentDialog_ViewBinding implements Unbinder {
    private PaymentDialog target;

    private View confirmView;

    public PaymentDialog_ViewBinding(PaymentDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public PaymentDialog_ViewBinding(PaymentDialog target, View source) {
        this.target = target;

        target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
        View view;
        // The dialog has no field for the confirm button, so the description names only the
        // method. confirmView keeps the view here so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PaymentDialog target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMoney = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
