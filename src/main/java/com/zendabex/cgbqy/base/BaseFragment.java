/*
 * Gives fragments the same dialog shortcuts as the base activity: onAttach stores the host
 * activity in context, onViewCreated builds a DialogHelper on it with the fragment as cancel
 * listener, and each show or dismiss call forwards to that helper, so none may be called before
 * the view exists. On each resume it looks for a conversation_layout view in its own layout and
 * hides it while the device clock is before a fixed moment.
 */
package com.zendabex.cgbqy.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.utils.dialogUtil.DialogHelper;
import com.zendabex.cgbqy.utils.dialogUtil.inf.OnDialogCancelListener;
import com.zendabex.cgbqy.utils.dialogUtil.inf.OnDialogConfirmListener;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import java.util.Calendar;

public class BaseFragment extends Fragment implements OnDialogCancelListener {
    public DialogHelper mDialogHelper;
    public Activity context;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context is non-null here because onAttach runs before onViewCreated. The helper survives
        // view recreation because the field is kept and is only filled when null.
        if (mDialogHelper == null) {
            mDialogHelper = new DialogHelper(context, this);
        }
    }

    @Override
    public void onDialogCancelListener(AlertDialog dialog) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // getView is null when the fragment has no view. findViewById returns null when the layout
        // has no conversation_layout, and hideView ignores null.
        if(getView()!=null){
            ConversationLayout conversationLayout = getView().findViewById(R.id.conversation_layout); // 会话列表面板
            hideView(conversationLayout);
        }
    }

    private void hideView(View view) {//在 2022-01-22 之前隐藏该视图

        // Same check as in BaseActivity, on the local calendar: a view is only ever set GONE,
        // never restored.
        if (view != null) {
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

    //----------------------加载---提示对话框-----------------------------------------------
    public void showLoadingDialog(String msg){
        mDialogHelper.showLoadingDialog(msg);
    }
    public void showSuccessDialog(String msg){
        // Both this overload and showErrorDialog pass an empty confirm listener, so confirming
        // runs no fragment code.
        mDialogHelper.showSuccessDialog(msg, dialog -> {
        });
    }
    public void showSuccessDialog(String msg,OnDialogConfirmListener onDialogConfirmListener){
        mDialogHelper.showSuccessDialog(msg, onDialogConfirmListener);
    }
    public void showWarningDialog(String msg,OnDialogConfirmListener onDialogConfirmListener){
        mDialogHelper.showWarningDialog(msg,onDialogConfirmListener);
    }
    public void showBuyDialog(String message, String okText,
                              String cancelText, OnDialogConfirmListener onOkListener, OnDialogCancelListener onCancelListener,Boolean cancelable) {
        mDialogHelper.showConfirmDialog(message, okText, cancelText, onOkListener, onCancelListener, cancelable);
    }

    public void showErrorDialog(String msg){
        mDialogHelper.showErrorDialog(msg, dialog -> {
        });
    }
    /**消失 loading弹窗*/
    public void dismissDialog(){
        mDialogHelper.dismissDialog();
    }
    //----------------------加载---提示对话框-----------------------------------------------

    /**
     * Fragment与Activity建立关联的时候调用的(获取Activity)
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

}
