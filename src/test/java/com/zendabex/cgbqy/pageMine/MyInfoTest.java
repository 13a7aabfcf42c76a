/*
 * Checks a worker's profile screen, opened by a company user for a seeded task the worker has
 * signed up for. The open helper builds the screen with the worker id, the task id and a chat
 * flag, and waits for the worker's name to load. The confirm helper answers the shared dialog once
 * it shows the expected message. With the chat flag at 0, the screen's button walks through the
 * hiring states. With the flag at 1, after an evaluation is posted and an IM SDK login is started,
 * the same button opens a chat.
 */
package com.zendabex.cgbqy.pageMine;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.dialog;
import static com.zendabex.cgbqy.AppTestSupport.logInNewUser;
import static com.zendabex.cgbqy.AppTestSupport.server;
import static com.zendabex.cgbqy.AppTestSupport.text;
import static com.zendabex.cgbqy.AppTestSupport.waitUntil;
import static com.zendabex.cgbqy.pageMine.MineTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageMessage.activity.ChatOneActivity;
import com.zendabex.cgbqy.pageMine.activity.MyInfoActivity;
import com.zendabex.cgbqy.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J16–J18: a worker's résumé and evaluations, hiring and confirming arrival, chatting with them. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {

    private static MyInfoActivity open(String workerId, String taskId, int chat) {
        // type and status are fixed at 0, so only chat varies between the two screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyInfoActivity.class)
                .putExtra("uid", workerId).putExtra("task_id", taskId).putExtra("type", 0).putExtra("status", 0).putExtra("chat", chat);
        MyInfoActivity a = Robolectric.buildActivity(MyInfoActivity.class, intent).setup().get();
        waitUntil(() -> text(a, R.id.tv_job_name).equals("王五"));
        return a;
    }

    private static void confirm(String message) {
        waitUntil(() -> dialog().isShowing() && message.equals(text(dialog().getWindow().getDecorView(), android.R.id.message)));
        click(((AlertDialog) dialog()).getButton(Dialog.BUTTON_POSITIVE));
    }

    @Test
    public void hiresAndConfirmsArrivalThenShowsEvaluationsAndOpensTheChat() {
        String uid = logInNewUser(RuntimeEnvironment.getApplication(), true);
        String taskId = server().seed("task", uid, "task_name", "仓库分拣", "number", "5");
        String workerId = server().addWorker("王五", "13800000005");
        String applyId = server().signUp(workerId, taskId);

        MyInfoActivity hire = open(workerId, taskId, 0);
        assertEquals("高中/中专|1-3年|28岁", text(hire, R.id.tv_age));
        // The button steps through hire, confirm arrival and arrived, and each step is
        // acknowledged by a dialog.
        assertEquals("录  用", text(hire, R.id.btn_status));
        click(hire, R.id.btn_status);
        confirm("录用成功");
        assertEquals("确认到岗", text(hire, R.id.btn_status));
        click(hire, R.id.btn_status);
        confirm("已确认到岗");
        assertEquals("已到岗", text(hire, R.id.btn_status));
        // The sign-up record ends with status "2" once arrival is confirmed.
        assertEquals("2", server().record(applyId).s("status"));

        // The sign encodes each parameter, with the score as the string "5", joins them in order
        // and encodes the result again.
        String sign = Util.encode(Util.encode(taskId) + Util.encode(workerId) + Util.encode("认真负责") + Util.encode("5")
                + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN));
        RetrofitUtil.getInstance().getDataService().evaluate(sign, taskId, workerId, "认真负责", 5, UserInfo.UID, UserInfo.USER_TOKEN).blockingFirst();
        // Both login callbacks are empty, so the test does not wait on the login's outcome.
        V2TIMManager.getInstance().login("q" + uid, "sig", new V2TIMCallback() {
            @Override public void onError(int code, String desc) { }
            @Override public void onSuccess() { }
        });
        MyInfoActivity chat = open(workerId, taskId, 1);
        waitUntil(() -> text(chat, R.id.btn_status).equals("在线沟通"));
        // The evaluation's score of 5 is shown with one decimal place.
        assertEquals("5.0 分", text(row(chat.findViewById(R.id.recycler), "认真负责"), R.id.tv_score));
        click(chat, R.id.btn_status);
        // The chat screen starts asynchronously. The test polls with peek, which leaves the intent
        // queued, before taking it.
        waitUntil(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatOneActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("chat_first", 0));
    }
}
