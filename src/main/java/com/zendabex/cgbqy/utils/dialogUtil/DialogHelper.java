package com.zendabex.cgbqy.utils.dialogUtil;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zendabex.cgbqy.utils.dialogUtil.inf.OnDialogCancelListener;
import com.zendabex.cgbqy.utils.dialogUtil.inf.OnDialogConfirmListener;

/**
 * Shows one dialog at a time for an activity: a new one replaces the one on screen, and
 * dismissDialog closes the loading dialog only (a message or a question stays until its own
 * button or back closes it). A button closes its dialog before its listener runs, so the listener
 * may open the next dialog. Cancelling (back key, a cancel button) calls the cancel listener: the
 * one given to showConfirmDialog, otherwise the one given to the constructor.
 */
public class DialogHelper {
    private final Activity mContext;
    private final OnDialogCancelListener mCancelListener;
    private AlertDialog mDialog;
    /** Whether mDialog is a loading dialog. */
    private boolean mLoading;

    public DialogHelper(Activity context, OnDialogCancelListener cancelListener) {
        this.mContext = context;
        this.mCancelListener = cancelListener;
    }

    public void showLoadingDialog(String msg) {
        showLoadingDialog(msg, true);
    }

    /**
     * cancelOnBack: whether the back key closes the loading dialog.
     */
    public void showLoadingDialog(String msg, Boolean cancelOnBack) {
        int pad = (int) (20 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(mContext));
        TextView text = new TextView(mContext);
        text.setPadding(pad, 0, 0, 0);
        text.setText(msg);
        layout.addView(text);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setView(layout);
        show(builder, cancelOnBack != null && cancelOnBack, null);
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(false);
            mLoading = true;
        }
    }

    /**
     * A message with one button whose text is buttonText.
     */
    public void showMessageDialog(String message, String buttonText, OnDialogConfirmListener l) {
        show(builder(null, message).setPositiveButton(buttonText, confirm(l)), true, null);
    }

    public void showSuccessDialog(String msg, OnDialogConfirmListener l) {
        show(builder("成功", msg).setPositiveButton("确定", confirm(l)), true, null);
    }

    public void showWarningDialog(String msg, OnDialogConfirmListener l) {
        showWarningDialog("提示", msg, l);
    }

    public void showWarningDialog(String title, String msg, OnDialogConfirmListener l) {
        show(builder(title, msg).setPositiveButton("确定", confirm(l)), true, null);
    }

    /**
     * A warning whose confirm button reads buttonText; withCancel adds a "取消" button.
     */
    public void showWarningDialog2(String message, String buttonText, OnDialogConfirmListener l, boolean withCancel) {
        AlertDialog.Builder builder = builder("提示", message).setPositiveButton(buttonText, confirm(l));
        if (withCancel) {
            builder.setNegativeButton("取消", cancel(null));
        }
        show(builder, true, null);
    }

    public void showErrorDialog(String msg, OnDialogConfirmListener l) {
        show(builder("错误", msg).setPositiveButton("确定", confirm(l)), true, null);
    }

    /**
     * A question with a confirm button (okText) and a cancel button (cancelText); cancelable
     * also lets the back key cancel it.
     */
    public void showConfirmDialog(String message, String okText, String cancelText, OnDialogConfirmListener onOk,
                                  OnDialogCancelListener onCancel, Boolean cancelable) {
        AlertDialog.Builder builder = builder("提示", message)
                .setPositiveButton(okText, confirm(onOk))
                .setNegativeButton(cancelText, cancel(onCancel));
        show(builder, cancelable != null && cancelable, onCancel);
    }

    public void dismissDialog() {
        if (mLoading) {
            closeShown();
        }
    }

    private void closeShown() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        mLoading = false;
    }

    private AlertDialog.Builder builder(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setMessage(message);
        if (title != null) {
            builder.setTitle(title);
        }
        return builder;
    }

    private DialogInterface.OnClickListener confirm(OnDialogConfirmListener l) {
        return (d, which) -> {
            AlertDialog dialog = (AlertDialog) d;
            close(dialog);
            if (l != null) {
                l.onDialogConfirmListener(dialog);
            }
        };
    }

    private DialogInterface.OnClickListener cancel(OnDialogCancelListener l) {
        return (d, which) -> {
            AlertDialog dialog = (AlertDialog) d;
            close(dialog);
            OnDialogCancelListener listener = l != null ? l : mCancelListener;
            if (listener != null) {
                listener.onDialogCancelListener(dialog);
            }
        };
    }

    private void show(AlertDialog.Builder builder, boolean cancelable, OnDialogCancelListener onCancel) {
        closeShown();
        if (mContext.isFinishing()) {
            return;
        }
        AlertDialog dialog = builder.setCancelable(cancelable).create();
        dialog.setOnCancelListener(d -> {
            if (mDialog == dialog) {
                mDialog = null;
            }
            OnDialogCancelListener listener = onCancel != null ? onCancel : mCancelListener;
            if (listener != null) {
                listener.onDialogCancelListener(dialog);
            }
        });
        mDialog = dialog;
        dialog.show();
    }

    private void close(AlertDialog dialog) {
        if (mDialog == dialog) {
            mDialog = null;
        }
        dialog.dismiss();
    }
}
