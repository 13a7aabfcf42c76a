/*
 * Robolectric tests that drive the settlement screen against the in-process test server. Each test
 * logs in an enterprise, gives it a balance, seeds a task with hired workers and payment requests,
 * then opens the screen with the task id as an int extra and "task_status" as a string. The first
 * test walks the three tabs in turn: waiting for the worker (tab 0), to pay (tab 1) and paid (tab
 * 2). It checks totals, full and partial payment, dialling and deleting against both the views and
 * the server's records. The second test covers a refresh that fails while offline and a payment
 * whose answer arrives after the screen is destroyed.
 */
package com.zendabex.cgbqy.pageClass;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.dialog;
import static com.zendabex.cgbqy.AppTestSupport.pull;
import static com.zendabex.cgbqy.AppTestSupport.row;
import static com.zendabex.cgbqy.AppTestSupport.server;
import static com.zendabex.cgbqy.AppTestSupport.text;
import static com.zendabex.cgbqy.AppTestSupport.waitUntil;
import static com.zendabex.cgbqy.pageClass.Screens.logIn;
import static com.zendabex.cgbqy.pageClass.Screens.message;
import static com.zendabex.cgbqy.pageClass.Screens.open;
import static com.zendabex.cgbqy.pageClass.Screens.tab;
import static com.zendabex.cgbqy.pageClass.Screens.task;
import static com.zendabex.cgbqy.pageClass.Screens.worker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.cgbqy.AppTestSupport;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageClass.activity.SettlementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettlementTest {
    @Test
    public void settlementsPerStatusPaidInFullAndByInstalmentDeletedAndDialled() {
        String uid = logIn();
        // The balance of 1000 is what each payment below is deducted from, so the later balance
        // checks read 900.00 and then 880.00.
        server().setBalance(uid, 1000);
        String id = task(uid);
        // Both workers get status 1, which the worker helper documents as hired.
        String li = worker(id, "李四", "13700000011", 1), wang = worker(id, "王五", "13700000012", 1);
        // Three requests: 100 to 李四, 50 to 王五 and 30 to 李四. Only the first is kept, because the
        // test later checks that it became paid.
        String full = server().requestPayment(id, li, 100);
        server().requestPayment(id, wang, 50);
        String proposed = server().requestPayment(id, li, 30);
        // Setting the third request to status "0" is what puts it in the waiting-for-worker tab
        // instead of the to-pay tab.
        server().record(proposed).put("status", "0");
        SettlementActivity screen = open(SettlementActivity.class, new Intent().putExtra("taskid", Integer.parseInt(id)).putExtra("task_status", "0"));

        // to pay: nothing selected pays nothing; select all, then leave one out
        View page = tab(screen, 1);
        RecyclerView list = page.findViewById(R.id.recycler);
        // The bar at the bottom of the page holds the select-all checkbox, the running total and
        // the pay button that the steps below use.
        View bar = page.findViewById(R.id.wait_pay);
        // Waits for two rows in the to-pay list. 王五's request is on top, with nothing paid yet and
        // ¥50.00 owed.
        assertEquals("王五|已付款¥0.00|¥50.00", text(row(list, 2, 0), R.id.tv_name) + "|" + text(list.getChildAt(0), R.id.tv_pay_money)
                + "|" + text(list.getChildAt(0), R.id.tv_money));
        click(bar.findViewById(R.id.btn_apy));
        // Pressing pay with no row selected must not open the confirm dialog.
        assertNull(dialog());
        click(bar.findViewById(R.id.checkbox));
        // Select-all sums both rows, 100 + 50, and the bar shows the total with one decimal place
        // (¥150.0), while the rows use two.
        assertEquals("¥150.0", text(bar, R.id.tv_total));
        // The rows are laid out again so their checkboxes reflect select-all before row 1's box is
        // read.
        AppTestSupport.layout(list);
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.checkbox)).isChecked());
        click(list.getChildAt(0).findViewById(R.id.checkbox));
        // Unticking 王五's row takes its 50 off, which leaves 150 − 50 = 100.
        assertEquals("¥100.0", text(bar, R.id.tv_total));
        click(bar.findViewById(R.id.btn_apy));
        assertEquals("您需支付¥100.0,支付金额将从余额扣除，请先确保余额充足", message());
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil(() -> "支付成功".equals(message()));
        assertEquals("王五", text(row(list, 1, 0), R.id.tv_name));
        // Status "2" marks 李四's request as paid, and the balance drops from 1000 to 900.00. 李四's
        // row has left the list, so only 王五 remains.
        assertEquals("2|900.00", server().record(full).s("status") + "|" + server().userRecord(uid).s("amount"));

        // one instalment for one row
        click(list.getChildAt(0));
        ((TextView) dialog().findViewById(R.id.et_money)).setText("20");
        // Paying 20 of 王五's 50 through the row's amount dialog leaves the row in place, with the
        // rest still owed.
        click(dialog().findViewById(R.id.btn_confirm));
        waitUntil(() -> text(row(list, 1, 0), R.id.tv_pay_money).equals("已付款¥20.00"));
        // 50 − 20 leaves ¥30.00 on the row, and the balance goes from 900 to 880.00.
        assertEquals("¥30.00|880.00", text(list.getChildAt(0), R.id.tv_money) + "|" + server().userRecord(uid).s("amount"));

        click(list.getChildAt(0).findViewById(R.id.tv_phone));
        // Tapping the phone number starts a dial intent with the tel: URI of that row's worker.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13700000012", dial.getAction() + " " + dial.getData());

        // paid
        RecyclerView paid = tab(screen, 2).findViewById(R.id.recycler);
        // The paid tab lists only 李四's full payment of 100.
        assertEquals("李四|¥ 100.00", text(row(paid, 1, 0), R.id.tv_name) + "|" + text(paid.getChildAt(0), R.id.tv_money));

        // waiting for the worker: select and delete
        page = tab(screen, 0);
        RecyclerView proposals = page.findViewById(R.id.recycler);
        click(row(proposals, 1, 0).findViewById(R.id.checkbox));
        // Selecting a waiting row turns the bar into a count of selected rows and turns its button
        // into delete.
        assertEquals("已选1项|删除", text(page, R.id.tv_total) + "|" + text(page, R.id.btn_apy));
        click(page.findViewById(R.id.btn_apy));
        // The delete must remove the record on the server and also show the success dialog.
        waitUntil(() -> server().record(proposed) == null && dialog().isShowing() && "删除成功".equals(message()));
        // After the delete, the list is waited on until it has no rows.
        row(proposals, 0, 0);
    }

    @Test
    public void aFailedRefreshTakesOffTheRowsAndAPaymentAnsweredAfterTheScreenClosed() {
        String uid = logIn();
        server().setBalance(uid, 1000);
        // The task has a single payment request of 100 for one hired worker.
        String id = task(uid), payment = server().requestPayment(id, worker(id, "李四", "13700000013", 1), 100);
        // The controller is kept so that the screen's lifecycle can be ended by hand further down.
        ActivityController<SettlementActivity> c = Robolectric.buildActivity(SettlementActivity.class,
                new Intent().putExtra("taskid", Integer.parseInt(id)).putExtra("task_status", "0")).setup();
        View page = tab(c.get(), 1);
        RecyclerView list = page.findViewById(R.id.recycler);
        // Waits for the one row before the network goes away.
        row(list, 1, 0);
        // A refresh that fails while offline must tell the adapter that the whole list changed
        // exactly once, which is how its rows get cleared.
        assertEquals(1, Screens.offline(list, () -> pull(page.findViewById(R.id.srl), true)));

        // An online refresh brings the row back, so it can be selected.
        pull(page.findViewById(R.id.srl), true);
        click(row(list, 1, 0).findViewById(R.id.checkbox));
        click(page.findViewById(R.id.btn_apy));
        // Pending calls are let to end first, so that the confirm dialog is open when the positive
        // button is clicked.
        waitUntil(AppTestSupport::callsEnded);
        synchronized (server()) { // the server answers once the screen is gone
            click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
            c.get().finish();
            // The screen is finished and walked through pause, stop and destroy while the server
            // is still held. The payment's answer therefore reaches a destroyed screen.
            c.pause().stop().destroy();
        }
        // Fails if handling that late answer threw anything.
        Screens.answersEnd();
        // The server still records the payment as paid ("2"), even though no screen was left to
        // show it.
        assertEquals("2", server().record(payment).s("status"));
    }
}
