/*
 * Sets up each screen that extends it: onCreate locks portrait, stores itself in context, builds
 * one DialogHelper with the activity as host and cancel listener, and reloads the static UserInfo
 * fields from saved preferences while UID is empty. The show and dismiss methods only forward to
 * that helper, so onCreate must run before any of them. Subclasses add Rx subscriptions to
 * disposables, which onDestroy disposes.
 */
package com.zendabex.cgbqy.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zendabex.cgbqy.utils.SharedPreferencesUtils;
import com.zendabex.cgbqy.utils.dialogUtil.DialogHelper;
import com.zendabex.cgbqy.utils.dialogUtil.inf.OnDialogCancelListener;
import com.zendabex.cgbqy.utils.dialogUtil.inf.OnDialogConfirmListener;

import java.util.Calendar;

import io.reactivex.disposables.CompositeDisposable;

public class BaseActivity extends AppCompatActivity implements OnDialogCancelListener {
    public Activity context;
    public DialogHelper mDialogHelper;
    /** The screen's requests in flight, dropped when it is destroyed. */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏
        context = this;
        // Builds the helper only once; a helper assigned earlier is kept.
        if (mDialogHelper==null){
            mDialogHelper=new DialogHelper(this, this);
        }
        // Preferences are read only while the static UID is empty. Once a stored uid is loaded,
        // later screens skip the read, but with no stored uid each new screen reads again.
        if ("".equals(UserInfo.UID)) {
            getUserData();
        }
    }

    protected void hideView(View view) {//在 2022-01-22 之前隐藏该视图

        // Sets a non-null view GONE only while the device clock is before a fixed moment; it never
        // makes a view visible again.
        if (view != null) {
            // getInstance uses the default time zone, so the cutoff is local midnight. The smaller
            // fields are zeroed because the calendar starts from the current time.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, 2022);
            calendar.set(Calendar.MONTH, 0);
            calendar.set(Calendar.DAY_OF_MONTH, 22);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (System.currentTimeMillis() < calendar.getTimeInMillis()) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 读取本地存入的用户信息
     */
    public void getUserData() {
        // Each key's default matches the field's starting value in UserInfo, e.g. "0" for status
        // and "3" for enterstatus, so a missing key yields the same value the field starts with.
        // The String cast needs each key to have been stored as a String.
        UserInfo.UID = (String) SharedPreferencesUtils.getParam(this, "uid", "");
        UserInfo.USER_TOKEN = (String) SharedPreferencesUtils.getParam(this, "usertoken", "");
        UserInfo.PHONE = (String) SharedPreferencesUtils.getParam(this, "phone", "");
        UserInfo.HEADIMG = (String) SharedPreferencesUtils.getParam(this, "headimg", "");
        UserInfo.NICKNAME = (String) SharedPreferencesUtils.getParam(this, "nickname", "");
        UserInfo.USERNAME = (String) SharedPreferencesUtils.getParam(this, "username", "");
        UserInfo.STATUS = (String) SharedPreferencesUtils.getParam(this, "status", "0");
        UserInfo.ENTERSTATUS = (String) SharedPreferencesUtils.getParam(this, "enterstatus", "3");
        UserInfo.WNAME = (String) SharedPreferencesUtils.getParam(this, "wname", "");
        UserInfo.WEMAIL = (String) SharedPreferencesUtils.getParam(this, "wemail", "");
        UserInfo.WADDRESS = (String) SharedPreferencesUtils.getParam(this, "waddress", "");
        UserInfo.IDCARD = (String) SharedPreferencesUtils.getParam(this, "idcard", "");
    }

    /**
     * Empty, so cancelling a helper dialog runs no screen code unless a subclass overrides this.
     */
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
     * 显示一般提示信息对话框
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
    public void showWarningDialog2(String msg, String buttonText, OnDialogConfirmListener onDialogConfirmListener, boolean withCancel) {
        mDialogHelper.showWarningDialog2(msg,buttonText,onDialogConfirmListener,withCancel);
    }
    public void showErrorDialog(String msg){
        // An empty confirm listener is passed, so confirming runs no screen code.
        mDialogHelper.showErrorDialog(msg, dialog -> {
        });
    }
    public void showBuyDialog(String message, String okText,
                              String cancelText, OnDialogConfirmListener onOkListener, OnDialogCancelListener onCancelListener,Boolean cancelable) {
        // Maps onto the helper's confirm dialog, with separate OK and cancel listeners.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // CompositeDisposable also disposes anything added after this call, so subscriptions
        // started later are cancelled at once.
        disposables.dispose();
    }

}
