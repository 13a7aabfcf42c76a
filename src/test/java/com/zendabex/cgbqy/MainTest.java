/*
 * Robolectric tests that drive MainActivity through its bottom navigation, the login screen, the
 * home and class tabs, the Mine tab's rows, logging out, the update check, cache clearing, the
 * exit dialog and the location-based city. Each test first sets up state through AppTestSupport: a
 * new user on the local test server, stored preferences or cache files. It then opens the main
 * screen and checks the visible fragment through shown(), the activity started next, toasts,
 * stored preferences and server records. When a test needs a session, logInNewUser runs before the
 * main screen is built. The ShenzhenGeocoder shadow replaces Geocoder for the city test only.
 */
package com.zendabex.cgbqy;

import static com.zendabex.cgbqy.AppTestSupport.PASSWORD;
import static com.zendabex.cgbqy.AppTestSupport.logInNewUser;
import static com.zendabex.cgbqy.AppTestSupport.server;
import static com.zendabex.cgbqy.AppTestSupport.text;
import static com.zendabex.cgbqy.AppTestSupport.type;
import static com.zendabex.cgbqy.AppTestSupport.waitUntil;
import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.CoreSupport.find;
import static com.zendabex.cgbqy.CoreSupport.main;
import static com.zendabex.cgbqy.CoreSupport.started;
import static com.zendabex.cgbqy.CoreSupport.tap;
import static com.zendabex.cgbqy.CoreSupport.fragment;
import static com.zendabex.cgbqy.CoreSupport.imLogIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.pageClass.fragment.PublishListFragment;
import com.zendabex.cgbqy.ui.activity.LoginActivity;
import com.zendabex.cgbqy.ui.fragment.ClassFragment;
import com.zendabex.cgbqy.ui.fragment.MainFragment;
import com.zendabex.cgbqy.ui.fragment.MessageFragment;
import com.zendabex.cgbqy.ui.fragment.MineFragment;
import com.zendabex.cgbqy.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The main screen: its four tabs, logging in and out, the home and class tabs, the Mine tab's rows, exit, the city. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MainTest {
    /**
     * The Robolectric application, used as the Context for the login helpers,
     * SharedPreferencesUtils, the cache folder and the location service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theFourTabsEachShowTheirScreen() {
        // True logs in a certified user: the Mine tab test shows "已认证" after true, and the logout
        // test shows "未认证" after false.
        logInNewUser(app, true);
        MainActivity main = main();
        assertEquals("MainFragment", shown(main));
        // Parallel arrays: index i pairs a bottom-bar item id with the fragment class that item
        // must reveal.
        int[] tabs = {R.id.home_1, R.id.home_2, R.id.home_3, R.id.home_4};
        Class<?>[] screens = {MainFragment.class, ClassFragment.class, MessageFragment.class, MineFragment.class};
        for (int i = 0; i < 4; i++) {
            click(main, tabs[i]);
            // Checks that the bottom bar's selection follows the click, not only that the fragment
            // changed.
            assertEquals(tabs[i], ((BottomNavigationView) main.findViewById(R.id.bottom_view)).getSelectedItemId());
            // shown() returns the simple class name, so a renamed fragment class must change here
            // too.
            assertEquals(screens[i].getSimpleName(), shown(main));
        }
    }

    @Test
    public void theMessageAndMineTabsSendALoggedOutUserToLogin() {
        // No login is set up here, so this screen starts with no session.
        MainActivity main = main();
        for (int tab : new int[]{R.id.home_3, R.id.home_4}) {
            click(main, tab);
            assertEquals("LoginActivity", started(main));
            // A refused tab must leave the bar on home_1 with MainFragment still shown, so the tab
            // is blocked instead of switched and then reverted.
            assertEquals(R.id.home_1, ((BottomNavigationView) main.findViewById(R.id.bottom_view)).getSelectedItemId());
            assertEquals("MainFragment", shown(main));
        }
        click(main, R.id.home_4);
        // Opens the LoginActivity that the home_4 click just started, so its buttons can be
        // pressed.
        LoginActivity login = CoreSupport.next(main, LoginActivity.class);
        click(login, R.id.btn_nologin);
        // The no-login button only closes the login screen and returns to the main screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInWithPhoneAndPasswordAndLandBackOnTheMainScreen() {
        String phone = "13600000001";
        // The certified company name given here is what the Mine tab later shows in tv_name.
        String uid = server().createUser(phone, PASSWORD);
        server().certify(uid, "登录测试有限公司");
        // The controller is kept so the test can drive the lifecycle: stop while login is in
        // front, then deliver the return intent and restart.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.home_4);
        controller.pause().stop();
        LoginActivity login = CoreSupport.next(main, LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pw, "wrong1");
        // First tv_agree click ticks the agreement, so the wrong password reaches the server and
        // fails there.
        click(login, R.id.tv_agree);
        click(login, R.id.btn_login);
        // The wrong-password toast comes from the server's answer, so it is awaited instead of
        // asserted at once.
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_pw, PASSWORD);
        // The second tv_agree click unticks the agreement, so this attempt is stopped locally with
        // the agreement toast and nothing is started.
        click(login, R.id.tv_agree);
        click(login, R.id.btn_login);
        assertEquals("请阅读并同意用户和隐私协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The third click ticks the agreement again (on, off, on), so this login goes through.
        click(login, R.id.tv_agree);
        click(login, R.id.btn_login);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent back = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // A successful login stores the uid and an enterstatus of "1", and logs the IM SDK in as
        // "q" + uid.
        assertEquals(uid, SharedPreferencesUtils.getParam(app, "uid", ""));
        assertEquals("1", SharedPreferencesUtils.getParam(app, "enterstatus", ""));
        assertEquals("q" + uid, V2TIMManager.getInstance().getLoginUser());

        // Hands the login's intent back to the same MainActivity and brings it to the front, as
        // the return from LoginActivity would on a device.
        controller.newIntent(back).restart().resume();
        assertEquals("1", UserInfo.ENTERSTATUS);
        click(main, R.id.home_4);
        assertEquals("MineFragment", shown(main));
        // The company name is fetched from the server, so the test waits for it.
        waitUntil(() -> "登录测试有限公司".equals(text(main, R.id.tv_name)));
        // the IM signature is the one the server issues, not one the app can make
        assertEquals(server().login(phone, PASSWORD).get("user_sig"),
                com.zendabex.cgbqy.pageMessage.bean.UserInfo.getInstance().getUserSig());
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHomeTabsEntriesOpenTheirScreens() {
        MainActivity main = main();
        // Logged out, a home-tab entry sends the user to login instead of its screen.
        tap(main, "全职");
        assertEquals("LoginActivity", started(main));

        logInNewUser(app, true);
        // A fresh MainActivity is built after logging in so it starts with the session.
        main = main();
        // Each entry holds the text to tap, the simple name of the activity it must open, and the
        // expected int "type" extra, or null when the extra is not checked.
        String[][] entries = {{"全职", "JobListActivity", "0"}, {"兼职", "JobListActivity", "1"}, {"零工", "JobListActivity", "2"},
                {"任务", "PublishActivity", null}, {"劳务派遣", "EDispatchActivity", null}, {"代发工资", "OtherPayActivity", null},
                {"税务代理-代开发票", "PublishHistoryActivity", "3"}};
        for (String[] entry : entries) {
            tap(main, entry[0]);
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // intent its own tap started.
            Intent intent = shadowOf(main).getNextStartedActivity();
            // Matching on "." + name accepts the activity in any package, and entry[0] names the
            // failing entry.
            assertTrue(entry[0], intent.getComponent().getClassName().endsWith("." + entry[1]));
            // The -1 default makes a missing "type" extra fail, since every expected type here is
            // 0 to 3.
            if (entry[2] != null) assertEquals(Integer.parseInt(entry[2]), intent.getIntExtra("type", -1));
        }
        // The message icon on the home tab switches tabs inside MainActivity instead of starting
        // an activity.
        click(main.findViewById(R.id.iv_msg));
        assertEquals("MessageFragment", shown(main));
    }

    @Test
    public void theClassTabListsMyTasksByStatus() {
        String uid = logInNewUser(app, true);
        // Seeds a task for this user with a name, a head count, region ids and a site, given as
        // key-value pairs.
        server().seed("task", uid, "task_name", "仓库理货", "number", "3", "province", "4", "city", "42", "district", "422", "site", "一号仓");
        MainActivity main = main();
        click(main, R.id.home_2);
        tap(main, "报名中");
        ClassFragment tab = (ClassFragment) fragment(main, ClassFragment.class);
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            // Each child page of the class tab carries its status in the "index" argument.
            int status = page.getArguments().getInt("index");
            // Only the page with index 1 must list the seeded task; it loads from the server, so
            // it is awaited, while the other pages are checked as they stand.
            if (status == 1) waitUntil(() -> find(page.getView(), "仓库理货", false) != null);
            else assertNull(find(page.getView(), "仓库理货", false));
            assertTrue(page instanceof PublishListFragment);
        }
    }

    @Test
    public void theMineTabShowsNameAndCertificationsAndOpensEachRow() {
        logInNewUser(app, true);
        MainActivity main = main();
        click(main, R.id.home_4);
        // The certified demo user's company name, loaded from the server, appears as the name on
        // the Mine tab.
        waitUntil(() -> "测试科技有限公司".equals(text(main, R.id.tv_name)));
        CoreSupport.settle();
        assertEquals("已认证", text(main, R.id.tv_type));
        // Exactly two rows of the Mine list must show "已认证" for the certified user.
        assertEquals(2, Collections.frequency(CoreSupport.texts(fragment(main, MineFragment.class).getView().findViewById(R.id.recycler)), "已认证"));
        // Each row pairs the visible text to tap with the simple name of the activity it must
        // start; the last row taps the user's own name.
        String[][] rows = {{"实名认证", "CertificationActivity"}, {"企业认证", "EnterpriseCertificationActivity"},
                {"我的任务", "MyTaskActivity"}, {"我的发票", "InvoiceListActivity"}, {"我的钱包", "MyWalletActivity"},
                {"个人提现", "TiXianActivity"}, {"任务设置", "TaskSettingsActivity"}, {"下载专区", "DownActivity"},
                {"专属客服", "ServiceCenterActivity"}, {"修改密码", "VerCodeActivity"}, {"用户协议", "WebviewActivity"},
                {"隐私政策", "WebviewActivity"}, {"设置", "EssentialInformationActivity"},
                {"测试科技有限公司", "ImproveInformationActivity"}};
        for (String[] row : rows) {
            tap(main, row[0]);
            // The row text is the failure message, so a broken row is named.
            assertEquals(row[0], row[1], started(main));
        }
    }

    @Test
    public void logOutEndsTheSessionAndTheImLogin() {
        // False gives an uncertified user, as the "未认证" label checked below shows.
        String uid = logInNewUser(app, false);
        // The IM user info and login are set up by hand here so the test can check that logout
        // also ends the IM session.
        com.zendabex.cgbqy.pageMessage.bean.UserInfo.getInstance().setUserId("q" + uid);
        com.zendabex.cgbqy.pageMessage.bean.UserInfo.getInstance().setUserSig("sig");
        com.zendabex.cgbqy.pageMessage.bean.UserInfo.getInstance().setAutoLogin(true);
        imLogIn(uid);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.home_4);
        assertEquals("未认证", text(main, R.id.tv_type));
        // btn_tc opens a confirmation dialog, and btn_true in it confirms the logout.
        click(main, R.id.btn_tc);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_true));
        // Logout finishes asynchronously by starting the next activity, so the test waits for that
        // intent.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The stored token is emptied, so later code sees no session.
        assertEquals("", SharedPreferencesUtils.getParam(app, "usertoken", ""));
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGOUT, V2TIMManager.getInstance().getLoginStatus());

        // The intent logout started is delivered back to the same MainActivity; after it settles,
        // the home tab must be selected and IM must stay logged out.
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        CoreSupport.settle();
        assertEquals(R.id.home_1, ((BottomNavigationView) main.findViewById(R.id.bottom_view)).getSelectedItemId());
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGOUT, V2TIMManager.getInstance().getLoginStatus());
        click(main, R.id.home_4);
        // With the session gone, the Mine tab redirects to login again.
        assertEquals("LoginActivity", started(main));
    }

    @Test
    public void checkForAnUpdate() {
        logInNewUser(app, false);
        MainActivity main = main();
        click(main, R.id.home_4);
        tap(main, "检查更新");
        // The local server reports no newer version, which shows as a toast and as a row text
        // containing "最新版本".
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        assertNotNull(find(fragment(main, MineFragment.class).getView().findViewById(R.id.recycler), "最新版本", false));
    }

    @Test
    public void clearTheCache() throws IOException {
        logInNewUser(app, false);
        // Writes 2048 zero bytes into a subfolder of the cache, so the cache-size row reads "2KB"
        // (2048 / 1024 = 2).
        File cached = new File(app.getCacheDir(), "img/a.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        MainActivity main = main();
        click(main, R.id.home_4);
        assertNotNull(find(fragment(main, MineFragment.class).getView().findViewById(R.id.recycler), "2KB", false));
        tap(main, "清除缓存");
        // Clearing deletes the file, and the size row then reads "0K".
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        assertNotNull(find(fragment(main, MineFragment.class).getView().findViewById(R.id.recycler), "0K", false));
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity main = main();
        // Back on the main screen asks for confirmation instead of finishing.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出应用程序吗？", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        // The cancel button (id byn_cancle) closes the dialog and leaves the activity running.
        click(dialog.findViewById(R.id.byn_cancle));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // Confirming in a second dialog finishes the activity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_true));
        assertTrue(main.isFinishing());
    }

    @Test
    @Config(shadows = MainTest.ShenzhenGeocoder.class)
    public void theCityOfTheLocationFixReachesTheHomeTab() {
        // The permission, an enabled GPS provider and a last known fix stamped with the current
        // time let the app read a location without live updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = main();
        // The fix's city name comes from the shadow geocoder, so "深圳市" appears whatever the
        // coordinates; it also ends up in UserInfo.city.
        waitUntil(() -> "深圳市".equals(text(main, R.id.tv_city)));
        assertEquals("深圳市", UserInfo.city);
    }

    /** A geocoder that places every fix in Shenzhen. */
    @Implements(Geocoder.class)
    public static class ShenzhenGeocoder {
        /**
         * Reports a geocoder as available, so code that checks isPresent goes on to call
         * getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and maxResults and always returns one address with province and
         * city set.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("广东省");
            address.setLocality("深圳市");
            return Collections.singletonList(address);
        }
    }


    /** The one tab screen shown (the others are hidden). */
    private static String shown(MainActivity main) {
        String shown = null;
        // Walks every fragment in the activity's manager; tab screens that are not in front are
        // expected to be hidden.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                // Fails as soon as a second visible fragment appears, so a tab switch that forgets
                // to hide the old screen is caught.
                assertNull("two tabs shown", shown);
                shown = f.getClass().getSimpleName();
            }
        }
        // Null when no fragment is visible, which makes the caller's assertEquals fail.
        return shown;
    }
}
