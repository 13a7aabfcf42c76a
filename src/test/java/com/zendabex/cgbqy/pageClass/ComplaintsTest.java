/*
 * Robolectric test of filing a complaint about a task's worker. It logs in, creates a task with
 * one worker, opens the worker list in complaint mode, and follows its row into
 * ComplaintsActivity. There it checks that empty content is refused, and feeds in two picked
 * pictures through a faked picker result. It then submits text and checks the listed complaint and
 * the server's complain record.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageClass.activity.ComplaintsActivity;
import com.zendabex.cgbqy.pageClass.activity.EvaluationActivity;
import com.zendabex.cgbqy.server.AppServer.Rec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest {

    @Test
    public void complaintAboutAWorkerFiledWithPicturesAndListed() throws Exception {
        // Two ids from one declaration: the logged-in user and a task created for that user.
        String uid = logIn(), id = task(uid);
        String li = worker(id, "李四", "13700000081", 1);
        // "ists" 1 opens the worker list in complaint mode; the task id goes in as an int, while
        // the form gets string extras back.
        EvaluationActivity workers = open(EvaluationActivity.class, new Intent().putExtra("taskid", Integer.parseInt(id)).putExtra("ists", 1));
        assertEquals("投诉举报", text(workers, R.id.tv_title));
        click(row((RecyclerView) workers.findViewById(R.id.recycler), 1, 0));
        Intent form = shadowOf(workers).getNextStartedActivity();
        // The started form must carry this task and the worker's uid as strings; both are joined
        // so one assertion shows both.
        assertEquals(id + "|" + li, form.getStringExtra("task_id") + "|" + form.getStringExtra("u_id"));

        ComplaintsActivity a = open(ComplaintsActivity.class, form);
        View root = a.getWindow().getDecorView();
        // Waits for the loading dialog to close before pressing anything.
        waitUntil(() -> !dialog().isShowing());
        click(root.findViewById(R.id.btn_publish_history));
        // Submitting with no content is refused locally with a toast.
        assertEquals("请输入内容", toast());

        RecyclerView pictures = a.findViewById(R.id.rv_detail);
        // The add tile in the picture grid opens the picker; its intent is captured to answer it
        // below.
        click(row(pictures, 1, 0).findViewById(R.id.tv_add));
        Intent picker = shadowOf(a).getNextStartedActivity();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // Two one-byte temp files stand in as picked images; each has the same path as original
        // and compressed path and is marked compressed.
        for (int i = 0; i < 2; i++) {
            File f = File.createTempFile("picked", ".jpg");
            Files.write(f.toPath(), new byte[]{(byte) i});
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setCompressPath(f.getPath());
            m.setCompressed(true);
            picked.add(m);
        }
        // Answers the picker with the media list under the key "extra_result_media".
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        // After two pictures, the add tile sits in the third cell and stays visible.
        assertEquals(View.VISIBLE, row(pictures, 3, 2).findViewById(R.id.tv_add).getVisibility());

        ((TextView) root.findViewById(R.id.et_content)).setText("未按时到岗");
        click(root.findViewById(R.id.btn_publish_history));
        // The complaint list reloads from the server after submitting, so the test waits for its
        // count text.
        waitUntil(() -> text(root, R.id.tv_num).equals("共1条投诉记录"));
        assertEquals("投诉已提交，平台将尽快处理", toast());
        View filed = row((RecyclerView) a.findViewById(R.id.recycler), 1, 0);
        assertEquals("未按时到岗", text(filed, R.id.tv_content));
        // The listed row's time text ends with the number of attached pictures.
        assertTrue(text(filed, R.id.tv_time).endsWith("附图2张"));
        Rec complaint = server().records("complain", uid).get(0);
        // The server record must name 李四's uid as the worker and hold both images.
        assertEquals(li + "|" + 2, complaint.s("worker") + "|" + ((List<?>) complaint.get("images")).size());
        row(pictures, 1, 0);
    }
}
