package com.zendabex.cgbqy;

import android.content.Context;

import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.BaseApi;
import com.zendabex.cgbqy.server.AppServer;
import com.zendabex.cgbqy.utils.SharedPreferencesUtils;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test help: one local stubs/server (started on first use, BaseApi.APP_URL pointed at it), users
 * created and logged in the way LoginActivity stores a login, and waiting for the app's server
 * calls, which run on Schedulers.io() and answer on the main looper.
 */
public final class AppTestSupport {
    public static final String PASSWORD = "123456";
    /** Prefs key, base.UserInfo field and login reply field, as LoginActivity pairs them (+ enterstatus). */
    private static final String[][] LOGIN_KEYS = {{"uid", "UID", "id"}, {"usertoken", "USER_TOKEN", "token"},
            {"phone", "PHONE", "phone"}, {"headimg", "HEADIMG", "head_img"}, {"nickname", "NICKNAME", "nick_name"},
            {"username", "USERNAME", "user_name"}, {"status", "STATUS", "status"}, {"enterstatus", "ENTERSTATUS", "enter_status"},
            {"wname", "WNAME", "enter_name"}, {"wemail", "WEMAIL", "enter_email"}, {"waddress", "WADDRESS", "enter_site"},
            {"idcard", "IDCARD", "card"}};
    private static AppServer server;
    private static int users;

    private AppTestSupport() {
    }

    public static synchronized AppServer server() {
        if (server == null) {
            try {
                server = AppServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        BaseApi.APP_URL = server.url();
        return server;
    }

    /**
     * Creates a user (password PASSWORD), with both certifications passed if certified, logs it in
     * and stores the login; returns the user id.
     */
    public static String logInNewUser(Context context, boolean certified) {
        String phone = String.format("139%08d", ++users);
        String uid = server().createUser(phone, PASSWORD);
        if (certified) server.certify(uid, "测试科技有限公司");
        return logIn(context, phone, PASSWORD);
    }

    /** Logs in on the server and stores the reply as LoginActivity does: base.UserInfo's fields and the prefs. */
    public static String logIn(Context context, String phone, String password) {
        Map<String, Object> user = server().login(phone, password);
        try {
            for (String[] k : LOGIN_KEYS) {
                String value = user.get(k[2]) == null ? "" : user.get(k[2]).toString();
                UserInfo.class.getField(k[1]).set(null, value);
                SharedPreferencesUtils.setParam(context, k[0], value);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return user.get("id").toString();
    }

    /** Lets the main looper run, 10 ms at a time, until the condition holds (at most 10 s). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
