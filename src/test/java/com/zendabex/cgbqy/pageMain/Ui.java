package com.zendabex.cgbqy.pageMain;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.dialog;
import static com.zendabex.cgbqy.AppTestSupport.layout;
import static com.zendabex.cgbqy.AppTestSupport.text;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendabex.cgbqy.AppTestSupport;
import com.zendabex.cgbqy.R;

import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Test help for the pageMain screens: list data, the message dialogs and the choice dialogs. */
final class Ui {
    private Ui() {
    }

    /** The adapter's rows (the empty view is not one). */
    @SuppressWarnings("unchecked")
    static <T> List<T> data(RecyclerView r) {
        return ((BaseQuickAdapter<T, ?>) r.getAdapter()).getData();
    }

    /** Waits for a message dialog of the app (not a loading one) and taps its confirm button. */
    static void confirm() {
        AppTestSupport.waitUntil(() -> dialog() instanceof AlertDialog && dialog().isShowing()
                && ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).getVisibility() == View.VISIBLE);
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** The first view of that class under root. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Picks province, city and district in the open city picker. */
    static void city(String... names) {
        for (String name : names) {
            ListView list = dialog().findViewById(android.R.id.list);
            int i = 0;
            while (!name.equals(list.getAdapter().getItem(i))) i++;
            list.performItemClick(null, i, i);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Picks a day range ("yyyy-MM-dd") in the open date range picker and submits it. */
    static void days(String from, String to) {
        View d = dialog().getWindow().getDecorView();
        click(d.findViewWithTag(from));
        click(d.findViewWithTag(to));
        click(d.findViewById(android.R.id.button1));
    }

    /** Sets the open time picker and submits it. */
    static void time(int hour, int minute) {
        View d = dialog().getWindow().getDecorView();
        TimePicker picker = find(d, TimePicker.class);
        picker.setHour(hour);
        picker.setMinute(minute);
        click(d.findViewById(android.R.id.button1));
    }

    /** Ticks the named rows of the open insurance dialog and confirms it. */
    static void insurance(String... names) {
        RecyclerView list = dialog().findViewById(R.id.recycler);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (java.util.Arrays.asList(names).contains(text(list.getChildAt(i), R.id.cb_name))) {
                click(list.getChildAt(i).findViewById(R.id.cb_name));
            }
        }
        click(dialog().findViewById(R.id.btn_sure));
    }

    /** Taps the entry with that text in the open choice dialog (ChangeTypeDialog). */
    static void pick(String text) {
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
