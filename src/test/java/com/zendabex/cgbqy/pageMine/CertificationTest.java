/*
 * Robolectric test for real-name certification. The submit is refused until both ID photos are
 * picked; once they are, the submit sets the user's status to "1". Opening the screen again shows
 * the record as under review, with the submit button hidden, the name locked and the bank card
 * still filled in.
 */
package com.zendabex.cgbqy.pageMine;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.logInNewUser;
import static com.zendabex.cgbqy.AppTestSupport.server;
import static com.zendabex.cgbqy.AppTestSupport.text;
import static com.zendabex.cgbqy.AppTestSupport.toast;
import static com.zendabex.cgbqy.AppTestSupport.waitUntil;
import static com.zendabex.cgbqy.pageMine.MineTestSupport.pickImage;
import static com.zendabex.cgbqy.pageMine.MineTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMine.activity.CertificationActivity;
import com.zendabex.cgbqy.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J9, J10: real-name certification, submitted with both ID photos, then seen under review. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    /** Native graphics, as the start runs: the photos are decoded and compressed for real. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void submitsWithPhotosThenShowsTheRecordUnderReview() {
        String uid = logInNewUser(RuntimeEnvironment.getApplication(), false);
        CertificationActivity a = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        // The hint text appears only once the current status has loaded.
        waitUntil(() -> text(a, R.id.tv_tishi).startsWith("提交审核前"));
        View root = a.getWindow().getDecorView();
        type(root, R.id.et_name, "李四");
        type(root, R.id.et_card, "110101199001011234");
        type(root, R.id.et_card_bank, "6222020200000000001");
        type(root, R.id.et_phone_bank, "13900000001");
        click(a, R.id.btn_submit);
        // All text fields are filled, so the refusal comes from the missing photos alone.
        assertEquals("请先上传图片后再提交", toast());

        pickImage(a, a.findViewById(R.id.iv_carda));
        pickImage(a, a.findViewById(R.id.iv_cardb));
        click(a, R.id.btn_submit);
        waitUntil(a::isFinishing);
        assertEquals("提交成功，请等待审核", toast());
        AppServer.Rec user = server().userRecord(uid);
        // Status "1" is the under-review state that the reopened screen reports.
        assertEquals("1", user.s("status"));
        assertEquals("李四 110101199001011234", user.s("nick_name") + " " + user.s("card"));
        // Both photo fields are filled after the uploads.
        assertFalse(user.s("card_a").isEmpty() || user.s("card_b").isEmpty());

        CertificationActivity again = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        waitUntil(() -> text(again, R.id.tv_tishi).startsWith("账户正在认证中"));
        // Under review, the submit button is hidden and the name field is disabled.
        assertEquals(View.GONE, again.findViewById(R.id.btn_submit).getVisibility());
        assertEquals("6222020200000000001", text(again, R.id.et_card_bank));
        assertFalse(again.findViewById(R.id.et_name).isEnabled());
    }
}
