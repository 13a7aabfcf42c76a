/*
 * Shows a full-width share sheet at the bottom of the screen with four targets and a cancel entry.
 * A tap on a target passes a code from 1 to 4 to ShareListener, while the cancel entry dismisses
 * the dialog itself. Window placement, width and dim level are applied in show(), once the window
 * has been created.
 */
package com.zendabex.cgbqy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendabex.cgbqy.R;

public class ShareDialog extends Dialog {
    @BindView(R.id.ll_qq1)
    LinearLayout llQq1;
    @BindView(R.id.ll_qq2)
    LinearLayout llQq2;
    private Context mContext;

    private ShareListener mListener;

    public void setListener(ShareListener mListener) {
        this.mListener = mListener;
    }

    public ShareDialog(Context context) {
        super(context, R.style.my_dialog_new);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No dimAmount is set here; show() sets it together with gravity and width.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.dialog_share);

        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Codes by id: wechat gives 1, wechat2 gives 2, qq gives 3 and qq2 gives 4. These four taps
     * leave the dialog open, and the listener must be set before them.
     */
    @OnClick({R.id.wechat, R.id.wechat2, R.id.qq, R.id.qq2, R.id.tv_false})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wechat:

                mListener.chooseTrue(1);
                break;
            case R.id.wechat2:

                mListener.chooseTrue(2);
                break;
            case R.id.qq:

                mListener.chooseTrue(3);
                break;
            case R.id.qq2:

                mListener.chooseTrue(4);
                break;
            case R.id.tv_false:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so the attributes are changed after it,
        // and they are applied again on every show.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        //设置gravity，显示在底部
        layoutParams.gravity = Gravity.BOTTOM;
        //宽度
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        //背景变暗程度
        layoutParams.dimAmount = 0.5f;

        getWindow().setAttributes(layoutParams);
    }

    /**
     * Hides only the llQq1 container. llQq1 is bound in onCreate, so call this after show().
     */
    public void hideQQ() {
        llQq1.setVisibility(View.GONE);
    }

    public interface ShareListener {
        void chooseTrue(int poi);
    }
}
