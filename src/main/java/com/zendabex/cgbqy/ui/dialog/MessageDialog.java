/*
 * Shows a dimmed two-button message dialog. The message and both button labels can be set, and the
 * confirm and cancel buttons forward to MessageListener. onCreate sets the layout and binds the
 * views, and ButterKnife attaches the click handlers at that point. setMsg and the button taps
 * therefore work only once the dialog has been created, for example after show().
 */
package com.zendabex.cgbqy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendabex.cgbqy.R;

public class MessageDialog extends Dialog {

    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.byn_cancle)
    TextView bynCancle;
    @BindView(R.id.btn_true)
    TextView btnTrue;
    private Context mContext;

    private MessageListener listener;

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    public MessageDialog(Context context) {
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

        // The flag makes the 0.5 dim level set above take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.dialog_message);

        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Both ids share this handler, which picks the callback by view id. The listener must be set
     * before either button is tapped, and neither branch dismisses the dialog.
     */
    @OnClick({R.id.btn_true, R.id.byn_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_true:
                listener.confirm();
                break;
            case R.id.byn_cancle:
                listener.cancel();
                break;
        }
    }

    /**
     * tvMsg is null until onCreate binds it, so call this after show().
     */
    public void setMsg(String msg) {
        tvMsg.setText(msg);
    }

    /**
     * Also relabels both buttons. For example, cancelText "No" and confirmText "Yes" set
     * byn_cancle to "No" and btn_true to "Yes".
     */
    public void setMsg(String msg, String cancelText, String confirmText) {
        tvMsg.setText(msg);
        bynCancle.setText(cancelText);
        btnTrue.setText(confirmText);
    }

    public interface MessageListener {
        void confirm();

        void cancel();
    }
}
