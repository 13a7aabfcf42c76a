/*
 * Robolectric tests for a task's management flow: the list fragment of published tasks, the
 * management panel and its menu, and finishing a task, which yields tax certificates. Tasks come
 * from the Screens seed helper and are owned by a freshly logged-in enterprise. The fragments are
 * hosted in a bare FragmentActivity, and each screen is opened with the task id as an int "taskid"
 * extra. The tests check what each tap starts through Robolectric's record of started activities
 * and read values back from the test server's records.
 */
package com.zendabex.cgbqy.pageClass;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.dialog;
import static com.zendabex.cgbqy.AppTestSupport.pull;
import static com.zendabex.cgbqy.AppTestSupport.row;
import static com.zendabex.cgbqy.AppTestSupport.server;
import static com.zendabex.cgbqy.AppTestSupport.text;
import static com.zendabex.cgbqy.CoreSupport.find;
import static com.zendabex.cgbqy.CoreSupport.texts;
import static com.zendabex.cgbqy.pageClass.Screens.logIn;
import static com.zendabex.cgbqy.pageClass.Screens.message;
import static com.zendabex.cgbqy.pageClass.Screens.open;
import static com.zendabex.cgbqy.pageClass.Screens.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.cgbqy.AppTestSupport;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageClass.activity.EvaluationActivity;
import com.zendabex.cgbqy.pageClass.activity.PersonalTaxActivity;
import com.zendabex.cgbqy.pageClass.activity.SettlementActivity;
import com.zendabex.cgbqy.pageClass.activity.SignActivity;
import com.zendabex.cgbqy.pageClass.activity.SignManagerActivity;
import com.zendabex.cgbqy.pageClass.activity.SignUpManagerActivity;
import com.zendabex.cgbqy.pageClass.activity.WorkDetailsActivity;
import com.zendabex.cgbqy.pageClass.activity.WorkManagerActivity;
import com.zendabex.cgbqy.pageClass.adapter.PTaxAdapter;
import com.zendabex.cgbqy.pageClass.fragment.PublishListFragment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskManagementTest {

    @Test
    public void myTasksByStatusWithRefreshPagingAndOpening() {
        String uid = logIn();
        // Eleven approved tasks fill more than the first page, and the rejected task with status
        // "2" carries a reason for the review list.
        for (int i = 1; i <= 11; i++) task(uid, "task_name", "任务" + i);
        task(uid, "task_name", "被拒任务", "status", "2", "reason", "信息不全");
        // A plain FragmentActivity is enough to host the fragments. commitNow adds them at once,
        // so their views exist on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // As the checks below show, the fragment created with 1 lists the approved tasks and the
        // one created with 0 lists the rejected one.
        PublishListFragment open = PublishListFragment.newInstance(1), review = PublishListFragment.newInstance(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, open).add(android.R.id.content, review).commitNow();
        RecyclerView list = open.getView().findViewById(R.id.recycler);

        // The first page holds 10 of the 11 tasks with the newest, 任务11, on top.
        View first = row(list, 10, 0);
        assertEquals("任务11", text(first, R.id.tv_jname));
        // No worker has signed up, been hired or arrived yet, so all three counts are zero.
        assertEquals("报名 0 人|录用 0 人|到岗 0 人", text(first, R.id.tv_num));
        // Sign-up management is shown on the row and the other marker is hidden for an open task.
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_bmgl).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.iv_bmjz).getVisibility());
        // a load-more that fails leaves its page to the next one
        Screens.offline(list, () -> pull(open.getView().findViewById(R.id.srl), false));
        // Loading more while online again must bring exactly the page that failed: 11 rows, with
        // the oldest, 任务1, at index 10.
        pull(open.getView().findViewById(R.id.srl), false);
        assertEquals("任务1", text(row(list, 11, 10), R.id.tv_jname));
        task(uid, "task_name", "任务12");
        // A refresh starts over at the first page, so the list is back to 10 rows with the new
        // 任务12 on top.
        pull(open.getView().findViewById(R.id.srl), true);
        assertEquals("任务12", text(row(list, 10, 0), R.id.tv_jname));

        // The review list prefixes the rejection reason with its label and two spaces.
        assertEquals("被退回  信息不全", text(row(review.getView().findViewById(R.id.recycler), 1, 0), R.id.tv_intro));

        click(list.getChildAt(0));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WorkManagerActivity.class.getName(), next.getComponent().getClassName());
        // The int extra is looked up on the server to prove that the tapped row is the newest
        // task.
        assertEquals("任务12", server().record(String.valueOf(next.getIntExtra("taskid", 0))).s("task_name"));
    }

    @Test
    public void confirmingTheTaskFinishedIssuesTaxCertificatesToDownloadAndOpen() {
        String uid = logIn();
        server().setBalance(uid, 1000);
        String id = task(uid);
        // A hired worker is paid 100 in full through the app's own service before the task is
        // finished.
        Screens.pay(server().requestPayment(id, Screens.worker(id, "王五", "13700000001", 1), 100));

        WorkManagerActivity a = open(WorkManagerActivity.class, new Intent().putExtra("taskid", Integer.parseInt(id)));
        RecyclerView menu = a.findViewById(R.id.recycler);
        // The menu has 8 items, and index 1 is the finish-task item.
        click(row(menu, 8, 1));
        AlertDialog confirm = (AlertDialog) dialog();
        assertEquals("确认完工", confirm.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        // Confirming finishes the task on the server and then shows a success dialog, which must
        // be dismissed before the status changes.
        AppTestSupport.waitUntil(() -> dialog().isShowing() && "操作成功".equals(message()));
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        AppTestSupport.waitUntil(() -> text(a, R.id.tv_status).equals("已完工"));
        // The finish item relabels itself as finished, and tapping it next opens the tax screen
        // instead of the confirm dialog.
        assertEquals("已完工", text(row(menu, 8, 1), R.id.tv_name));
        click(menu.getChildAt(1));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonalTaxActivity.class.getName(), next.getComponent().getClassName());

        PersonalTaxActivity tax = open(PersonalTaxActivity.class, next);
        RecyclerView list = tax.findViewById(R.id.recycler);
        View certificate = row(list, 1, 0);
        // One certificate for the paid worker shows ¥100.00 of income and ¥1.50 of tax.
        assertEquals("王五  收入¥100.00  个税¥1.50", text(certificate, R.id.tv_name));
        assertEquals("下  载", text(certificate, R.id.btn_down));
        click(certificate.findViewById(R.id.btn_down));
        String[] path = ((PTaxAdapter) list.getAdapter()).getData().get(0).getIndividual_file().split("/");
        // The download is saved under "cgb" in external storage with the last path segment of the
        // certificate's file URL. For example, ".../x/a.pdf" becomes cgb/a.pdf.
        File saved = new File(Environment.getExternalStorageDirectory(), "cgb/" + path[path.length - 1]);
        // The test waits for both a non-empty file and the button's switch from download to open.
        AppTestSupport.waitUntil(() -> saved.length() > 0 && text(row(list, 1, 0), R.id.btn_down).equals("打  开"));
        click(list.getChildAt(0).findViewById(R.id.btn_down));
        Intent view = shadowOf(tax).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Opening sends ACTION_VIEW whose data points at the saved file.
        assertTrue(view.getData().toString().endsWith(saved.getName()));
    }

    @Test
    public void managementPanelShowsTheTaskAndOpensEachAction() {
        String uid = logIn();
        int id = Integer.parseInt(task(uid));
        WorkManagerActivity a = open(WorkManagerActivity.class, new Intent().putExtra("taskid", id));
        RecyclerView menu = a.findViewById(R.id.recycler);
        // Waits for all 8 menu items before reading the task's header.
        row(menu, 8, 0);
        assertEquals("搬运工", text(a, R.id.tv_tname));
        assertEquals("雇佣中", text(a, R.id.tv_status));
        // A seeded task is approved, so the status reads as hiring.
        assertEquals("报名管理|任务完成|工作详情|用工评价|工作签到|签到列表|酬金结算|投诉举报", String.join("|", texts(menu)));

        // Each menu label is paired with the screen it must start. The evaluation and complaint
        // items both start EvaluationActivity and differ by the "ists" extra.
        Object[][] opens = {{"报名管理", SignUpManagerActivity.class}, {"工作详情", WorkDetailsActivity.class}, {"用工评价", EvaluationActivity.class},
                {"工作签到", SignActivity.class}, {"签到列表", SignManagerActivity.class}, {"酬金结算", SettlementActivity.class},
                {"投诉举报", EvaluationActivity.class}};
        for (Object[] o : opens) {
            // The menu is laid out again before each search, because the previous tap may have
            // changed what is shown.
            AppTestSupport.layout(menu);
            click(find(menu, (String) o[0], true));
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(o[0].toString(), ((Class<?>) o[1]).getName(), next.getComponent().getClassName());
            assertEquals(id, next.getIntExtra("taskid", 0));
            if (o[0].equals("投诉举报")) assertEquals(1, next.getIntExtra("ists", 0));
            // The settlement item passes the task's status on as the string "0".
            if (o[0].equals("酬金结算")) assertEquals("0", next.getStringExtra("task_status"));
        }

        // a task under review refuses sign-up management
        WorkManagerActivity b = open(WorkManagerActivity.class, new Intent().putExtra("taskid", Integer.parseInt(task(uid, "status", "0"))));
        // A task seeded with status "0" is under review, and its sign-up management item must only
        // show a refusal message and start nothing.
        RecyclerView menu2 = b.findViewById(R.id.recycler);
        row(menu2, 8, 0);
        click(menu2.getChildAt(0));
        assertEquals("当前任务正在审核或审核未通过，无法操作报名管理！", message());
        assertEquals(null, shadowOf(b).getNextStartedActivity());
    }
}
