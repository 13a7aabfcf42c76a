/*
 * A dimmed dialog for paying part of a worker's settlement. Its views are found in onCreate, which
 * runs on the first show. setStageItem can only fill them after that. Confirm passes the typed
 * amount on as text, as long as it is not empty.
 */
package com.zendabex.cgbqy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageClass.bean.SettlementBean;

/**
 * Pays one worker row in part: shows the row (setStageItem, after show) and passes the typed
 * amount to StagesListener. It stays open until the caller dismisses it.
 */
public class StagesDialog extends Dialog {
    private TextView tvName;
    private TextView tvMoney;
    private EditText etMoney;
    /**
     * Must be set before confirm is pressed: it is called without a null check.
     */
    private StagesListener listener;

    public void setListener(StagesListener listener) {
        this.listener = listener;
    }

    public StagesDialog(Context context) {
        super(context, R.style.my_dialog_new);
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
        setContentView(R.layout.dialog_stages);

        tvName = findViewById(R.id.tv_name);
        tvMoney = findViewById(R.id.tv_money);
        etMoney = findViewById(R.id.et_money);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // Only emptiness is checked. The text is not parsed or compared with what is still
            // owed, so the listener has to do that.
            if (TextUtils.isEmpty(etMoney.getText().toString())) {
                Toast.makeText(getContext(), "输入金额不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            listener.add(etMoney.getText().toString());
        });
        // A tap outside closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
    }

    public void setStageItem(SettlementBean bean) {
        tvName.setText(bean.getTrue_name());
        // Example: a sum paid of 300 and an owed amount of 200 read "已付款¥300，待付款¥200". The values
        // go in as given, with no formatting.
        tvMoney.setText("已付款¥" + bean.getSum_pay_money() + "，待付款¥" + bean.getEnter_pay_money());
    }

    public interface StagesListener {
        void add(String money);
    }
}
