/*
 * Exercises invoice applications for a company user whose three seeded tasks were all paid through
 * batch_pay, each task with its own payment requests. The applications go through the task list's
 * 待申请 page, the single-task payment picker and the mailing-address form. The resulting server
 * records are checked and then reviewed: one is rejected with a reason and one is issued. The
 * application list and the detail screen then show those states, including a rebuild of the detail
 * screen. The answer helper waits for the shared dialog to show a given message before pressing a
 * button, so each step follows the previous reply.
 */
package com.zendabex.cgbqy.pageMine;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.dialog;
import static com.zendabex.cgbqy.AppTestSupport.logInNewUser;
import static com.zendabex.cgbqy.AppTestSupport.server;
import static com.zendabex.cgbqy.AppTestSupport.text;
import static com.zendabex.cgbqy.AppTestSupport.waitUntil;
import static com.zendabex.cgbqy.AppTestSupport.layout;
import static com.zendabex.cgbqy.pageMine.MineTestSupport.row;
import static com.zendabex.cgbqy.pageMine.MineTestSupport.shows;
import static com.zendabex.cgbqy.pageMine.MineTestSupport.type;
import static com.zendabex.cgbqy.pageMine.MyTaskTest.page;
import static com.zendabex.cgbqy.pageMine.MyTaskTest.settled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageClass.activity.InvoiceActivity;
import com.zendabex.cgbqy.pageMine.activity.ApplyorInvoiceActivity;
import com.zendabex.cgbqy.pageMine.activity.InvoiceListActivity;
import com.zendabex.cgbqy.pageMine.activity.MyTaskActivity;
import com.zendabex.cgbqy.pageMine.activity.OneApplyInvoiceActivity;
import com.zendabex.cgbqy.server.AppServer;
import com.zendabex.cgbqy.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * J22–J26: invoices for paid tasks, for chosen payments of one task, for several tasks without and
 * with mailing; then the list of applications and one invoice's details with its logistics.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    /**
     * Matches the whole message text, so a dialog still showing an earlier message keeps the wait
     * going.
     */
    private static void answer(String message, int button) {
        waitUntil(() -> dialog().isShowing() && message.equals(text(dialog().getWindow().getDecorView(), android.R.id.message)));
        click(((AlertDialog) dialog()).getButton(button));
    }

    @Test
    public void appliesInvoicesThenShowsThemWithTheirDetails() {
        String uid = logInNewUser(RuntimeEnvironment.getApplication(), true);
        server().setBalance(uid, 1000);
        String worker = server().addWorker("钱七", "13800000007");
        // The tasks differ in invoice_type: "0" twice and "2" once. The third task's invoice is
        // the one later shown with both tabs.
        String cleaning = server().seed("task", uid, "task_name", "保洁任务", "invoice_type", "0", "invoice_industry", "1", "tax", "6");
        String security = server().seed("task", uid, "task_name", "安保任务", "invoice_type", "0", "invoice_industry", "1", "tax", "6");
        String garden = server().seed("task", uid, "task_name", "绿化任务", "invoice_type", "2", "invoice_industry", "1", "tax", "6");
        // The payment requests are 120 and 80 for the first task, 100 for the second and 50 for
        // the third.
        server().requestPayment(cleaning, worker, 120);
        server().requestPayment(cleaning, worker, 80);
        server().requestPayment(security, worker, 100);
        server().requestPayment(garden, worker, 50);
        String ids = cleaning + "," + security + "," + garden;
        // The sign argument encodes each parameter, joins the results in the order they are
        // passed, and encodes that string again.
        RetrofitUtil.getInstance().getDataService().batch_pay(Util.encode(Util.encode(ids) + Util.encode(UserInfo.UID)
                + Util.encode(UserInfo.USER_TOKEN)), ids, UserInfo.UID, UserInfo.USER_TOKEN).blockingFirst();

        // one task's chosen payment, without mailing
        MyTaskActivity tasks = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        // Page 3 is the 待申请 tab, listing tasks with amounts still to apply for.
        View toApply = page(tasks, 3);
        RecyclerView list = toApply.findViewById(R.id.recycler);
        waitUntil(() -> shows(layout(list), "保洁任务"));
        click(row(list, "保洁任务").findViewById(R.id.tv_invoice_money));
        OneApplyInvoiceActivity one = Robolectric.buildActivity(OneApplyInvoiceActivity.class,
                shadowOf(tasks).getNextStartedActivity()).setup().get();
        RecyclerView payments = one.findViewById(R.id.recycler);
        waitUntil(() -> shows(layout(payments), "申请金额：120.00"));
        // Choosing only the 120 payment leaves the 80 one to apply for later.
        click(row(payments, "申请金额：120.00").findViewById(R.id.checkbox));
        assertEquals("已选 1 项", text(one, R.id.tv_total));
        click(one, R.id.btn_apply);
        answer("是否需要邮寄发票？", Dialog.BUTTON_NEGATIVE);
        answer("申请成功", Dialog.BUTTON_POSITIVE);
        // After success the picker reloads: the 120 row is gone and the 80 row remains.
        waitUntil(() -> !shows(layout(payments), "120.00") && shows(payments, "申请金额：80.00"));

        // several tasks, without mailing
        click(row(list, "保洁任务").findViewById(R.id.checkbox));
        click(row(list, "安保任务").findViewById(R.id.checkbox));
        assertEquals("已选 2 项", text(toApply, R.id.tv_total));
        click(toApply.findViewById(R.id.btn_apply));
        answer("您已选择多任务开票，是否需要邮寄发票？", Dialog.BUTTON_NEGATIVE);
        answer("申请成功", Dialog.BUTTON_POSITIVE);
        // The list refreshes after the application. Waiting for that refresh to end keeps the next
        // check from reading the old rows.
        settled(toApply);
        // The second task, now fully applied for, leaves the list.
        waitUntil(() -> !shows(layout(list), "安保任务"));

        // with mailing
        click(row(list, "绿化任务").findViewById(R.id.checkbox));
        click(toApply.findViewById(R.id.btn_apply));
        answer("您已选择多任务开票，是否需要邮寄发票？", Dialog.BUTTON_POSITIVE);
        Intent mailing = shadowOf(tasks).getNextStartedActivity();
        // The address form is told which task to invoice, with a c_id of "0".
        assertEquals(garden + " 0", mailing.getStringExtra("taskid") + " " + mailing.getStringExtra("c_id"));
        InvoiceActivity address = Robolectric.buildActivity(InvoiceActivity.class, mailing).setup().get();
        View form = address.getWindow().getDecorView();
        type(form, R.id.et_name, "孙八");
        type(form, R.id.et_phone, "13900000008");
        type(form, R.id.et_site, "深圳市南山区科技园1号");
        click(address, R.id.btn_submit);
        answer("申请成功", Dialog.BUTTON_POSITIVE);

        // The invoice records come back in application order: 120 for the single payment, 180 for
        // the two tasks, and 50 for the mailed one, which also carries the name typed on the
        // address form.
        List<AppServer.Rec> invoices = server().records("invoice", uid);
        assertEquals("120.00 180.00 50.00", invoices.get(0).s("total") + " " + invoices.get(1).s("total") + " " + invoices.get(2).s("total"));
        assertEquals("孙八", invoices.get(2).s("name"));
        // The 180 invoice is rejected with a reason and the mailed 50 invoice is issued. The 120
        // one stays under application.
        server().review(invoices.get(1).s("id"), false, "抬头有误");
        server().review(invoices.get(2).s("id"), true, null);

        // the applications, and one invoice of each kind in detail
        InvoiceListActivity applications = Robolectric.buildActivity(InvoiceListActivity.class).setup().get();
        RecyclerView rows = applications.findViewById(R.id.recycler);
        // The rejection shows its reason in brackets on the list row.
        waitUntil(() -> shows(layout(rows), "已驳回(抬头有误)"));
        assertTrue(shows(row(rows, "已开票"), "邮寄信息：孙八 13900000008"));
        assertTrue(shows(row(rows, "申请中"), "未开票¥120.00"));

        click(row(rows, "已开票"));
        ApplyorInvoiceActivity both = Robolectric.buildActivity(ApplyorInvoiceActivity.class,
                shadowOf(applications).getNextStartedActivity()).setup().get();
        ViewGroup tabs = both.findViewById(R.id.tablayout);
        assertTrue(shows(tabs.getChildAt(0), "纸质发票") && shows(tabs.getChildAt(1), "电子发票"));
        // Laying out the pager creates its fragments. They are found by the tag
        // FragmentPagerAdapter gives them, built from the pager id and the page index.
        layout(both.findViewById(R.id.viewpager));
        View paper = both.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        // The paper page loads its logistics list and its amounts separately, so the wait covers
        // both.
        waitUntil(() -> shows(layout((View) paper.findViewById(R.id.recycler_wl)), "发票已开具，快递已揽收")
                && shows(layout((View) paper.findViewById(R.id.recycler)), "开票金额"));
        assertTrue(text(paper, R.id.tv_info).contains("邮寄地址：深圳市南山区科技园1号"));
        assertTrue(shows(paper.findViewById(R.id.recycler), "开票金额：¥ 50.00"));

        click(row(rows, "申请中"));
        // shown again after a rotation: the form restored with the screen is the only one
        ApplyorInvoiceActivity electronic = Robolectric.buildActivity(ApplyorInvoiceActivity.class,
                shadowOf(applications).getNextStartedActivity()).setup().recreate().get();
        assertEquals(1, ((ViewGroup) electronic.findViewById(R.id.fl)).getChildCount());
        assertEquals("电子发票", text(electronic, R.id.tv_title));
        // When only the electronic kind exists, the tab bar is hidden and the title names that
        // kind.
        assertEquals(View.GONE, electronic.findViewById(R.id.tablayout).getVisibility());
        View detail = ((ViewGroup) electronic.findViewById(R.id.fl)).getChildAt(0);
        waitUntil(() -> shows(layout((View) detail.findViewById(R.id.recycler)), "开票金额：¥ 120.00")
                && !text(detail, R.id.tv_info).isEmpty());
        assertTrue(text(detail, R.id.tv_info).startsWith("发票状态：申请中"));
        // An invoice still under application has no logistics line.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_wl).getVisibility());
    }
}
