package com.zendabex.cgbqy.pageMain;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.dialog;
import static com.zendabex.cgbqy.AppTestSupport.layout;
import static com.zendabex.cgbqy.AppTestSupport.text;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendabex.cgbqy.AppTestSupport;
import com.zendabex.cgbqy.R;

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

    /** Picks a day range ("yyyy-MM-dd") in the open date range picker and submits it. */
    static void days(String from, String to) {
        View d = dialog().getWindow().getDecorView();
        click(d.findViewWithTag(from));
        click(d.findViewWithTag(to));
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
}
