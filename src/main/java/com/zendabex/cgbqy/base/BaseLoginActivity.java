/*
 * Sets up screens the way BaseActivity does, with the portrait lock, the context field and the
 * dialog shortcuts, but without reading stored user data, hiding views or holding disposables.
 * onCreate builds a single DialogHelper with the activity as host and cancel listener, and every
 * show or dismiss method forwards to it, so they must run after onCreate.
 */
package com.zendabex.cgbqy.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zendabex.cgbqy.utils.dialogUtil.DialogHelper;
import com.zendabex.cgbqy.utils.dialogUtil.inf.OnDialogCancelListener;
import com.zendabex.cgbqy.utils.dialogUtil.inf.OnDialogConfirmListener;

public class BaseLoginActivity extends AppCompatActivity implements OnDialogCancelListener {
    public Activity context;
    public DialogHelper mDialogHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixes portrait before any content is set, as BaseActivity does.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        // Builds the helper only once; one assigned earlier is kept.
        if (mDialogHelper==null){
            mDialogHelper=new DialogHelper(this, this);
        }
    }


    @Override
    public void onDialogCancelListener(AlertDialog dialog) {

    }

    //----------------------加载---提示对话框-----------------------------------------------
    public void showLoadingDialog(String msg){
        mDialogHelper.showLoadingDialog(msg);
    }
    public void showLoadingDialog(String msg,Boolean cancelOnBack){
        mDialogHelper.showLoadingDialog(msg, cancelOnBack);
    }
    /**
     * 显示一般提示信息对话
     */
    public void showMessageDialog(String msg,String buttonText,OnDialogConfirmListener onDialogConfirmListener){
        mDialogHelper.showMessageDialog(msg, buttonText, onDialogConfirmListener);
    }
    public void showSuccessDialog(String msg,OnDialogConfirmListener onDialogConfirmListener){
        mDialogHelper.showSuccessDialog(msg,onDialogConfirmListener);
    }
    public void showWarningDialog(String msg,OnDialogConfirmListener onDialogConfirmListener){
        mDialogHelper.showWarningDialog(msg,onDialogConfirmListener);
    }
    public void showWarningDialog(String title,String msg,OnDialogConfirmListener onDialogConfirmListener){
        mDialogHelper.showWarningDialog(title, msg, onDialogConfirmListener);
    }
   public void showErrorDialog(String msg){
        // Passes an empty confirm listener, so confirming the error dialog runs no screen code.
        mDialogHelper.showErrorDialog(msg, dialog -> {
        });
    }
    public void showBuyDialog(String message, String okText,
                              String cancelText, OnDialogConfirmListener onOkListener, OnDialogCancelListener onCancelListener,Boolean cancelable) {
        // The buy dialog is the helper's confirm dialog, with separate OK and cancel listeners.
        mDialogHelper.showConfirmDialog(message, okText, cancelText, onOkListener, onCancelListener, cancelable);
    }
    public void dismissDialog(){
        mDialogHelper.dismissDialog();
    }
    //----------------------加载---提示框对话框-----------------------------------------------

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
