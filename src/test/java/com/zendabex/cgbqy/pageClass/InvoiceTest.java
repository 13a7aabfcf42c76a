/*
 * Robolectric test of requesting one invoice for two paid tasks. It pays a worker 100 on one task
 * and 50 on another, then opens InvoiceActivity with both task ids joined by a comma. The empty
 * form is refused, and a filled form sends the recipient's name, phone and address. The server's
 * invoice record must hold both ids and the total of 150.00, and confirming the success dialog
 * closes the screen.
 */
package com.zendabex.cgbqy.pageClass;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.dialog;
import static com.zendabex.cgbqy.AppTestSupport.server;
import static com.zendabex.cgbqy.AppTestSupport.toast;
import static com.zendabex.cgbqy.AppTestSupport.waitUntil;
import static com.zendabex.cgbqy.pageClass.Screens.logIn;
import static com.zendabex.cgbqy.pageClass.Screens.message;
import static com.zendabex.cgbqy.pageClass.Screens.open;
import static com.zendabex.cgbqy.pageClass.Screens.pay;
import static com.zendabex.cgbqy.pageClass.Screens.task;
import static com.zendabex.cgbqy.pageClass.Screens.worker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageClass.activity.InvoiceActivity;
import com.zendabex.cgbqy.server.AppServer.Rec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    @Test
    public void invoiceOfTheChosenTasksMailedToAnAddress() {
        String uid = logIn();
        // A balance of 1000 covers both payments below (100 + 50).
        server().setBalance(uid, 1000);
        String first = task(uid), second = task(uid);
        // Each task gets one worker and a paid payment request; the amounts add to the 150.00
        // expected in the record.
        pay(server().requestPayment(first, worker(first, "李四", "13700000041", 1), 100));
        pay(server().requestPayment(second, worker(second, "王五", "13700000042", 1), 50));
        // The task ids go in comma-joined as one string; the record's ref keeps that same form.
        InvoiceActivity a = open(InvoiceActivity.class, new Intent().putExtra("taskid", first + "," + second).putExtra("c_id", "0"));

        click(a.findViewById(R.id.btn_submit));
        // The first missing field, the recipient, is reported by a toast and nothing is sent.
        assertEquals("请输入收件人", toast());
        ((TextView) a.findViewById(R.id.et_name)).setText("张三");
        ((TextView) a.findViewById(R.id.et_phone)).setText("13800000000");
        ((TextView) a.findViewById(R.id.et_site)).setText("深圳市南山区科技园一路1号");
        click(a.findViewById(R.id.btn_submit));
        // The success message comes from the server's answer, so it is awaited.
        waitUntil(() -> "申请成功".equals(message()));
        Rec invoice = server().records("invoice", uid).get(0);
        // One joined string compares all five fields, so a failure shows each value; the total is
        // written with two decimals.
        assertEquals(first + "," + second + "|150.00|张三|13800000000|深圳市南山区科技园一路1号", invoice.s("ref") + "|" + invoice.s("total")
                + "|" + invoice.s("name") + "|" + invoice.s("phone") + "|" + invoice.s("site"));
        // Confirming the success dialog must close the invoice screen.
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
    }
}
