/*
 * onCreate sets the layout and binds etMoney, and ButterKnife wires the confirm button to
 * onViewClicked. A tap checks only that the field is not empty: empty input shows a toast and
 * stops, and any other text goes to the listener as typed, without parsing. The dialog is dimmed
 * and can be cancelled by tapping outside.
 */
package com.zendabex.cgbqy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendabex.cgbqy.R;

/**
 * Asks for an amount and passes the typed text to PaymentListener.
 */
public class PaymentDialog extends Dialog {
    @BindView(R.id.et_money)
    EditText etMoney;

    private Context mContext;

    private PaymentListener listener;

    public void setListener(PaymentListener listener) {
        this.listener = listener;
    }

    public PaymentDialog(Context context) {
        super(context, R.style.my_dialog_new);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.dimAmount = 0.5f;  //0是黑色全透明，1是全黑
            getWindow().setAttributes(lp);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.dialog_payment);

        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
    }

    /**
     * The button is bound by id only, with no field, so the handler takes no View.
     */
    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // Only zero-length text is rejected. For example, a single space " " has length 1, so it
        // passes and reaches the listener.
        if (TextUtils.isEmpty(etMoney.getText().toString())) {
            Toast.makeText(mContext, "输入金额不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // setListener must have been called before a non-empty confirm, and the dialog stays open
        // after add is called.
        listener.add(etMoney.getText().toString());
    }

    public interface PaymentListener {
        void add(String money);
    }
}
