/*
 * Runs two screens of the mine section against the test server, each after logging in a new user
 * with a fresh activity. The download screen's test downloads the payroll template, waits for its
 * button to turn from download into open, and checks that it then starts a view intent for the
 * file. It then has the account statement written and opened. The service center test waits for
 * the contact text from the server and checks the dial intent its call button starts.
 */
package com.zendabex.cgbqy.pageMine;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.logInNewUser;
import static com.zendabex.cgbqy.AppTestSupport.text;
import static com.zendabex.cgbqy.AppTestSupport.waitUntil;
import static com.zendabex.cgbqy.AppTestSupport.layout;
import static com.zendabex.cgbqy.pageMine.MineTestSupport.row;
import static com.zendabex.cgbqy.pageMine.MineTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMine.activity.DownActivity;
import com.zendabex.cgbqy.pageMine.activity.ServiceCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** J36, J37: downloading and opening files, the customer service contact. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    @Test
    public void downloadsATemplateAndAStatementAndOpensThem() {
        logInNewUser(RuntimeEnvironment.getApplication(), true);
        // setup() takes the activity through create, start and resume, so the list request is
        // already under way when the wait below begins.
        DownActivity a = Robolectric.buildActivity(DownActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler);
        // The list is laid out again on every check because rows exist only once the answer has
        // arrived and been bound; shows() searches every TextView of the list.
        waitUntil(() -> shows(layout(list), "代发工资模板"));
        assertEquals("下  载", text(row(list, "代发工资模板"), R.id.btn_down));
        // The row is looked up afresh for each use rather than held, since rebinding can leave an
        // older reference pointing at a view that now shows another row.
        click(row(list, "代发工资模板").findViewById(R.id.btn_down));
        File template = new File(Environment.getExternalStorageDirectory(), "cgb/payroll_template.xlsx");
        // The file under the external storage "cgb" folder must exist before the button label is
        // checked, so the label change is tested after the download has landed.
        waitUntil(template::isFile);
        waitUntil(() -> text(row(list, "代发工资模板"), R.id.btn_down).equals("打  开"));
        click(row(list, "代发工资模板").findViewById(R.id.btn_down));
        // getNextStartedActivity removes the intent from the shadow's queue, so the later peek for
        // the statement sees only intents started after this one.
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().toString().endsWith("payroll_template.xlsx"));

        click(row(list, "账户流水").findViewById(R.id.btn_down));
        // peekNextStartedActivity leaves the intent queued; the following getNextStartedActivity
        // then takes that same intent.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(shadowOf(a).getNextStartedActivity().getData().toString().endsWith(".xlsx"));
        // A length above zero shows the statement was actually written, not just named in the
        // intent.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "cgb/账户流水.xlsx").length() > 0);
    }

    @Test
    public void showsTheServiceContactAndDialsIt() {
        logInNewUser(RuntimeEnvironment.getApplication(), true);
        ServiceCenterActivity a = Robolectric.buildActivity(ServiceCenterActivity.class).setup().get();
        waitUntil(() -> text(a, R.id.tv_info).contains("电话：400-000-0000"));
        click(a, R.id.btn_call);
        Intent dial = shadowOf(a).getNextStartedActivity();
        // Action and data are joined into one string, so a failure shows both at once.
        assertEquals(Intent.ACTION_DIAL + " tel:400-000-0000", dial.getAction() + " " + dial.getData());
    }
}
