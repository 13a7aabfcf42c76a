package com.zendabex.cgbqy.ui;

import static com.zendabex.cgbqy.AppTestSupport.server;
import static com.zendabex.cgbqy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.ui.activity.RegisterActivity;
import com.zendabex.cgbqy.ui.activity.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    @Test
    public void agreementAndPolicyShowTheServersTexts() {
        server();
        for (int type = 0; type < 2; type++) {
            Activity a = Robolectric.buildActivity(WebviewActivity.class, new Intent().putExtra("type", type)).setup().get();
            WebView web = a.findViewById(R.id.webview);
            waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            String title = type == 0 ? "服务协议" : "隐私政策";
            assertEquals(title, ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>" + title));
        }
    }

    @Test
    public void registerWithSmsCode() {
        String phone = "13700000001";
        Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        server();
        type(a, R.id.et_phone, phone);
        a.findViewById(R.id.btn_code).performClick();
        waitUntil(() -> server().lastSms(phone) != null);
        type(a, R.id.et_code, server().lastSms(phone));
        type(a, R.id.et_pw, "abc123");
        type(a, R.id.et_pw2, "abc124");
        a.findViewById(R.id.btn_register).performClick();
        waitUntil(() -> "两次输入的密码不一致".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.et_pw2, "abc123");
        a.findViewById(R.id.btn_register).performClick();
        waitUntil(a::isFinishing);
        assertNotNull(server().login(phone, "abc123"));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
