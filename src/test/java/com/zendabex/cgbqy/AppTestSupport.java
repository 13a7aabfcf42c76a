package com.zendabex.cgbqy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.BaseApi;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.server.AppServer;
import com.zendabex.cgbqy.utils.SharedPreferencesUtils;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.time.Duration;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Test help: one local stubs/server (started on first use, BaseApi.APP_URL pointed at it), users
 * created and logged in the way LoginActivity stores a login, and waiting for the app's server
 * calls, which run on Schedulers.io() and answer on the main looper; each test's start and end
 * (TestMyApplication); the taps, texts, list rows and pulls that the screens' tests share.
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
    /** The app's static fields as a new process has them (read before any test changes them). */
    private static final Map<Field, Object> FRESH = new HashMap<>();
    /** The app's calls on Schedulers.io() that have not ended yet. */
    private static final AtomicInteger calls = new AtomicInteger();

    static {
        try {
            for (Class<?> c : new Class<?>[]{UserInfo.class, RetrofitUtil.class}) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
                    f.setAccessible(true);
                    FRESH.put(f, f.get(null));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Schedulers.io() still runs each call on the io threads, counted while under way
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(call -> {
            calls.incrementAndGet();
            io.scheduleDirect(() -> {
                try {
                    call.run();
                } finally {
                    calls.decrementAndGet();
                }
            });
        }));
    }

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

    /** Takes the server away from the app (a closed port): its calls fail as without a network, until server(). */
    public static void offline() {
        BaseApi.APP_URL = "http://127.0.0.1:1/";
    }

    /**
     * Before each test (TestMyApplication): the app's statics (login, Retrofit service) as a new
     * process has them, and FileProvider's cache of resolved roots emptied, as each test has its
     * own app folders; the app talks to the server.
     */
    static void newProcess() {
        try {
            for (Map.Entry<Field, Object> e : FRESH.entrySet()) e.getKey().set(null, e.getValue());
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        server();
    }

    /** Whether the app's server calls have all ended and their answers have run (for waitUntil). */
    public static boolean callsEnded() {
        return calls.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /**
     * After each test (TestMyApplication): lets the app's calls still running end and their answers
     * reach the test's screens, so that none reaches the next test or keeps the server (one request
     * at a time) busy. A failing test's own error tells more than a wait that fails after it.
     */
    static void endServerCalls() {
        try {
            waitUntil(AppTestSupport::callsEnded);
        } catch (AssertionError e) {
            System.err.println("server calls still running after the test");
        }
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

    /**
     * Taps the view and lets the main looper run a frame (ButterKnife's debounce re-enables clicks
     * there, and changed lists are laid out again).
     */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Lays the view out on a 1080 x 4000 px screen. */
    public static <T extends View> T layout(T v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
        return v;
    }

    /** Waits for the list to show n rows (the empty view is none), then lays it out and returns its i-th row. */
    public static View row(RecyclerView r, int n, int i) {
        waitUntil(() -> r.getAdapter() != null && (r.getAdapter() instanceof BaseQuickAdapter
                ? ((BaseQuickAdapter<?, ?>) r.getAdapter()).getData().size() : r.getAdapter().getItemCount()) == n);
        layout(r);
        return r.getChildAt(i);
    }

    /** Pulls the refresh layout's content down (refresh) or up (load more) by hand. */
    public static void pull(View srl, boolean down) {
        layout(srl);
        int[] ys = down ? new int[]{100, 250, 400, 400} : new int[]{400, 250, 100, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0);
            srl.dispatchTouchEvent(e);
            e.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The first view of that class under root. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Picks province, city and district in the open city picker. */
    public static void city(String... names) {
        for (String name : names) {
            ListView list = dialog().findViewById(android.R.id.list);
            int i = 0;
            while (!name.equals(list.getAdapter().getItem(i))) i++;
            list.performItemClick(null, i, i);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Sets the open time picker and submits it. */
    public static void time(int hour, int minute) {
        View d = dialog().getWindow().getDecorView();
        TimePicker picker = find(d, TimePicker.class);
        picker.setHour(hour);
        picker.setMinute(minute);
        click(d.findViewById(android.R.id.button1));
    }

    /** Taps the entry with that text in the open choice dialog (ChangeTypeDialog). */
    public static void pick(String text) {
        RecyclerView list = dialog().findViewById(R.id.recycler);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_name).equals(text)) {
                click(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }
}
