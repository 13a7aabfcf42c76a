/*
 * Grants a dispatched worker's salary from LaborUserHistoryActivity, then applies for an invoice
 * on the same dispatch in LaborInvoiceActivity. The setup gives the company a balance of 10000,
 * one dispatch, and a worker whose sign-up has status "1". The grant is approved before the
 * invoice step, and the invoice screen then shows the granted ¥3000.00 as its amount.
 */
package com.zendabex.cgbqy.pageMain;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.row;
import static com.zendabex.cgbqy.AppTestSupport.text;
import static com.zendabex.cgbqy.AppTestSupport.toast;
import static com.zendabex.cgbqy.AppTestSupport.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.cgbqy.AppTestSupport;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMain.activity.LaborInvoiceActivity;
import com.zendabex.cgbqy.pageMain.activity.LaborUserHistoryActivity;
import com.zendabex.cgbqy.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaborSalaryTest {

    @Test
    public void grantAWorkersSalaryThenInvoiceTheDispatch() {
        String uid = AppTestSupport.logInNewUser(RuntimeEnvironment.getApplication(), true);
        AppServer s = AppTestSupport.server();
        s.setBalance(uid, 10000);
        String labor = s.seed("labor", uid, "w_name", "普工", "dispatch", "5", "type", "0", "invoice_industry", "3", "tax", "6");
        String worker = s.addWorker("赵六", "13700000001");
        // signUp returns the sign-up's id, and that record is set to status "1" directly on the
        // server.
        s.record(s.signUp(worker, labor)).put("status", "1");

        // LaborDispatchFragment opens the worker's salary records with the dispatch and worker ids
        Activity history = Robolectric.buildActivity(LaborUserHistoryActivity.class,
                new Intent().putExtra("id", labor).putExtra("uid", worker)).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler);
        click(history, R.id.btn_submit);
        // An empty amount is refused on the device with a toast, so the toast is checked right
        // away.
        assertEquals("请输入发放金额", toast());
        type(history, R.id.et_money, "3000");
        click(history, R.id.btn_submit);
        assertEquals("平台确认中", text(row(list, 1, 0), R.id.tv_status));
        assertEquals("¥ 3000.00", text(row(list, 1, 0), R.id.tv_money));
        // The balance drops at submit, before any review: 10000 minus 3000 gives 7000.00.
        assertEquals("7000.00", s.userRecord(uid).s("amount"));

        s.review(s.records("grant", uid).get(0).s("id"), true, null);
        AppTestSupport.pull(history.findViewById(R.id.srl), true);
        // The status changes only after the review and a refresh, so the test pulls and then
        // waits.
        AppTestSupport.waitUntil(() -> text(row(list, 1, 0), R.id.tv_status).equals("已发放"));

        // LaborDetailsActivity opens the invoice screen with the dispatch id
        Activity invoice = Robolectric.buildActivity(LaborInvoiceActivity.class, new Intent().putExtra("id", labor)).setup().get();
        // The amount shown is the 3000 granted above, loaded from the server.
        AppTestSupport.waitUntil(() -> text(invoice, R.id.tv_money).equals("¥3000.00"));
        click(invoice, R.id.btn_submit);
        assertEquals("请输入开票金额", toast());
        type(invoice, R.id.et_money, "5000");
        click(invoice, R.id.btn_submit);
        // 5000 is over the 3000 available. The server refuses it, so the test waits for the toast.
        AppTestSupport.waitUntil(() -> "开票金额超出可开票额度".equals(toast()));
        type(invoice, R.id.et_money, "1000");
        type(invoice, R.id.et_name, "张三");
        type(invoice, R.id.et_phone, "13900000000");
        type(invoice, R.id.et_site, "深圳市南山区");
        click(invoice, R.id.btn_submit);
        Ui.confirm();
        assertEquals(true, invoice.isFinishing());
        AppServer.Rec applied = s.records("invoice", uid).get(0);
        // ref ties the invoice to the dispatch id, and the amount is stored with two decimals.
        assertEquals(labor + "|1000.00|张三|深圳市南山区", applied.s("ref") + "|" + applied.s("total") + "|" + applied.s("name") + "|" + applied.s("site"));
    }
}
