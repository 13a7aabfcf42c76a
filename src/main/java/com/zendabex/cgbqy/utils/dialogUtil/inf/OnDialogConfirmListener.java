/*
 * Callback interface with the same shape as the cancel one: a single method receiving the
 * AlertDialog.
 */
package com.zendabex.cgbqy.utils.dialogUtil.inf;

import androidx.appcompat.app.AlertDialog;

public interface OnDialogConfirmListener {
    void onDialogConfirmListener(AlertDialog dialog);
}
