/*
 * Shows an InsuranceDialog over a login screen with a long list, ticks the first row and scrolls
 * far down. Every visible checkbox must then match its row's checked state, and confirming must
 * hand the first row's id and name to the listener.
 */
package com.zendabex.cgbqy.ui;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.layout;
import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMain.bean.InsuranceBean;
import com.zendabex.cgbqy.ui.activity.LoginActivity;
import com.zendabex.cgbqy.ui.dialog.InsuranceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The shared pickers of the forms. */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {

    @Test
    public void insuranceChecksStayWithTheirRowsWhenALongListScrolls() {
        InsuranceDialog dialog = new InsuranceDialog(Robolectric.buildActivity(LoginActivity.class).setup().get());
        dialog.show();
        List<InsuranceBean> rows = new ArrayList<>();
        // 300 rows are far more than fit on screen, so scrolling reuses views for other rows.
        for (int i = 0; i < 300; i++) rows.add(new InsuranceBean(false, "保险" + i));
        dialog.setData("选择保险", rows);
        String[] chosen = new String[1];
        dialog.setListener((id, name) -> chosen[0] = id + " " + name);
        RecyclerView list = layout(dialog.findViewById(R.id.recycler));
        click(list.getChildAt(0));
        // Scrolling 6000 px rebinds recycled views; getChildAdapterPosition maps each view back to
        // the row it now shows.
        list.scrollBy(0, 6000);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            int row = list.getChildAdapterPosition(list.getChildAt(i));
            assertEquals("row " + row, rows.get(row).isChecked(), ((CheckBox) list.getChildAt(i)).isChecked());
        }
        click(dialog.findViewById(R.id.btn_sure));
        // The listener gets id and name joined by a space; "0 保险0" is row 0, the only ticked row.
        assertEquals("0 保险0", chosen[0]);
    }
}
