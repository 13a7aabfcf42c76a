/*
 * Runs the account flows end to end on a tall screen (the h1600dp qualifier) against the test
 * server. One test covers the agreement dialog on first start and the countdown left by pressing
 * back. Another opens the two agreement pages from that dialog. The remaining tests register,
 * reset a password, log in by SMS code, change the password and delete the account. SMS codes are
 * read back from the server with lastSms, and server().login checks which passwords it now
 * accepts. Where one screen returns a result to another, the test hands it over with
 * receiveResult.
 */
package com.zendabex.cgbqy.ui;

import static com.zendabex.cgbqy.AppTestSupport.PASSWORD;
import static com.zendabex.cgbqy.AppTestSupport.server;
import static com.zendabex.cgbqy.AppTestSupport.type;
import static com.zendabex.cgbqy.AppTestSupport.waitUntil;
import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.CoreSupport.intoMain;
import static com.zendabex.cgbqy.CoreSupport.launch;
import static com.zendabex.cgbqy.CoreSupport.main;
import static com.zendabex.cgbqy.CoreSupport.next;
import static com.zendabex.cgbqy.CoreSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.zendabex.cgbqy.AppTestSupport;
import com.zendabex.cgbqy.MainActivity;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.SplashActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.ui.activity.DeleteAccountActivity;
import com.zendabex.cgbqy.ui.activity.LoginActivity;
import com.zendabex.cgbqy.ui.activity.RegisterActivity;
import com.zendabex.cgbqy.ui.activity.VerCodeActivity;
import com.zendabex.cgbqy.ui.activity.WebviewActivity;
import com.zendabex.cgbqy.ui.dialog.AgreementDialog;
import com.zendabex.cgbqy.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The account jobs: the first-start agreement, the agreements, register, reset, change password, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AccountTest {

    @Test
    public void firstStartAsksForTheAgreementDecliningClosesAcceptingOpensMainOnce() {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        // Declining the agreement must finish the splash screen.
        click(dialog.findViewById(R.id.btn_cancel));
        assertTrue(splash.isFinishing());

        // Declining recorded no acceptance, so a new launch again offers the dialog; this time it
        // is accepted and must close.
        splash = launch();
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_true));
        assertFalse(dialog.isShowing());
        intoMain(splash);
        assertTrue(splash.isFinishing());

        intoMain(launch());
        // The latest dialog is not showing, so no new agreement dialog was opened on a launch
        // after acceptance.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // back pressed during the countdown: the main screen doesn't open
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class, splash.getIntent()).setup();
        // The controller is paused, stopped and destroyed after back, so nothing later can resume
        // it and start the countdown again.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // Advances the paused main looper by 3 s so that any delayed post due within that time
        // runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void theAgreementsLinksShowTheServersAgreementAndPrivacyPolicy() {
        server();
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String[] titles = {"服务协议", "隐私政策"};
        int[] links = {R.id.tv_xieyi, R.id.tv_yinsi};
        // Index 0 pairs the service link with its title and index 1 the privacy link; each click
        // starts a WebviewActivity from the splash, and next() builds it.
        for (int type = 0; type < 2; type++) {
            click(dialog.findViewById(links[type]));
            WebviewActivity page = next(splash, WebviewActivity.class);
            WebView web = page.findViewById(R.id.webview);
            waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            assertEquals(titles[type], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            // The page must be loaded as HTML data, not from a URL, and that data must open with
            // an h3 heading of the same title.
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<h3>" + titles[type]));
        }
    }

    @Test
    public void registerWithAnSmsCodeAfterAMistypedPassword() {
        // Each test uses its own phone number, so lastSms and login on the server refer only to
        // this test's account.
        String phone = "13700000001";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.et_phone, phone);
        click(register, R.id.btn_code);
        waitUntil(() -> server().lastSms(phone) != null);
        type(register, R.id.et_code, server().lastSms(phone));
        type(register, R.id.et_pw, "abc123");
        type(register, R.id.et_pw2, "abc124");
        click(register, R.id.btn_register);
        // Passwords abc123 and abc124 differ, so the server is not asked and the screen stays open
        // with the mismatch toast.
        waitUntil(() -> "两次输入的密码不一致".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        type(register, R.id.et_pw2, "abc123");
        click(register, R.id.btn_register);
        waitUntil(register::isFinishing);
        // The server accepting abc123 for this phone shows that the registration reached it.
        assertEquals(phone, server().login(phone, "abc123").get("phone"));
    }

    @Test
    public void resetAForgottenPassword() {
        String phone = "13700000002";
        server().createUser(phone, PASSWORD);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_pw);
        VerCodeActivity reset = next(login, VerCodeActivity.class);
        assertEquals("忘记密码", ((TextView) reset.findViewById(R.id.tv_title)).getText().toString());
        type(reset, R.id.et_phone, phone);
        click(reset, R.id.btn_code);
        waitUntil(() -> server().lastSms(phone) != null);
        type(reset, R.id.et_code, server().lastSms(phone));
        type(reset, R.id.et_pw, "new456");
        type(reset, R.id.et_pw2, "new456");
        click(reset, R.id.btn_confirm);
        waitUntil(reset::isFinishing);
        assertEquals(phone, server().login(phone, "new456").get("phone"));
        // The reset must also make the server refuse the old shared password.
        assertRefused(phone, PASSWORD);
    }

    @Test
    public void logInWithAnSmsCode() {
        String phone = "13700000003";
        String uid = server().createUser(phone, PASSWORD);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_vercode);
        VerCodeActivity code = next(login, VerCodeActivity.class);
        type(code, R.id.et_phone, phone);
        click(code, R.id.btn_code);
        waitUntil(() -> server().lastSms(phone) != null);
        type(code, R.id.et_code, server().lastSms(phone));
        click(code, R.id.btn_confirm);
        // The code screen finishes at once, with no wait. Its result is handed to the login screen
        // by hand because the two activities are built separately.
        assertTrue(code.isFinishing());
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(code).getResultIntent());
        // Without the agreement ticked, login is refused with a toast and no screen is started.
        assertEquals("请阅读并同意用户和隐私协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        click(login, R.id.tv_agree);
        click(login, R.id.btn_login);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(uid, SharedPreferencesUtils.getParam(login, "uid", ""));
        // A successful login must store the uid in preferences and log the IM SDK in as "q"
        // followed by the uid.
        assertEquals("q" + uid, V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void changeThePasswordFromTheMineTab() {
        AppTestSupport.logInNewUser(RuntimeEnvironment.getApplication(), false);
        String phone = UserInfo.PHONE;
        MainActivity main = main();
        click(main, R.id.home_4);
        tap(main, "修改密码");
        VerCodeActivity change = next(main, VerCodeActivity.class);
        // Opened from the mine tab, the change screen must arrive with the logged-in phone already
        // filled in.
        assertEquals(phone, ((TextView) change.findViewById(R.id.et_phone)).getText().toString());
        click(change, R.id.btn_code);
        waitUntil(() -> server().lastSms(phone) != null);
        type(change, R.id.et_code, server().lastSms(phone));
        type(change, R.id.et_pw, "chg789");
        type(change, R.id.et_pw2, "chg789");
        click(change, R.id.btn_confirm);
        waitUntil(change::isFinishing);
        assertEquals(phone, server().login(phone, "chg789").get("phone"));
        assertRefused(phone, PASSWORD);
    }

    @Test
    public void deleteTheAccountThenTheAppIsLoggedOut() {
        String uid = AppTestSupport.logInNewUser(RuntimeEnvironment.getApplication(), false);
        String phone = UserInfo.PHONE;
        MainActivity main = main();
        click(main, R.id.home_4);
        tap(main, "注销账户");
        // A confirmation dialog comes before the delete screen opens.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_true));
        DeleteAccountActivity delete = next(main, DeleteAccountActivity.class);
        click(delete, R.id.btn_code);
        waitUntil(() -> server().lastSms(phone) != null);
        type(delete, R.id.et_code, server().lastSms(phone));
        click(delete, R.id.btn_confirm);
        waitUntil(delete::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
        // The delete screen returns RESULT_OK and the server no longer has the user's record.
        assertNull(server().userRecord(uid));

        // Only once main receives that result must the app clear the token and the stored uid.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitUntil(() -> "".equals(UserInfo.USER_TOKEN));
        assertEquals("", SharedPreferencesUtils.getParam(main, "uid", ""));
    }

    /**
     * The AssertionError is not a RuntimeException, so it escapes the catch and fails the test
     * when the old password still works.
     */
    private static void assertRefused(String phone, String password) {
        try {
            server().login(phone, password);
            throw new AssertionError("old password still accepted");
        } catch (RuntimeException e) {
            assertEquals("账号或密码错误", e.getMessage());
        }
    }
}
