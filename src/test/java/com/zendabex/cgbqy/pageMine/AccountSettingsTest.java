/*
 * Robolectric tests for three account screens, each against a new user on the test AppServer. Each
 * test seeds the server record first, waits for the screen to show the loaded value, edits and
 * saves, and then checks both the server record and the static UserInfo fields the app keeps in
 * memory.
 */
package com.zendabex.cgbqy.pageMine;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.dialog;
import static com.zendabex.cgbqy.AppTestSupport.logInNewUser;
import static com.zendabex.cgbqy.AppTestSupport.server;
import static com.zendabex.cgbqy.AppTestSupport.text;
import static com.zendabex.cgbqy.AppTestSupport.toast;
import static com.zendabex.cgbqy.AppTestSupport.waitUntil;
import static com.zendabex.cgbqy.pageMine.MineTestSupport.pickImage;
import static com.zendabex.cgbqy.pageMine.MineTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.pageMine.activity.EssentialInformationActivity;
import com.zendabex.cgbqy.pageMine.activity.ImproveInformationActivity;
import com.zendabex.cgbqy.pageMine.activity.TaskSettingsActivity;
import com.zendabex.cgbqy.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J38, J39, J35: the enterprise profile and avatar, the basic settings, order-taking on and off. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    @Test
    public void editsTheEnterpriseProfileAndAvatar() {
        String uid = logInNewUser(RuntimeEnvironment.getApplication(), true);
        // Set before the screen opens, so the value shown proves the screen loaded it from the
        // server.
        server().userRecord(uid).put("enter_introduce", "专注灵活用工");
        ImproveInformationActivity a = Robolectric.buildActivity(ImproveInformationActivity.class).setup().get();
        waitUntil(() -> text(a, R.id.et_enter_introduce).equals("专注灵活用工"));
        // Neither value is set by this test; they come with the new enterprise user's record.
        assertEquals("测试科技有限公司 科技园一路1号", text(a, R.id.et_enter_name) + " " + text(a, R.id.et_enter_site));
        click(a, R.id.iv_head);
        pickImage(a, dialog().findViewById(R.id.tv_photo));
        // The upload is asynchronous; the new avatar path is stored in UserInfo and in the server
        // record under the same value.
        waitUntil(() -> UserInfo.HEADIMG.startsWith("uploads/"));
        assertEquals(UserInfo.HEADIMG, server().userRecord(uid).s("head_img"));

        View root = a.getWindow().getDecorView();
        type(root, R.id.et_enter_name, "测试科技集团");
        type(root, R.id.et_enter_email, "info@test.cn");
        click(a, R.id.btn_submit);
        waitUntil(a::isFinishing);
        AppServer.Rec user = server().userRecord(uid);
        // enter_introduce was not typed again and keeps its loaded value through the save.
        assertEquals("测试科技集团 info@test.cn 专注灵活用工", user.s("enter_name") + " " + user.s("enter_email") + " " + user.s("enter_introduce"));
        assertEquals("测试科技集团", UserInfo.WNAME);
    }

    @Test
    public void savesTheBasicSettingsRefusingABadEmail() {
        String uid = logInNewUser(RuntimeEnvironment.getApplication(), false);
        server().userRecord(uid).put("account_email", "old@test.cn");
        EssentialInformationActivity a = Robolectric.buildActivity(EssentialInformationActivity.class).setup().get();
        waitUntil(() -> text(a, R.id.et_account_email).equals("old@test.cn"));
        View root = a.getWindow().getDecorView();
        type(root, R.id.et_user_name, "周九");
        type(root, R.id.et_account_email, "zhou-at-test");
        type(root, R.id.et_describe, "负责招聘");
        click(a, R.id.btn_submit);
        // A malformed email is refused with a toast, and the screen stays open.
        waitUntil(() -> "请输入正确的邮箱".equals(toast()));
        assertFalse(a.isFinishing());
        type(root, R.id.et_account_email, "zhou@test.cn");
        click(a, R.id.btn_submit);
        waitUntil(a::isFinishing);
        AppServer.Rec user = server().userRecord(uid);
        assertEquals("周九 zhou@test.cn 负责招聘", user.s("user_name") + " " + user.s("account_email") + " " + user.s("describe"));
        assertEquals("周九", UserInfo.USERNAME);
    }

    @Test
    public void turnsOrderTakingOn() {
        String uid = logInNewUser(RuntimeEnvironment.getApplication(), true);
        // is_close 1 means order-taking is off, so the switch loads unchecked.
        server().userRecord(uid).put("is_close", 1);
        TaskSettingsActivity a = Robolectric.buildActivity(TaskSettingsActivity.class).setup().get();
        Switch order = a.findViewById(R.id.sw_order);
        waitUntil(() -> !order.isChecked());
        click(order);
        waitUntil(() -> "设置成功".equals(toast()));
        assertTrue(order.isChecked());
        // Turning the switch on stores is_close 0 and sets UserInfo.switchjs to "0" as well.
        assertEquals("0 0", server().userRecord(uid).s("is_close") + " " + UserInfo.switchjs);
    }
}
