package com.zendabex.cgbqy.pageClass;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.dialog;
import static com.zendabex.cgbqy.AppTestSupport.server;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.cgbqy.AppTestSupport;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.utils.Util;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test help for the pageClass screens: the server's records, opening screens, tabs and texts. */
final class Screens {
    private Screens() {
    }

    /** Logs a new certified enterprise in; returns its id. */
    static String logIn() {
        return AppTestSupport.logInNewUser(RuntimeEnvironment.getApplication(), true);
    }

    /** An approved task of the user, open for sign-ups (more fields override these); returns its id. */
    static String task(String uid, Object... fields) {
        String id = server().seed("task", uid, "task_name", "搬运工", "total_money", "300", "number", "5", "industry", "11",
                "p_id", "10101", "province", "4", "city", "42", "district", "422", "site", "科技园一路", "is_pack", "0");
        server().record(id).with(fields);
        return id;
    }

    /** A worker signed up for the record, with the application at that status (1 hired); returns the worker's id. */
    static String worker(String recordId, String name, String phone, int status) {
        String worker = server().addWorker(name, phone);
        server().record(server().signUp(worker, recordId)).put("status", String.valueOf(status));
        return worker;
    }

    /** Pays a settlement row in full as the settlement screen does, through the app's own service. */
    static void pay(String settlementId) {
        String sign = Util.encode(Util.encode(settlementId) + Util.encode("") + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN));
        RetrofitUtil.getInstance().getDataService().staging_close(sign, settlementId, "", UserInfo.UID, UserInfo.USER_TOKEN).blockingFirst();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Selects the i-th tab of the screen's tabbed pages and returns that page. */
    static View tab(FragmentActivity screen, int i) {
        click(((ViewGroup) screen.findViewById(R.id.tablayout)).getChildAt(i));
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView();
    }

    /** Takes the step with the server out of reach; returns how often the list was told meanwhile that all its rows changed. */
    static int offline(RecyclerView list, Runnable step) {
        int[] changes = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        AppTestSupport.offline();
        step.run();
        AppTestSupport.waitUntil(AppTestSupport::callsEnded);
        server();
        return changes[0];
    }

    /** Lets the app's server calls end; fails on an error thrown while an answer was handled (on a phone it ends the app). */
    static void answersEnd() {
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            AppTestSupport.waitUntil(AppTestSupport::callsEnded);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        if (!errors.isEmpty()) throw new AssertionError(errors.get(0));
    }

    /** The open dialog's message, "" if it has none. */
    static String message() {
        View m = dialog().findViewById(android.R.id.message);
        return m == null ? "" : ((TextView) m).getText().toString();
    }
}
