/*
 * Checks the ad list of JobListActivity for one kind of ad: the title, the fields of a row, paging
 * by pulling up and down, opening an ad, a failed refresh, and the certification gate on posting.
 * It seeds one ad of another kind and eleven of the kind shown. The row counts then show both the
 * kind filter and a first page of ten rows.
 */
package com.zendabex.cgbqy.pageMain;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.row;
import static com.zendabex.cgbqy.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.cgbqy.AppTestSupport;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.pageClass.activity.WorkDetailsActivity;
import com.zendabex.cgbqy.pageMain.activity.JobListActivity;
import com.zendabex.cgbqy.server.AppServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class JobListTest {

    @Test
    public void browseAdsOfOneKindPageByPageAndOpenOne() {
        String uid = AppTestSupport.logInNewUser(RuntimeEnvironment.getApplication(), true);
        AppServer s = AppTestSupport.server();
        s.seed("recruit", uid, "w_name", "全职文员", "r_type", "1");
        // first keeps the id of the earliest ad seeded in the loop. It is used below to predict
        // the id sent when a row is opened.
        String first = null;
        for (int i = 1; i <= 11; i++) {
            String id = s.seed("recruit", uid, "w_name", "兼职" + i, "r_type", "2", "min_salary", "0", "max_salary", "1",
                    "classify", "1", "experience", "0", "education", "2", "province", "4", "city", "42", "district", "422", "site", "科技园");
            if (first == null) first = id;
        }
        Activity a = Robolectric.buildActivity(JobListActivity.class, new Intent().putExtra("type", 1)).setup().get();
        assertEquals("兼职", text(a, R.id.tv_title));
        RecyclerView list = a.findViewById(R.id.recycler);
        // Ten of the eleven matching ads form the first page, newest first, so row 0 is the
        // eleventh ad. The full-time ad is not listed.
        View top = row(list, 10, 0);
        assertEquals("兼职11 3000元-4000元 测试科技有限公司            20-99人 广东深圳南山区科技园 0人 制造业",
                String.join(" ", text(top, R.id.tv_tname), text(top, R.id.tv_tmoney), text(top, R.id.tv_enter),
                        text(top, R.id.site), text(top, R.id.snum), text(top, R.id.tv_name)));

        View srl = a.findViewById(R.id.srl);
        AppTestSupport.pull(srl, false);
        // Pulling up loads the last ad, so the list holds eleven rows and the oldest sits at index
        // 10.
        assertEquals("兼职1", text(row(list, 11, 10), R.id.tv_tname));
        AppTestSupport.pull(srl, true);
        row(list, 10, 0);

        // After the refresh, index 9 of the ten rows is the second ad seeded. The started intent
        // therefore carries first + 1 as taskid, which holds as long as ids rise by one with each
        // seed.
        click(row(list, 10, 10 - 1));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(WorkDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Integer.parseInt(first) + 1 + "/1/1", open.getIntExtra("taskid", 0) + "/" + open.getIntExtra("type", 0) + "/" + open.getIntExtra("ztype", 0));

        // a refresh that fails leaves no row of the cleared list to tap (the list laid out by the
        // window alone: pull() lays it out anew)
        list.requestLayout();
        ShadowLooper.idleMainLooper();
        AppTestSupport.offline();
        ((SmartRefreshLayout) srl).autoRefresh();
        AppTestSupport.waitUntil(AppTestSupport::callsEnded);
        // The failed load cleared the rows, so tapping the first child starts nothing.
        click(list.getChildAt(0));
        assertNull(shadowOf(a).getNextStartedActivity());
        // Goes back to the server for the rest of the test.
        AppTestSupport.server();

        // posting a new ad needs the enterprise certification first
        UserInfo.ENTERSTATUS = "0";
        click(a, R.id.btn_publish_history);
        assertEquals("当前账户未进行企业认证，立即前往认证。",
                ((android.widget.TextView) ((AlertDialog) AppTestSupport.dialog()).findViewById(android.R.id.message)).getText().toString());
    }
}
