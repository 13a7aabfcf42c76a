/*
 * Turns each of the three outcomes of a QQ share callback into a short toast, using the context
 * passed at construction.
 */
package com.zendabex.cgbqy.ui;

import android.content.Context;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ share listener: tells the user how the share ended.
 */
public class BaseUIListener implements IUiListener {

    private final Context context;

    public BaseUIListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Object response) {
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(UiError error) {
        // String concatenation shows a null errorMessage as "null" after the colon.
        Toast.makeText(context, "分享失败：" + error.errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
    }
}
