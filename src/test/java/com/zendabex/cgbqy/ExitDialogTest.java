package com.zendabex.cgbqy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.zendabex.cgbqy.ui.dialog.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    @Test
    public void messageShowsAndEachButtonCallsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setListener(new MessageDialog.MessageListener() {
            @Override public void confirm() { calls.add("confirm"); }
            @Override public void cancle() { calls.add("cancel"); }
        });
        dialog.show();
        dialog.setMsg("确定要退出应用程序吗？");
        assertEquals("确定要退出应用程序吗？", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        dialog.findViewById(R.id.btn_true).performClick();
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.byn_cancle).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[confirm, cancel]", calls.toString());
    }
}
