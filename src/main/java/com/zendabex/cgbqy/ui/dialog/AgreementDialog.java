package com.zendabex.cgbqy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.zendabex.cgbqy.R;

/**
 * First-start consent: agree or decline, with links to the user agreement (xieyi) and the
 * privacy policy (yinsi). It can't be cancelled, so one of the two answers always comes; the
 * listener dismisses it.
 */
public class AgreementDialog extends Dialog {

    private AgreementListener listener;

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    public AgreementDialog(Context context) {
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
        setContentView(R.layout.dialog_aggrement);

        findViewById(R.id.btn_true).setOnClickListener(v -> listener.confirm());
        findViewById(R.id.btn_cancel).setOnClickListener(v -> listener.cancel());
        findViewById(R.id.tv_xieyi).setOnClickListener(v -> listener.xieyi());
        findViewById(R.id.tv_yinsi).setOnClickListener(v -> listener.yinsi());
        setCancelable(false);
    }

    public interface AgreementListener {
        void confirm();

        void cancel();

        void xieyi();

        void yinsi();
    }
}
