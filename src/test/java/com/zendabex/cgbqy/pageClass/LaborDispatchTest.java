/*
 * Robolectric tests of the labor dispatch screen, which has one tab of applicants and one of
 * confirmed workers. The first test confirms a selected applicant and sees the row move to the
 * confirmed tab and the server status change. It then checks that each button on a confirmed row
 * opens its screen with the worker and task ids, and opens the picture viewer on uploaded pages.
 * The second test holds the server while the screen is destroyed, so the confirmation is answered
 * only after the activity is gone.
 */
package com.zendabex.cgbqy.pageClass;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.row;
import static com.zendabex.cgbqy.AppTestSupport.server;
import static com.zendabex.cgbqy.AppTestSupport.text;
import static com.zendabex.cgbqy.AppTestSupport.waitUntil;
import static com.zendabex.cgbqy.pageClass.Screens.logIn;
import static com.zendabex.cgbqy.pageClass.Screens.message;
import static com.zendabex.cgbqy.pageClass.Screens.open;
import static com.zendabex.cgbqy.pageClass.Screens.tab;
import static com.zendabex.cgbqy.pageClass.Screens.worker;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.cgbqy.AppTestSupport;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageClass.activity.LaborisDpatchActivity;
import com.zendabex.cgbqy.pageClass.activity.UploadSeeActivity;
import com.zendabex.cgbqy.pageMain.activity.LaborUserHistoryActivity;
import com.zendabex.cgbqy.pageMine.activity.MyInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaborDispatchTest {

    @Test
    public void applicantsConfirmedThenTheirPicturesResumeAndSalaryHistoryOpened() {
        // Seeds a labor task owned by the logged-in user; 李四 signs up and the returned application
        // id is used to read its status later.
        String id = server().seed("labor", logIn(), "w_name", "包装工", "dispatch", "5");
        String li = server().addWorker("李四", "13700000021"), application = server().signUp(li, id);
        // 王五 is added with status 0 and stays in the applicant list.
        worker(id, "王五", "13700000022", 0);
        LaborisDpatchActivity screen = open(LaborisDpatchActivity.class, new Intent().putExtra("taskid", Integer.parseInt(id)));

        View page = tab(screen, 0);
        RecyclerView list = page.findViewById(R.id.recycler);
        assertEquals("王五", text(row(list, 2, 0), R.id.tv_name));
        // The second child of the applicant list is 李四; its grant button is hidden while
        // unconfirmed.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.btn_grant).getVisibility());
        click(list.getChildAt(1).findViewById(R.id.checkbox));
        // Ticking one applicant's checkbox updates the selected count to 1.
        assertEquals("已选1人", text(page, R.id.tv_total));
        click(page.findViewById(R.id.btn_apy));
        waitUntil(() -> "确认成功".equals(message()));
        // After the confirmation, only 王五 remains on the applicant tab.
        assertEquals("王五", text(row(list, 1, 0), R.id.tv_name));
        // The confirmation sets 李四's application to status "1" on the server.
        assertEquals("1", server().record(application).s("status"));

        RecyclerView confirmed = tab(screen, 1).findViewById(R.id.recycler);
        View li4 = row(confirmed, 1, 0);
        assertEquals("李四|13700000021", text(li4, R.id.tv_name) + "|" + text(li4, R.id.tv_phone));
        // Each confirmed-row button is paired with the activity it must start.
        Object[][] opens = {{R.id.btn_pic, UploadSeeActivity.class}, {R.id.btn_jl, MyInfoActivity.class}, {R.id.btn_grant, LaborUserHistoryActivity.class}};
        Intent pictures = null;
        for (Object[] o : opens) {
            click(li4.findViewById((int) o[0]));
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(((Class<?>) o[1]).getName(), next.getComponent().getClassName());
            assertEquals(li, next.getStringExtra("uid"));
            // MyInfoActivity takes the task id under "task_id"; the other two take it under "id".
            assertEquals(id, next.getStringExtra(o[1] == MyInfoActivity.class ? "task_id" : "id"));
            // Keeps the first intent, the one for UploadSeeActivity, to open the viewer below.
            if (pictures == null) pictures = next;
        }

        // Two uploaded pages on the application mean the viewer must show two rows.
        server().upload(application, "page1.png", new byte[]{1});
        server().upload(application, "page2.png", new byte[]{2});
        UploadSeeActivity see = open(UploadSeeActivity.class, pictures);
        row((RecyclerView) see.findViewById(R.id.recycler), 2, 0);
    }

    @Test
    public void aConfirmationAnsweredAfterTheScreenClosed() {
        String id = server().seed("labor", logIn(), "w_name", "包装工", "dispatch", "5");
        String application = server().signUp(server().addWorker("李四", "13700000031"), id);
        ActivityController<LaborisDpatchActivity> c = Robolectric.buildActivity(LaborisDpatchActivity.class, new Intent().putExtra("taskid", Integer.parseInt(id))).setup();
        View page = tab(c.get(), 0);
        click(row(page.findViewById(R.id.recycler), 1, 0).findViewById(R.id.checkbox));
        // Waits for the screen's loading calls to finish, so the confirmation is the only call
        // left pending.
        waitUntil(AppTestSupport::callsEnded);
        synchronized (server()) { // the server answers once the screen is gone
            click(page.findViewById(R.id.btn_apy));
            // The activity is finished and destroyed while the server is held, so its answer
            // arrives only after the screen is gone.
            c.get().finish();
            c.pause().stop().destroy();
        }
        Screens.answersEnd();
        // The confirmation still reaches the server after the screen is destroyed.
        assertEquals("1", server().record(application).s("status"));
    }
}
