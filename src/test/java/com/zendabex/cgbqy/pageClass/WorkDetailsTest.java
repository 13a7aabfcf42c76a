/*
 * Robolectric tests for the details screen, covering both a task and a recruitment post, and for
 * the applicant list that a post opens. Sharing is checked by replacing the screen's "api" field
 * with a proxy that keeps each request instead of sending it. Copying is checked on the clipboard.
 * The last test holds the test server's lock while the screen is destroyed, then checks that the
 * late answer changes nothing.
 */
package com.zendabex.cgbqy.pageClass;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.dialog;
import static com.zendabex.cgbqy.AppTestSupport.pull;
import static com.zendabex.cgbqy.AppTestSupport.row;
import static com.zendabex.cgbqy.AppTestSupport.server;
import static com.zendabex.cgbqy.AppTestSupport.text;
import static com.zendabex.cgbqy.AppTestSupport.toast;
import static com.zendabex.cgbqy.AppTestSupport.waitUntil;
import static com.zendabex.cgbqy.pageClass.Screens.logIn;
import static com.zendabex.cgbqy.pageClass.Screens.open;
import static com.zendabex.cgbqy.pageClass.Screens.task;
import static com.zendabex.cgbqy.pageClass.Screens.worker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.net.BaseApi;
import com.zendabex.cgbqy.pageClass.activity.BaoMingActivity;
import com.zendabex.cgbqy.pageClass.activity.WorkDetailsActivity;
import com.zendabex.cgbqy.pageMine.activity.MyInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkDetailsTest {

    /** An IWXAPI that keeps what it is asked to send (the SDK sends nothing without the WeChat app). */
    private static IWXAPI keeping(List<BaseReq> sent) {
        // The proxy implements IWXAPI with a single handler. sendReq calls add their request to
        // the list, boolean methods answer true, int methods answer 0 and all other methods answer
        // null.
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) sent.add((BaseReq) args[0]);
            return method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? (Object) 0 : null;
        });
    }

    @Test
    public void taskDetailsSharedToWeChatChatAndMomentsAndCopied() {
        String id = task(logIn(), "task_describe", "搬运家具");
        WorkDetailsActivity a = open(WorkDetailsActivity.class, new Intent().putExtra("taskid", Integer.parseInt(id)));
        View root = a.getWindow().getDecorView();
        // The test waits for the loaded title, which is the task name followed by "/普工".
        waitUntil(() -> text(root, R.id.tv_tname).equals("搬运工/普工"));
        assertEquals("搬运家具", text(root, R.id.tv_gzms));
        assertTrue(text(root, R.id.tv_jbxx).contains("招聘人数： 5人"));

        // Every share target must carry this link to the task.
        String url = BaseApi.APP_URL + "index/index/tasks?id=" + id;
        List<BaseReq> sent = new ArrayList<>();
        // The field is replaced after the screen opens, so only the share taps below go through
        // the proxy.
        ReflectionHelpers.setField(a, "api", keeping(sent));
        // Each pass adds one request, so the request for scene n is at index n. The chat button
        // sends scene 0 and the moments button sends scene 1.
        for (int scene = 0; scene < 2; scene++) {
            click(root.findViewById(R.id.btn_publish_history));
            click(dialog().findViewById(scene == 0 ? R.id.wechat : R.id.wechat2));
            SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(scene);
            assertEquals(scene, req.scene);
            assertEquals(url, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            assertEquals("搬运工/普工|搬运家具", req.message.title + "|" + req.message.description);
        }
        click(root.findViewById(R.id.btn_publish_history));
        // The copy target puts the same link on the clipboard and confirms it with a toast.
        click(dialog().findViewById(R.id.qq2));
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
    }

    @Test
    public void jobPostDetailsListItsApplicantsAndOpenOnesProfile() {
        String uid = logIn();
        // The epoch second of today's 09:00 in local time is the post's start. The end is 9 × 3600
        // seconds later, which is 18:00 and is shown as 09:00~18:00.
        long nine = LocalDate.now().atTime(9, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        // A recruitment post is seeded here instead of a task, and the screen reads it under the
        // same "taskid" extra.
        String id = server().seed("recruit", uid, "w_name", "仓库管理员", "p_id", "10101", "classify", "11", "min_salary", "1",
                "max_salary", "3", "experience", "2", "education", "3", "province", "4", "city", "42", "district", "422", "site", "科技园一路",
                "describe", "管理仓库", "start_time", nine, "end_time", nine + 9 * 3600);
        String zhao = worker(id, "赵六", "13700000002", 0);
        // With type and ztype both set to 1, the screen loads the post and shows its
        // applicant-list link.
        WorkDetailsActivity a = open(WorkDetailsActivity.class, new Intent().putExtra("taskid", Integer.parseInt(id)).putExtra("type", 1).putExtra("ztype", 1));
        View root = a.getWindow().getDecorView();
        waitUntil(() -> text(root, R.id.tv_tname).equals("仓库管理员/普工"));
        assertTrue(text(root, R.id.tv_jbxx), text(root, R.id.tv_jbxx).contains("职位类型： 兼职"));
        assertTrue(text(root, R.id.tv_jbxx), text(root, R.id.tv_jbxx).contains("工作日段： 09:00~18:00"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_bm_list).getVisibility());
        click(root.findViewById(R.id.tv_bm_list));
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(BaoMingActivity.class.getName(), list.getComponent().getClassName());

        BaoMingActivity b = open(BaoMingActivity.class, list);
        RecyclerView applicants = b.findViewById(R.id.recycler);
        View first = row(applicants, 1, 0);
        // The applicant row shows the name and the phone number.
        assertEquals("赵六|13700000002", text(first, R.id.tv_task_name) + "|" + text(first, R.id.tv_qname));
        // the list pulls again and again (each load ends the refresh)
        for (int n = 2; n <= 3; n++) {
            // For example, n = 2 adds 工人2 with phone 13700000012.
            worker(id, "工人" + n, "1370000001" + n, 0);
            pull(b.findViewById(R.id.srl), true);
            row(applicants, n, 0);
        }
        // The first applicant, 赵六, sits at the bottom as row 2 of 3, and the profile is opened
        // with type 2.
        click(row(applicants, 3, 2));
        Intent profile = shadowOf(b).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(zhao + "|" + id + "|2", profile.getStringExtra("uid") + "|" + profile.getStringExtra("task_id") + "|" + profile.getIntExtra("type", 0));
        // a refresh that fails takes the cleared rows off the list too
        assertEquals(1, Screens.offline(applicants, () -> pull(b.findViewById(R.id.srl), true)));
    }

    @Test
    public void detailsAnsweredAfterTheScreenClosedAreDropped() {
        String id = task(logIn());
        ActivityController<WorkDetailsActivity> c = Robolectric.buildActivity(WorkDetailsActivity.class, new Intent().putExtra("taskid", Integer.parseInt(id)));
        String shown;
        // The server's lock is taken before setup, so the first load can't be answered while the
        // screen is alive. The title read inside the block is the one shown before any answer.
        synchronized (server()) { // the server answers once the screen is gone
            shown = text(c.setup().get(), R.id.tv_tname);
            c.get().finish();
            c.pause().stop().destroy();
        }
        // Fails if handling the late answer threw anything.
        Screens.answersEnd();
        // The destroyed screen's title is unchanged, so the late answer was not applied to it.
        assertEquals(shown, text(c.get(), R.id.tv_tname));
    }
}
