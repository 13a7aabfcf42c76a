/*
 * Drives enterprise certification from start to finish under Robolectric against the test server
 * reached through server(). A new user fills in and submits the company form, enters the bank
 * account on the payment screen, and the test checks the stored record. The same activity is then
 * rebuilt twice more, and each build reads the server's current state. First it opens while under
 * review: read-only and linking to the platform account. It opens again after the server approves
 * and remits an amount, which the user must type back. Screens built with buildActivity do not
 * pass results to each other, so started intents and results are handed over by hand through
 * Robolectric shadows.
 */
package com.zendabex.cgbqy.pageMine;

import static com.zendabex.cgbqy.AppTestSupport.city;
import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.dialog;
import static com.zendabex.cgbqy.AppTestSupport.logInNewUser;
import static com.zendabex.cgbqy.AppTestSupport.server;
import static com.zendabex.cgbqy.AppTestSupport.text;
import static com.zendabex.cgbqy.AppTestSupport.toast;
import static com.zendabex.cgbqy.AppTestSupport.waitUntil;
import static com.zendabex.cgbqy.pageMine.MineTestSupport.pickImage;
import static com.zendabex.cgbqy.pageMine.MineTestSupport.row;
import static com.zendabex.cgbqy.pageMine.MineTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;


import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMine.activity.EnterpriseCertificationActivity;
import com.zendabex.cgbqy.pageMine.activity.PaymentActivity;
import com.zendabex.cgbqy.pageMine.activity.PlatformAccountActivity;
import com.zendabex.cgbqy.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * J11–J15: enterprise certification submitted with its bank account, seen under review with the
 * platform's account, then completed by confirming the amount the platform remitted.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseCertificationTest {

    @Test
    public void submitsWithBankAccountThenConfirmsTheRemittance() throws Exception {
        String uid = logInNewUser(RuntimeEnvironment.getApplication(), false);
        EnterpriseCertificationActivity a = Robolectric.buildActivity(EnterpriseCertificationActivity.class).setup().get();
        // Setup shows the shared dialog while the screen loads, and the fields are filled only
        // once it has closed.
        waitUntil(() -> !dialog().isShowing());
        View root = a.getWindow().getDecorView();
        type(root, R.id.et_enter_name, "深蓝科技有限公司");
        type(root, R.id.et_enter_email, "hr@deepblue.cn");
        type(root, R.id.et_enter_number, "91440300MA5F123456");
        type(root, R.id.et_enter_site, "科技园二路8号");
        // Scale and industry are chosen from list dialogs by the row's label. Industry takes two
        // picks: a category, then its sub-item.
        click(a, R.id.tv_enter_scale);
        click(row(dialog().findViewById(R.id.recycler), "20-99人"));
        click(a, R.id.tv_industry);
        click(row(dialog().findViewById(R.id.recycler), "现代服务"));
        click(row(dialog().findViewById(R.id.recycler), "信息技术服务"));
        click(a, R.id.tv_city);
        city("广东省", "深圳市", "南山区");
        // City picking finishes asynchronously. The test polls the activity's private
        // enter_district field by reflection until it is non-zero, so the choice is stored before
        // the images and the submit.
        Field district = EnterpriseCertificationActivity.class.getDeclaredField("enter_district");
        district.setAccessible(true);
        waitUntil(() -> {
            try {
                return district.getInt(a) != 0;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Each image goes through MineTestSupport.pickImage, which waits out the picker's
        // reopening delay before clicking.
        pickImage(a, a.findViewById(R.id.iv_enter_logo));
        pickImage(a, a.findViewById(R.id.iv_enter_license));
        click(a, R.id.btn_submit);
        // With the agreement box unticked, submission is refused with this toast.
        assertEquals("请先勾选合同协议后", toast());

        ((CheckBox) a.findViewById(R.id.cb_xieyi)).setChecked(true);
        click(a, R.id.btn_submit);
        // getNextStartedActivity consumes the intent. It is used both to build the payment screen
        // and as the request whose result is delivered below.
        Intent toPayment = shadowOf(a).getNextStartedActivity();
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, toPayment).setup().get();
        // The company name typed on the first screen reaches the payment form as the account
        // holder.
        assertEquals("深蓝科技有限公司", text(payment, R.id.et_open_account));
        View form = payment.getWindow().getDecorView();
        type(form, R.id.et_public_number, "4000021209100012345");
        type(form, R.id.et_bank_name, "中国工商银行");
        type(form, R.id.et_bank_site, "深圳科技园支行");
        type(form, R.id.et_enter_money, "0.50");
        click(payment, R.id.btn_submit);
        assertTrue(payment.isFinishing());
        // Robolectric does not route the payment screen's result back, so it is delivered to the
        // certification screen by hand. That screen then finishes on its own.
        shadowOf(a).receiveResult(toPayment, Activity.RESULT_OK, shadowOf(payment).getResultIntent());
        waitUntil(a::isFinishing);
        AppServer.Rec user = server().userRecord(uid);
        AppServer.Rec enter = (AppServer.Rec) user.get("enter");
        assertEquals("0", user.s("enter_status"));
        // The record stores codes for the chosen scale, industry, province, city and district
        // rather than their labels. It also holds the account number and the amount exactly as
        // typed.
        assertEquals("1 11 4 42 422 4000021209100012345 0.50", String.join(" ", enter.s("enter_scale"), enter.s("industry"),
                enter.s("enter_province"), enter.s("enter_city"), enter.s("enter_district"), enter.s("public_number"), enter.s("enter_money")));

        // A fresh screen for the same user loads the submitted record and shows it as not
        // editable.
        EnterpriseCertificationActivity review = Robolectric.buildActivity(EnterpriseCertificationActivity.class).setup().get();
        // The district label lands in tv_province and the city in tv_city, the city shown without
        // its 市 suffix.
        waitUntil(() -> text(review, R.id.tv_province).equals("南山区") && text(review, R.id.tv_city).equals("深圳"));
        assertEquals("企业认证审核中，不可编辑", text(review, R.id.tv_tishi));
        assertEquals("¥0.50 信息技术服务 20-99人", text(review, R.id.tv_enter_money) + " " + text(review, R.id.tv_industry) + " "
                + text(review, R.id.tv_enter_scale));
        click(review, R.id.btn_publish_history);
        PlatformAccountActivity platform = Robolectric.buildActivity(PlatformAccountActivity.class,
                shadowOf(review).getNextStartedActivity()).setup().get();
        // Waits for the platform's account number, which is shown in groups of four digits.
        waitUntil(() -> text(platform, R.id.tv_info).contains("账号：4000 0212 0910 0066 888"));

        // approveEnterprise returns the amount the server recorded as remitted. The test types it
        // back below.
        String remitted = server().approveEnterprise(uid);
        EnterpriseCertificationActivity confirm = Robolectric.buildActivity(EnterpriseCertificationActivity.class).setup().get();
        waitUntil(() -> text(confirm, R.id.tv_tishi).contains("确认打款金额"));
        click(confirm, R.id.tv_tishi);
        // A wrong amount is tried first and must be rejected with a toast before the returned
        // amount is entered.
        type(dialog().getWindow().getDecorView(), R.id.et_money, "9.99");
        click(dialog().findViewById(R.id.btn_confirm));
        waitUntil(() -> "打款金额不正确".equals(toast()));
        click(confirm, R.id.tv_tishi);
        type(dialog().getWindow().getDecorView(), R.id.et_money, remitted);
        click(dialog().findViewById(R.id.btn_confirm));
        waitUntil(() -> dialog().isShowing() && "企业认证成功".equals(text(dialog().getWindow().getDecorView(), android.R.id.message)));
        Dialog success = dialog();
        // The real-clock sleep and the looper idling give any timed dismissal its chance. The
        // check below therefore proves the success dialog waits for its button.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue("the success message stays until confirmed", success.isShowing());
        // The server already marks the certification passed before the dialog is dismissed.
        assertEquals("1", server().userRecord(uid).s("enter_status"));
        click(((androidx.appcompat.app.AlertDialog) success).getButton(Dialog.BUTTON_POSITIVE));
        waitUntil(() -> text(confirm, R.id.tv_tishi).equals("企业认证已通过"));
    }
}
