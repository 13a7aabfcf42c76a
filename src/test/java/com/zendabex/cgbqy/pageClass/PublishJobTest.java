/*
 * Robolectric tests of PublishJobActivity, the job posting form. The first test fills every field
 * through pickers, the city picker, and faked results from the job-name and contact screens. It
 * then submits and compares the server's recruit record field by field. The second test checks
 * that choice fields do nothing while their lists failed to load. It also checks that choosing a
 * minimum salary above the maximum clears the maximum. Both tests share root, the current screen's
 * decor view, which the tap helper clicks in.
 */
package com.zendabex.cgbqy.pageClass;

import static com.zendabex.cgbqy.AppTestSupport.city;
import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.dialog;
import static com.zendabex.cgbqy.AppTestSupport.offline;
import static com.zendabex.cgbqy.AppTestSupport.pick;
import static com.zendabex.cgbqy.AppTestSupport.server;
import static com.zendabex.cgbqy.AppTestSupport.text;
import static com.zendabex.cgbqy.AppTestSupport.time;
import static com.zendabex.cgbqy.AppTestSupport.toast;
import static com.zendabex.cgbqy.AppTestSupport.waitUntil;
import static com.zendabex.cgbqy.pageClass.Screens.logIn;
import static com.zendabex.cgbqy.pageClass.Screens.message;
import static com.zendabex.cgbqy.pageClass.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageClass.activity.PublishJobActivity;
import com.zendabex.cgbqy.pageMain.activity.EditContactsActivity;
import com.zendabex.cgbqy.pageMain.activity.JobNameChangeActivity;
import com.zendabex.cgbqy.server.AppServer.Rec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublishJobTest {
    /**
     * Decor view of the screen under test; it must be set after each open, before tap is used.
     */
    private View root;

    private void tap(int id) {
        click(root.findViewById(id));
    }

    @Test
    public void publishAJobPostFromTheFilledForm() {
        String uid = logIn();
        // Type 1 opens the form preset to "兼职" in tv_r_type.
        PublishJobActivity a = open(PublishJobActivity.class, new Intent().putExtra("type", 1));
        root = a.getWindow().getDecorView();
        waitUntil(() -> !dialog().isShowing()); // the choice lists (get_demand) are in
        assertEquals("兼职", text(root, R.id.tv_r_type));
        tap(R.id.btn_submit);
        // Submitting empty fails first on the job field, with a toast.
        assertEquals("请选择职位", toast());

        tap(R.id.tv_city);
        city("广东省", "深圳市", "南山区");
        // Picking province, city and district fills both the city and district labels.
        assertEquals("深圳市|南山区", text(root, R.id.tv_city) + "|" + text(root, R.id.tv_district));
        tap(R.id.tv_task_name);
        Intent job = shadowOf(a).getNextStartedActivity();
        assertEquals(JobNameChangeActivity.class.getName(), job.getComponent().getClassName());
        // The job-name screen's answer supplies p_id 10101, which reaches the record.
        shadowOf(a).receiveResult(job, Activity.RESULT_OK, new Intent().putExtra("p_id", 10101).putExtra("p_name", "普工"));
        ((TextView) root.findViewById(R.id.et_w_name)).setText("仓库管理员");
        tap(R.id.tv_experience);
        pick("1-3年");
        tap(R.id.tv_education);
        pick("大专");
        tap(R.id.tv_industry);
        pick("制造业");
        // The industry picker takes two levels; only the second choice shows in the label.
        pick("电子制造");
        tap(R.id.tv_min_amount);
        pick("4000元");
        tap(R.id.tv_max_amount);
        pick("6000元");
        ((TextView) root.findViewById(R.id.et_describe)).setText("管理仓库进出货");
        tap(R.id.tv_work_start_time);
        time(9, 0);
        tap(R.id.tv_work_end_time);
        // Times picked as 9 and 18 show zero-padded as "09:00" and "18:00".
        time(18, 0);
        ((TextView) root.findViewById(R.id.et_site)).setText("科技园一路1号");
        tap(R.id.ll_edit);
        Intent contact = shadowOf(a).getNextStartedActivity();
        assertEquals(EditContactsActivity.class.getName(), contact.getComponent().getClassName());
        // The contact screen's answer supplies con_id "77", which becomes the record's contacts
        // field.
        shadowOf(a).receiveResult(contact, Activity.RESULT_OK, new Intent().putExtra("con_id", "77").putExtra("con_name", "张三")
                .putExtra("con_phone", "13800000000").putExtra("con_code", "518000"));
        // The contact label tv_lxr shows name, phone and code joined by "|", so it reads as the
        // last three parts of this string.
        assertEquals("电子制造|4000元|6000元|09:00|18:00|张三|13800000000|518000", text(root, R.id.tv_industry) + "|" + text(root, R.id.tv_min_amount)
                + "|" + text(root, R.id.tv_max_amount) + "|" + text(root, R.id.tv_work_start_time) + "|" + text(root, R.id.tv_work_end_time)
                + "|" + text(root, R.id.tv_lxr));
        // the region ids come from chained get_site requests and show nowhere on screen
        waitUntil(() -> (int) ReflectionHelpers.getField(a, "enter_district") != 0);

        tap(R.id.btn_submit);
        // The post is written by an asynchronous request, so the test waits for the record.
        waitUntil(() -> !server().records("recruit", uid).isEmpty());
        Rec post = server().records("recruit", uid).get(0);
        // 10101 and 77 come from the faked results, and 4, 42 and 422 are the region ids of the
        // picked city.
        assertEquals("10101|仓库管理员|11|2|2|3|1|3|管理仓库进出货|4|42|422|科技园一路1号|77|0",
                String.join("|", fields(post, "p_id", "w_name", "classify", "r_type", "experience", "education", "min_salary", "max_salary",
                        "describe", "province", "city", "district", "site", "contacts", "r_status")));
        // The success dialog and its message come after the server's answer, so both are awaited
        // together.
        waitUntil(() -> dialog().isShowing() && "招聘信息已发布，请等待审核！".equals(message()));
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
    }

    @Test
    public void choiceFieldsWaitForTheListsAndAHigherMinimumClearsTheMaximum() {
        logIn();
        // With the server offline the choice lists fail to load; tapping each choice field must
        // then open nothing and not crash.
        offline();
        root = open(PublishJobActivity.class, new Intent()).getWindow().getDecorView();
        waitUntil(() -> !dialog().isShowing()); // get_demand failed
        for (int id : new int[]{R.id.tv_industry, R.id.tv_min_amount, R.id.tv_max_amount, R.id.tv_education, R.id.tv_experience}) tap(id);

        server();
        // After server() is called, a new screen loads the lists normally.
        root = open(PublishJobActivity.class, new Intent()).getWindow().getDecorView();
        waitUntil(() -> !dialog().isShowing());
        tap(R.id.tv_max_amount);
        pick("5000元");
        tap(R.id.tv_min_amount);
        pick("6000元");
        // A minimum of 6000 above the chosen 5000 maximum resets the maximum to its placeholder
        // "最高薪资".
        assertEquals("6000元|最高薪资", text(root, R.id.tv_min_amount) + "|" + text(root, R.id.tv_max_amount));
    }

    /**
     * Reads each key as a string, in the order given, for the joined comparison.
     */
    private static List<String> fields(Rec r, String... keys) {
        List<String> out = new ArrayList<>();
        for (String k : keys) out.add(r.s(k));
        return out;
    }
}
