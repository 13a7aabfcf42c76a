/*
 * Callback interface with one method that passes an AlertDialog to whoever implements it.
 */
package com.zendabex.cgbqy.utils.dialogUtil.inf;

import androidx.appcompat.app.AlertDialog;

public interface OnDialogCancelListener {
    void onDialogCancelListener(AlertDialog dialog);
}
