/*
 * Drives the contacts screen of EditContactsActivity end to end under Robolectric against the test
 * server from AppTestSupport. One test walks through add, edit, delete and choose in order, and
 * each step relies on the rows the step before it left. The other test checks that a failed
 * refresh empties the list and that a later pull fills it again. Dialog input goes through fill,
 * and list reads go through row and text with an expected row count.
 */
package com.zendabex.cgbqy.pageMain;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.dialog;
import static com.zendabex.cgbqy.AppTestSupport.row;
import static com.zendabex.cgbqy.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.cgbqy.AppTestSupport;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMain.activity.EditContactsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Types all four fields of an open contact dialog and presses confirm. Empty strings fill the
     * optional fields. The dialog is left for the caller to check, because a rejected entry keeps
     * it showing.
     */
    private static void fill(Dialog d, String name, String phone, String code, String relation) {
        ((TextView) d.findViewById(R.id.et_name)).setText(name);
        ((TextView) d.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) d.findViewById(R.id.et_code)).setText(code);
        ((TextView) d.findViewById(R.id.et_relation)).setText(relation);
        click(d.findViewById(R.id.btn_confirm));
    }

    @Test
    public void listAddEditDeleteAndChooseContacts() {
        AppTestSupport.logInNewUser(RuntimeEnvironment.getApplication(), false);
        Activity a = Robolectric.buildActivity(EditContactsActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler);

        // add: a wrong phone is refused by the server and the dialog stays open
        click(a, R.id.btn_publish_history);
        Dialog add = dialog();
        fill(add, "李四", "123", "", "");
        // The refusal comes back from the server, so the test waits for the toast instead of
        // reading it at once.
        AppTestSupport.waitUntil(() -> "请输入正确的手机号".equals(AppTestSupport.toast()));
        assertTrue(add.isShowing());
        fill(add, "李四", "13800000001", "518000", "同事");
        assertEquals("李四", text(row(list, 1, 0), R.id.tv_name));
        assertFalse(add.isShowing());
        assertEquals("电话：13800000001        邮编：518000", text(row(list, 1, 0), R.id.tv_phone));
        click(a, R.id.btn_publish_history);
        fill(dialog(), "王五", "13800000002", "", "");
        // No result is kept here: asking for two rows makes sure the second contact is listed
        // before the edit below starts.
        row(list, 2, 0);

        // edit: tapping the phone line opens the dialog filled with the contact
        click(row(list, 2, 0).findViewById(R.id.tv_phone));
        Dialog edit = dialog();
        // The relation typed for the first contact is what the dialog shows, so that contact still
        // holds the first row after the second one was added.
        assertEquals("同事", ((TextView) edit.findViewById(R.id.et_relation)).getText().toString());
        fill(edit, "李四四", "13800000001", "518000", "同事");
        AppTestSupport.waitUntil(() -> text(row(list, 2, 0), R.id.tv_name).equals("李四四"));

        // delete after confirming
        click(row(list, 2, 1).findViewById(R.id.tv_del));
        // Deleting asks first. Without the confirm the row would stay, and the next assertion
        // would find two rows.
        Ui.confirm();
        assertEquals("李四四", text(row(list, 1, 0), R.id.tv_name));

        // choose: becomes the default and goes back to the caller
        click(row(list, 1, 0).findViewById(R.id.checkbox));
        AppTestSupport.waitUntil(a::isFinishing);
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("李四四|13800000001|518000", result.getStringExtra("con_name") + "|"
                + result.getStringExtra("con_phone") + "|" + result.getStringExtra("con_code"));
        // The id from the result extras is looked up on the server, which shows that the tap saved
        // the default and did not only return the fields.
        assertEquals("1", AppTestSupport.server().record(result.getStringExtra("con_id")).s("is_default"));
    }

    @Test
    public void aFailedLoadClearsTheRowsEndsTheRefreshAndCanBePulledAgain() {
        String uid = AppTestSupport.logInNewUser(RuntimeEnvironment.getApplication(), false);
        AppTestSupport.server().seed("contact", uid, "name", "李四", "phone", "13800000001");
        Activity a = Robolectric.buildActivity(EditContactsActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler);
        SmartRefreshLayout srl = a.findViewById(R.id.srl);
        row(list, 1, 0);

        // the list laid out by the window alone (pull() lays it out anew), then refreshed
        list.requestLayout();
        ShadowLooper.idleMainLooper();
        AppTestSupport.offline();
        srl.autoRefresh();
        // callsEnded waits until the requests have finished, so the toast and the list are read
        // after the failure was handled.
        AppTestSupport.waitUntil(AppTestSupport::callsEnded);
        assertEquals("接口异常", AppTestSupport.toast());
        // After the failure the first child has no name view, so the contact row is gone instead
        // of being left over from the earlier load.
        assertNull(list.getChildAt(0).findViewById(R.id.tv_name));

        // Calling server() after offline() lets the next load reach the server, so the pull below
        // can bring the contact back.
        AppTestSupport.server();
        AppTestSupport.pull(srl, true);
        assertEquals("李四", text(row(list, 1, 0), R.id.tv_name));
    }
}
