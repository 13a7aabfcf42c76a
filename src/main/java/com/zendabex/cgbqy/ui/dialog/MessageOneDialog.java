/*
 * Shows a dimmed single-button message dialog whose button forwards to MessageOneListener.
 * onCreate sets the layout and binds the views, and ButterKnife wires the button to onViewClicked
 * at that point. setMsg and the tap therefore need the dialog to be created first, as after
 * show().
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

public class MessageOneDialog extends Dialog {

    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.btn_true)
    TextView btnTrue;
    private Context mContext;

    private MessageOneListener listener;

    public void setListener(MessageOneListener listener) {
        this.listener = listener;
    }

    public MessageOneDialog(Context context) {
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
        setContentView(R.layout.dialog_message_one);

        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
    }

    /**
     * The switch has one case, matching the one bound id. The listener must be set before the tap,
     * and the dialog is not dismissed here.
     */
    @OnClick(R.id.btn_true)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_true:
                listener.confirm();
                break;

        }
    }

    /**
     * tvMsg exists only after onCreate has bound it.
     */
    public void setMsg(String msg) {
        tvMsg.setText(msg);
    }

    public interface MessageOneListener {
        void confirm();
    }
}
