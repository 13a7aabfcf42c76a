/*
 * Robolectric tests for publishing a task, run against the test AppServer. They cover the form in
 * PublishActivity, the position picker JobNameChangeActivity and the fee confirmation in
 * PublishConfirmActivity. The main test fills every field, passes each child screen's result back
 * through answer, and checks the saved task record and the balance left. The other tests check
 * three things: the form refuses choices when its option lists did not load, every position name
 * fits on one line at 360dp, and the picker opens on whichever top-level entry comes first in a
 * tree served by a local HttpServer.
 */
package com.zendabex.cgbqy.pageMain;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.row;
import static com.zendabex.cgbqy.AppTestSupport.text;
import static com.zendabex.cgbqy.AppTestSupport.toast;
import static com.zendabex.cgbqy.AppTestSupport.type;
import static com.zendabex.cgbqy.AppTestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.cgbqy.AppTestSupport;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.net.BaseApi;
import com.zendabex.cgbqy.pageMain.activity.EditContactsActivity;
import com.zendabex.cgbqy.pageMain.activity.JobNameChangeActivity;
import com.zendabex.cgbqy.pageMain.activity.PublishActivity;
import com.zendabex.cgbqy.pageMain.activity.PublishConfirmActivity;
import com.zendabex.cgbqy.server.AppServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class PublishTaskTest {

    /**
     * Delivers the callee's result code and intent to the caller's onActivityResult.
     * getNextStartedActivityForResult consumes the started intent, so each call pairs with exactly
     * one earlier start. For that reason the screens are built with peekNext…, which leaves the
     * intent in place.
     */
    private static void answer(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** Under a locale that writes a decimal comma (de-DE); the fees still read and send with points. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void fillTheTaskFormConfirmTheFeesAndPublish() {
        // The user is funded with 5000 so that the balance check at publish can fail at 6000 and
        // pass at 100.
        String uid = AppTestSupport.logInNewUser(RuntimeEnvironment.getApplication(), true);
        AppServer s = AppTestSupport.server();
        s.setBalance(uid, 5000);
        Activity p = Robolectric.buildActivity(PublishActivity.class).setup().get();
        // The loading dialog closes once the option lists have arrived; picking before that would
        // find empty lists.
        AppTestSupport.waitUntil(() -> !AppTestSupport.dialog().isShowing());
        assertEquals("任务", text(p, R.id.tv_title));
        // An empty form is refused first for the missing invoice type, before any other field is
        // checked.
        click(p, R.id.btn_submit);
        assertEquals("请选择发票类型", toast());

        click(p, R.id.tv_type1);
        pick("众包任务");
        click(p, R.id.tv_invoice_type);
        pick("电子发票");
        click(p, R.id.tv_vat);
        pick("6%");
        click(p, R.id.tv_invoice);
        pick("*现代服务*技术服务费");
        // Picking the invoice item fills in its description on its own, with no separate step.
        assertEquals("项目描述：软件开发、系统运维等技术服务", text(p, R.id.tv_describe));
        click(p, R.id.tv_industry);
        pick("现代服务");
        // The industry picker takes two picks, a category and then its entry, and only the second
        // one is shown.
        pick("信息技术服务");
        assertEquals("信息技术服务", text(p, R.id.tv_industry));

        // position: the tree's first branch is open; another branch, then a third-level entry
        click(p, R.id.tv_task_name);
        // The picker is built from the intent the form started, read with peek so that answer can
        // still consume it later.
        Activity jobs = Robolectric.buildActivity(JobNameChangeActivity.class, shadowOf(p).peekNextStartedActivityForResult().intent).setup().get();
        RecyclerView right = jobs.findViewById(R.id.recycler2);
        assertEquals("生产制造", text(row(right, 2, 0), R.id.tv_job_name2));
        click(row(jobs.findViewById(R.id.recycler1), 3, 1));
        RecyclerView logistics = row(right, 2, 1).findViewById(R.id.item_recycler);
        click(row(logistics, 2, 0));
        answer(p, jobs);
        assertEquals("快递员", text(p, R.id.tv_task_name));

        // period, hours and place
        LocalDate day = LocalDate.now().plusDays(1);
        click(p, R.id.tv_task_time);
        // Ui.days taps the day cells tagged with these dates. Tomorrow through two days later is
        // three days inclusive, which the confirm screen later shows as 3.
        Ui.days(day.toString(), day.plusDays(2).toString());
        assertEquals(day + "至" + day.plusDays(2), text(p, R.id.tv_task_time));
        click(p, R.id.tv_work_start_time);
        AppTestSupport.time(9, 0);
        click(p, R.id.tv_work_end_time);
        AppTestSupport.time(18, 0);
        assertEquals("09:00-18:00", text(p, R.id.tv_work_start_time) + "-" + text(p, R.id.tv_work_end_time));
        click(p, R.id.tv_city);
        AppTestSupport.city("广东省", "深圳市", "南山区");
        // The picked district lands in tv_province and arrives asynchronously, so the wait keys on
        // that view.
        AppTestSupport.waitUntil(() -> text(p, R.id.tv_province).equals("南山区"));
        assertEquals("深圳市", text(p, R.id.tv_city));

        // settlement after the period: per hour, 8 hours a day
        click(p, R.id.tv_close_type);
        pick("小时结");
        // Choosing hourly settlement switches the amount unit to per hour and the sign-in type to
        // per visit.
        assertEquals("/小时 按次签到", text(p, R.id.tv_amount_type) + " " + text(p, R.id.tv_sign_type));
        type(p, R.id.et_task_name, "快递分拣");
        type(p, R.id.et_site, "科技园一路1号");
        type(p, R.id.et_industry_request, "会用扫码枪");
        type(p, R.id.et_attendance_request, "全勤");
        type(p, R.id.et_number, "2");
        type(p, R.id.et_amount, "20");
        type(p, R.id.et_amount_max, "30");
        type(p, R.id.et_work_time, "8");
        type(p, R.id.et_clear_condition, "完工结算");
        type(p, R.id.et_task_describe, "分拣快递");
        type(p, R.id.et_task_condition, "18岁以上");
        type(p, R.id.et_finish_condition, "按时完成");
        ((CheckBox) p.findViewById(R.id.cb_xieyi)).setChecked(true);
        click(p, R.id.btn_submit);

        // confirm: 3 days x 8 h x 20..30 gives 480..720, fee 600; 6% VAT + 0.5% added tax
        Activity c = Robolectric.buildActivity(PublishConfirmActivity.class, shadowOf(p).peekNextStartedActivityForResult().intent).setup().get();
        // The balance loads asynchronously; every later check would race it without this wait.
        AppTestSupport.waitUntil(() -> text(c, R.id.tv_yue).equals("可用¥5000.00"));
        assertEquals("2人 小时结 3 20/小时 人均工作：8小时/天", text(c, R.id.tv_number) + " " + text(c, R.id.tv_clearing) + " "
                + text(c, R.id.tv_daysOffset) + " " + text(c, R.id.tv_amount) + " " + text(c, R.id.tv_unit_name) + text(c, R.id.tv_worktime));
        // The two tax lines add up to 39.00, which is 6.5% of the 600 fee, and 600 + 39 gives the
        // 639.0 payable.
        assertEquals("¥600.0 ¥36.17 ¥2.83 企业应付：¥639.0", text(c, R.id.tv_renwu_money) + " " + text(c, R.id.tv_shuiwu) + " "
                + text(c, R.id.tv_qita_shui) + " " + text(c, R.id.tv_sunM));
        click(c, R.id.btn_edit);
        assertEquals(EditContactsActivity.class.getName(), shadowOf(c).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Simulates the contacts editor returning contact 77, which the saved task later carries
        // as contacts.
        shadowOf(c).receiveResult(new Intent(c, EditContactsActivity.class), Activity.RESULT_OK, new Intent().putExtra("con_id", "77")
                .putExtra("con_name", "李四").putExtra("con_phone", "13800000001").putExtra("con_code", "518000"));
        assertEquals("李四|13800000001|518000 去编辑", text(c, R.id.tv_lxr) + " " + text(c, R.id.btn_edit));
        type(c, R.id.et_advance_advance, "6000");
        // 6000 is above the 5000 balance, so publishing stops at the toast and the screen stays
        // open.
        click(c, R.id.btn_publish);
        assertEquals("余额不足，请先充值", toast());
        type(c, R.id.et_advance_advance, "100");
        click(c, R.id.btn_publish);
        // With an advance of 100 the confirm dialog opens, and its confirm button publishes and
        // closes the screen.
        click(AppTestSupport.dialog().findViewById(R.id.btn_true));
        assertTrue(c.isFinishing());
        answer(p, c);

        // After the confirm screen returns, the form shows a message dialog, and confirming it
        // closes the form.
        Ui.confirm();
        assertTrue(p.isFinishing());
        AppServer.Rec task = s.records("task", uid).get(0);
        // The total and max money are the two ends of the range: 3 days × 8 h × 20 = 480 and × 30
        // = 720. The picked place is stored as 4/42/422, the advance as 100 and the status as 0.
        assertEquals("快递分拣 20201 4/42/422 1 480.0 720.0 77 100 0", String.join(" ", task.s("task_name"), task.s("p_id"),
                task.s("province") + "/" + task.s("city") + "/" + task.s("district"), task.s("clearing"),
                task.s("total_money"), task.s("max_money"), task.s("contacts"), task.s("advance_charge"), task.s("status")));
        // The advance is taken from the balance: 5000 - 100 = 4900.00.
        assertEquals("4900.00", s.userRecord(uid).s("amount"));
    }

    @Test
    public void theFormRefusesWhatItsListsHaveNotBrought() {
        AppTestSupport.logInNewUser(RuntimeEnvironment.getApplication(), true);
        Activity p;
        // the server answers one call at a time: held, it answers the option lists only after the
        // app has lost it, so the invoice items fail
        synchronized (AppTestSupport.server()) {
            // While the test holds the server's lock, the screen's first calls go unanswered and
            // the app is then taken offline.
            p = Robolectric.buildActivity(PublishActivity.class).setup().get();
            AppTestSupport.offline();
        }
        // Waits until every pending call has ended, failed ones included, so the toasts below come
        // from settled state.
        AppTestSupport.waitUntil(AppTestSupport::callsEnded);
        click(p, R.id.tv_invoice);
        assertEquals("接口异常,请返回重试！", toast());

        // no option lists at all: "时间不限" stays unticked
        Activity q = Robolectric.buildActivity(PublishActivity.class).setup().get();
        AppTestSupport.waitUntil(AppTestSupport::callsEnded);
        CheckBox unlimited = q.findViewById(R.id.cb_task_time);
        // Ticking the box is refused: the toast appears and the box reads unticked again right
        // away.
        unlimited.setChecked(true);
        assertEquals("接口异常,请返回重试！ false", toast() + " " + unlimited.isChecked());
    }

    /**
     * Native graphics at a 360dp width measure the text for real, so getLineCount reflects the
     * actual wrapping.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyPositionNameReadsWholeOnOneLine() {
        Activity jobs = Robolectric.buildActivity(JobNameChangeActivity.class).setup().get();
        RecyclerView left = jobs.findViewById(R.id.recycler1), right = jobs.findViewById(R.id.recycler2);
        // The left list has three top-level entries, and each one is tapped in turn.
        AppTestSupport.waitUntil(() -> left.getChildCount() == 3);
        int names = 0;
        for (int k = 0; k < 3; k++) {
            click(left.getChildAt(k));
            // Only rows that are laid out are counted; the 10 below is the total over all three
            // branches.
            for (int i = 0; i < right.getChildCount(); i++) {
                RecyclerView grid = right.getChildAt(i).findViewById(R.id.item_recycler);
                for (int j = 0; j < grid.getChildCount(); j++, names++) {
                    TextView name = (TextView) grid.getChildAt(j);
                    assertEquals(name.getText().toString(), 1, name.getLineCount());
                }
            }
        }
        assertEquals(10, names);
    }

    /** Position picker (JobNameChangeActivity) on a tree whose first top-level entry is not id 1. */
    @Test
    public void thePositionTreeOpensOnItsFirstTopLevelEntry() throws IOException {
        // The tree lists top-level id 2 before id 1, so a picker that opened on id 1 would show
        // 生产制造 instead of 餐饮.
        byte[] tree = ("{\"code\":200,\"data\":[{\"id\":2,\"name\":\"服务业\",\"pid\":0},{\"id\":201,\"name\":\"餐饮\",\"pid\":2},"
                + "{\"id\":1,\"name\":\"普工/技工\",\"pid\":0},{\"id\":101,\"name\":\"生产制造\",\"pid\":1}]}").getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, and every path answers with the same tree.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", x -> {
            x.sendResponseHeaders(200, tree.length);
            x.getResponseBody().write(tree);
            x.close();
        });
        http.start();
        try {
            // BaseApi.APP_URL is static, so the picker built next sends its request to this local
            // server.
            BaseApi.APP_URL = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            Activity jobs = Robolectric.buildActivity(JobNameChangeActivity.class).setup().get();
            assertEquals("餐饮", text(row(jobs.findViewById(R.id.recycler2), 1, 0), R.id.tv_job_name2));
        } finally {
            // Stopping with no delay releases the port even if the assertion failed.
            http.stop(0);
        }
    }
}
