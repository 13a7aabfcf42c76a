/*
 * Covers the company's task lists: the 全部 overview, paying several tasks from the balance on the
 * 待付款 page, invoice figures after applications, and paying a later request from SubPayActivity,
 * all against the test server. The page helper picks a tab, creates its fragment and waits for its
 * refresh to end; the invoice test shares these helpers. refreshPastAnAnswerAwaited points the app
 * at a socket that answers late. It shows that a stalled refresh neither blocks a later pull nor
 * adds rows when its reply finally arrives. The last test drives the adapter's row checkbox with
 * no screen at all.
 */
package com.zendabex.cgbqy.pageMine;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.dialog;
import static com.zendabex.cgbqy.AppTestSupport.logInNewUser;
import static com.zendabex.cgbqy.AppTestSupport.server;
import static com.zendabex.cgbqy.AppTestSupport.text;
import static com.zendabex.cgbqy.AppTestSupport.waitUntil;
import static com.zendabex.cgbqy.AppTestSupport.layout;
import static com.zendabex.cgbqy.CoreSupport.settle;
import static com.zendabex.cgbqy.pageMine.MineTestSupport.row;
import static com.zendabex.cgbqy.pageMine.MineTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zendabex.cgbqy.AppTestSupport;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageClass.activity.WorkManagerActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.BaseApi;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageMine.activity.MyTaskActivity;
import com.zendabex.cgbqy.pageMine.activity.SubPayActivity;
import com.zendabex.cgbqy.pageMine.adapter.MyTaskAdapter;
import com.zendabex.cgbqy.pageMine.bean.MyTaskBean;
import com.zendabex.cgbqy.pageMine.fragment.MyTaskAllFragment;
import com.zendabex.cgbqy.server.AppServer;
import com.zendabex.cgbqy.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J19–J21, J40: my tasks by state, opening one, paying several at once from the balance, then each
 * tab (visited in turn) and the invoice figures of 全部; paying what is left.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTaskTest {

    /** The page of the tab (tabs: 全部, 报名中, 待付款, 待申请, 开票, 已开票), after choosing it and its loading. */
    static View page(MyTaskActivity a, int tab) {
        // Clicking the tab's child selects the page, and laying out the pager then makes it create
        // that page's fragment.
        click(((ViewGroup) a.findViewById(R.id.tablayout)).getChildAt(tab));
        layout(a.findViewById(R.id.viewpager));
        // The tag is the one FragmentPagerAdapter gives each page, built from the pager id and the
        // page index.
        View page = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView();
        settled(page);
        return page;
    }

    /** Waits for the page's refresh to end (a refresh under way ignores another). */
    static void settled(View page) {
        // The refresh header shows 正在刷新 while a refresh runs, so its absence means the page's load
        // has ended.
        waitUntil(() -> !shows(page.findViewById(R.id.srl), "正在刷新"));
    }

    static void waitForRow(View page, String text) {
        RecyclerView list = page.findViewById(R.id.recycler);
        waitUntil(() -> shows(layout(list), text));
    }

    @Test
    public void listsTasksOpensOneAndPaysSeveral() throws IOException {
        String uid = logInNewUser(RuntimeEnvironment.getApplication(), true);
        server().setBalance(uid, 1000);
        String worker = server().addWorker("赵六", "13800000006");
        // The payment requests are 120 and 80 on the first task and 100 on the second, so the 待付款
        // page owes 200 and 100.
        String packing = server().seed("task", uid, "task_name", "打包任务", "total_money", "500", "number", "3");
        String moving = server().seed("task", uid, "task_name", "搬运任务", "total_money", "300", "number", "2");
        server().requestPayment(packing, worker, 120);
        server().requestPayment(packing, worker, 80);
        server().requestPayment(moving, worker, 100);

        MyTaskActivity a = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        View all = page(a, 0);
        waitForRow(all, "打包任务");
        refreshPastAnAnswerAwaited(all.findViewById(R.id.recycler), all.findViewById(R.id.srl), "打包任务");
        assertEquals(true, shows(row(all.findViewById(R.id.recycler), "搬运任务"), "未付款：¥100.00"));
        click(row(all.findViewById(R.id.recycler), "打包任务"));
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(WorkManagerActivity.class.getName(), details.getComponent().getClassName());
        // The task id reaches the details screen as an int extra, parsed from the seeded string
        // id.
        assertEquals(Integer.parseInt(packing), details.getIntExtra("taskid", 0));

        View toPay = page(a, 2);
        // The 待付款 page has its own inner tabs, and its second child holds the rows with amounts
        // owed.
        click(((ViewGroup) toPay.findViewById(R.id.tablayout)).getChildAt(1));
        waitForRow(toPay, "未付款：¥ 200.00");
        RecyclerView list = toPay.findViewById(R.id.recycler);
        click(row(list, "打包任务").findViewById(R.id.checkbox));
        click(row(list, "搬运任务").findViewById(R.id.checkbox));
        // Ticking both rows sums 200 + 100, and the total is formatted with one decimal place.
        assertEquals("¥ 300.0", text(toPay, R.id.tv_total));
        click(toPay.findViewById(R.id.btn_apply));
        click(((AlertDialog) dialog()).getButton(Dialog.BUTTON_POSITIVE));
        waitUntil(() -> dialog().isShowing() && "支付成功".equals(text(dialog().getWindow().getDecorView(), android.R.id.message)));
        // The balance drops from 1000 by the 300 paid. Each of the three requests gets its own pay
        // record.
        assertEquals("700.00", server().userRecord(uid).s("amount"));
        List<AppServer.Rec> pays = server().records("pay", uid);
        assertEquals(3, pays.size());

        // packing's 80 applied for, moving's 100 applied for and issued; then, after 全部 and 待付款 above, 待申请 → 全部 → 开票
        String eighty = pays.stream().filter(p -> p.s("money").equals("80.00")).findFirst().get().s("id");
        for (String[] apply : new String[][]{{packing, eighty}, {moving, "0"}}) {
            RetrofitUtil.getInstance().getDataService().apply_invoice_all(Util.encode(Util.encode(apply[0]) + Util.encode(apply[1])
                    + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN)), apply[0], apply[1], "", "", "", UserInfo.UID, UserInfo.USER_TOKEN).blockingFirst();
        }
        server().review(server().records("invoice", uid).get(1).s("id"), true, null);
        // 全部 is reopened after another tab, so its rows are read after the applications.
        page(a, 3);
        all = page(a, 0);
        // First task: 120 not yet applied for, 80 applied for, nothing issued. Second task: its
        // 100 issued.
        waitForRow(all, "未申请开票：¥120.00，已申请未开票：¥80.00，已开票：¥0.00");
        assertEquals(true, shows(row(all.findViewById(R.id.recycler), "搬运任务"), "未申请开票：¥0.00，已申请未开票：¥0.00，已开票：¥100.00"));
        RecyclerView invoicing = page(a, 4).findViewById(R.id.recycler);
        // The count is read once no request is in flight, so it reflects the page's finished load
        // with both applied tasks.
        waitUntil(AppTestSupport::callsEnded);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) invoicing.getAdapter()).getData().size());
    }

    @Test
    public void paysTheRestOfAPaidTask() throws IOException {
        String uid = logInNewUser(RuntimeEnvironment.getApplication(), true);
        // The balance of 500 pays the first 100 through batch_pay, leaving 400. The 50 requested
        // afterwards is what remains to pay.
        server().setBalance(uid, 500);
        String worker = server().addWorker("吴十", "13800000010");
        String task = server().seed("task", uid, "task_name", "配送任务");
        server().requestPayment(task, worker, 100);
        RetrofitUtil.getInstance().getDataService().batch_pay(Util.encode(Util.encode(task) + Util.encode(UserInfo.UID)
                + Util.encode(UserInfo.USER_TOKEN)), task, UserInfo.UID, UserInfo.USER_TOKEN).blockingFirst();
        server().requestPayment(task, worker, 50);

        SubPayActivity a = Robolectric.buildActivity(SubPayActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.fl).findViewById(R.id.recycler);
        waitUntil(() -> shows(layout(list), "未付款：¥ 50.00"));
        refreshPastAnAnswerAwaited(list, a.findViewById(R.id.fl).findViewById(R.id.srl), "配送任务");
        // The page's select-all box picks the one unpaid task, totalling 50.
        click(a.findViewById(R.id.wait_pay).findViewById(R.id.checkbox));
        assertEquals("¥ 50.0", text(a, R.id.tv_total));
        // the overview list's payment mode sums what its select-all picks too
        MyTaskAllFragment overview = MyTaskAllFragment.newInstance(6);
        Robolectric.buildActivity(SubPayActivity.class).setup().get().getSupportFragmentManager().beginTransaction().replace(R.id.fl, overview).commitNow();
        overview.setUserVisibleHint(true);
        waitUntil(() -> shows(layout(overview.getView().findViewById(R.id.recycler)), "配送任务"));
        click(overview.getView().findViewById(R.id.wait_pay).findViewById(R.id.checkbox));
        assertEquals("¥ 50.0", text(overview.getView(), R.id.tv_total));
        // Paying through the first screen takes the 50 from the remaining 400, leaving 350.
        click(a, R.id.btn_apply);
        click(((AlertDialog) dialog()).getButton(Dialog.BUTTON_POSITIVE));
        waitUntil(() -> dialog().isShowing() && "支付成功".equals(text(dialog().getWindow().getDecorView(), android.R.id.message)));
        assertEquals("350.00", server().userRecord(uid).s("amount"));
    }

    /**
     * A pull whose answer does not come: the rows go by the next frame; after 2 s the spinner
     * closes, the next pull loads the list again, and the first answer, when it comes, adds nothing.
     */
    private static void refreshPastAnAnswerAwaited(RecyclerView list, SmartRefreshLayout srl, String task) throws IOException {
        // Port 0 binds any free port, and accept waits at most 10 s for the app's request.
        try (ServerSocket slow = new ServerSocket(0)) {
            slow.setSoTimeout(10000);
            // The app's base URL is pointed at this socket, which accepts the request but does not
            // reply yet.
            BaseApi.APP_URL = "http://127.0.0.1:" + slow.getLocalPort() + "/";
            // the list as the screen draws it, then a pull and the frame after it
            list.requestLayout();
            settle();
            srl.autoRefresh();
            settle();
            // The frame after the pull no longer shows the rows, even though the request has not
            // been answered.
            assertFalse(shows(list, task));
            // Holds the stalled request's connection so its reply can be written later.
            Socket late = slow.accept();
            // Advancing the main looper's clock by 2 s lets the refresh spinner close without an
            // answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            server();
            // The second pull, made after server(), loads the list again.
            srl.autoRefresh();
            waitUntil(() -> shows(layout(list), task));
            // A well-formed late reply carrying a task that does not exist on the server.
            byte[] body = "{\"code\":200,\"data\":[{\"id\":\"99\",\"task_name\":\"迟到的任务\"}]}".getBytes(StandardCharsets.UTF_8);
            try {
                late.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                late.getOutputStream().write(body);
            } catch (IOException dropped) {
                // the app has closed the call
            }
            waitUntil(AppTestSupport::callsEnded);
            // Once every call has ended, the late task must not be among the rows.
            assertFalse(shows(layout(list), "迟到的任务"));
        }
    }

    @Test
    public void aRowsBoxWeighsItsOwnTasksAmountLeftToApplyFor() {
        // Task 1 has nothing left to apply for (not_apply_invoice_moeny 0) and is not chosen. Task
        // 2 has 80 left and sel true.
        List<MyTaskBean> tasks = new Gson().fromJson("[{id:'1',not_apply_invoice_moeny:'0',not_invoice_money:'50'},"
                + "{id:'2',not_apply_invoice_moeny:'80',not_invoice_money:'0',sel:true}]", new TypeToken<List<MyTaskBean>>() {
        }.getType());
        // The adapter is driven without a screen: one row holder is created and bound to each task
        // in turn.
        MyTaskAdapter adapter = new MyTaskAdapter(tasks, 3, 0);
        List<Boolean> reported = new ArrayList<>();
        adapter.setListener(new MyTaskAdapter.MyTaskListener() {
            @Override public void sel(int position, boolean b) { reported.add(b); }
            @Override public void details(MyTaskBean item) { }
            @Override public void apply_invoice(MyTaskBean item) { }
        });
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        BaseViewHolder row = adapter.onCreateViewHolder(parent, 0);
        CompoundButton box = row.getView(R.id.checkbox);
        adapter.onBindViewHolder(row, 0);
        // Ticking task 1's box is undone at once and reports nothing, because its amount left to
        // apply for is zero.
        box.setChecked(true);
        assertFalse(box.isChecked());
        // the row, recycled, shows the chosen task 2, which the box may tick and untick
        adapter.onBindViewHolder(row, 1);
        assertTrue(box.isChecked());
        box.setChecked(false);
        box.setChecked(true);
        // Only task 2's untick and tick were reported, in that order. Neither binding reported
        // anything.
        assertEquals(Arrays.asList(false, true), reported);
    }
}
