/*
 * Robolectric tests for the screens that handle a task's workers: sign-up management, rating a
 * hired worker, the sign-in code and the list of sign-ins. Each test logs in, seeds a task through
 * the Screens helpers and opens the screen with the intent from of. It then checks the views and
 * the test server's records. Reloading is driven by pausing and resuming the activity controller,
 * and the sign-in test reads the QR code back with ZXing.
 */
package com.zendabex.cgbqy.pageClass;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.dialog;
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
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageClass.activity.EvaluationActivity;
import com.zendabex.cgbqy.pageClass.activity.SignActivity;
import com.zendabex.cgbqy.pageClass.activity.SignManagerActivity;
import com.zendabex.cgbqy.pageClass.activity.SignUpManagerActivity;
import com.zendabex.cgbqy.pageMine.activity.MyInfoActivity;
import com.zendabex.cgbqy.server.AppServer;
import com.zendabex.cgbqy.server.AppServer.Rec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TaskWorkersTest {

    /**
     * Every screen here takes the task id as an int extra, while the server hands ids out as
     * strings.
     */
    private static Intent of(String taskId) {
        return new Intent().putExtra("taskid", Integer.parseInt(taskId));
    }

    @Test
    public void signUpsByStatusOpenTheProfileToHireAndReloadOnReturn() {
        String id = task(logIn());
        // 李四 only signs up and stays unhired, while 王五 is hired through the worker helper.
        String li = server().addWorker("李四", "13700000051"), application = server().signUp(li, id);
        worker(id, "王五", "13700000052", 1);
        ActivityController<SignUpManagerActivity> c = Robolectric.buildActivity(SignUpManagerActivity.class, of(id)).setup();
        RecyclerView list = c.get().findViewById(R.id.recycler);
        click(row(list, 1, 0));
        Intent profile = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile gets the worker and task ids as strings and type 0. The default of 9 makes a
        // missing type show up.
        assertEquals(li + "|" + id + "|0", profile.getStringExtra("uid") + "|" + profile.getStringExtra("task_id") + "|" + profile.getIntExtra("type", 9));

        server().record(application).put("status", "1");
        // Pause and resume make the screen load again. The first tab then has no rows, since 李四 is
        // now hired.
        c.pause().resume();
        row(list, 0, 0);
        click(((ViewGroup) c.get().findViewById(R.id.tablayout)).getChildAt(1));
        // The hired tab lists both workers, with 王五 above 李四.
        assertEquals("王五|李四", text(row(list, 2, 0), R.id.tv_task_name) + "|" + text(list.getChildAt(1), R.id.tv_task_name));
    }

    @Test
    public void aRowReusedForAnApplicantWithoutAPictureShowsNoOtherOne() {
        String id = task(logIn());
        worker(id, "李四", "13700000053", 0);
        ActivityController<SignUpManagerActivity> c = Robolectric.buildActivity(SignUpManagerActivity.class, of(id)).setup();
        RecyclerView list = c.get().findViewById(R.id.recycler);
        ImageView head = row(list, 1, 0).findViewById(R.id.iv_head);
        // Waits until 李四's own picture has replaced the default head, so the row's image view
        // holds a picture from another applicant.
        waitUntil(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.mipmap.head_qiye); // 李四's picture

        // The new worker's picture is removed on the server, so the reloaded top row, reused from
        // 李四's, must fall back to the default head.
        server().record(worker(id, "王五", "13700000054", 0)).remove("head_image");
        c.pause().resume();
        View first = row(list, 2, 0);
        assertEquals("王五", text(first, R.id.tv_task_name));
        assertEquals(R.mipmap.head_qiye, shadowOf(((ImageView) first.findViewById(R.id.iv_head)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rateAHiredWorker() {
        String uid = logIn(), id = task(uid);
        worker(id, "李四", "13700000061", 1);
        EvaluationActivity a = open(EvaluationActivity.class, of(id));
        assertEquals("用工评价", text(a, R.id.tv_title));
        RecyclerView list = a.findViewById(R.id.recycler);
        click(row(list, 1, 0));
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // Confirming with no rating and no text is refused with a toast and sends nothing.
        assertEquals("请评分并填写评价内容", toast());

        click(list.getChildAt(0));
        // The form's root view is used to reach the rating bar's sibling fields.
        View form = dialog().findViewById(R.id.rb_rank).getRootView();
        ((RatingBar) form.findViewById(R.id.rb_rank)).setRating(4);
        ((TextView) form.findViewById(R.id.et_content)).setText("认真负责");
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil(() -> "评价成功".equals(toast()));
        // The evaluation is stored as the first "evaluate" record under the enterprise's id.
        Rec evaluation = server().records("evaluate", uid).get(0);
        assertEquals("4|认真负责", evaluation.s("rank") + "|" + evaluation.s("content"));
    }

    @Test
    public void signInCodeAndTheSignIns() throws Exception {
        String id = task(logIn()), li = worker(id, "李四", "13700000071", 1);
        SignActivity sign = open(SignActivity.class, of(id));
        View root = sign.getWindow().getDecorView();
        // The code is loaded from the server, so the test waits for the label's four-character
        // prefix before stripping it.
        waitUntil(() -> text(root, R.id.tv_code).startsWith("签到码："));
        String code = text(root, R.id.tv_code).substring(4);
        Bitmap qr = ((BitmapDrawable) ((ImageView) sign.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        int w = qr.getWidth(), h = qr.getHeight();
        int[] pixels = new int[w * h];
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        // The QR bitmap's pixels are decoded with ZXing, and the result must be the same link that
        // the screen shows as text.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        assertEquals(text(root, R.id.tv_url), link);
        assertTrue(link.endsWith("index/index/sign?task_id=" + id + "&code=" + code));
        // Changing the code in the link makes the server refuse the sign-in. Only the untouched
        // link then signs 李四 in.
        assertThrows(AppServer.Refused.class, () -> server().signIn(li, link.replace("code=" + code, "code=x" + code)));
        server().signIn(li, link);

        View signIn = row((RecyclerView) open(SignManagerActivity.class, of(id)).findViewById(R.id.recycler), 1, 0);
        assertEquals("李四", text(signIn, R.id.tv_name));
        // The sign-in time is shown to the minute, as yyyy-MM-dd HH:mm.
        assertTrue(text(signIn, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }
}
