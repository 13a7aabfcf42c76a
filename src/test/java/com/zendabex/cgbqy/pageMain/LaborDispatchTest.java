/*
 * Covers the dispatch form of EDispatchActivity and the screens it leads to. The first test goes
 * offline, so the option lists never arrive, and checks that no selector then opens a dialog. The
 * second test fills every field through pickers, dialogs and an activity result handed in
 * directly, submits, and reads the codes the server stored. It then follows the history row into
 * LaborDetailsActivity and checks how that screen changes once the server approves the dispatch.
 * The steps depend on their order: the record is read before the history is opened, and the
 * approval comes only after the details screen's first loads have ended.
 */
package com.zendabex.cgbqy.pageMain;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.row;
import static com.zendabex.cgbqy.AppTestSupport.text;
import static com.zendabex.cgbqy.AppTestSupport.toast;
import static com.zendabex.cgbqy.AppTestSupport.type;
import static com.zendabex.cgbqy.AppTestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;


import com.zendabex.cgbqy.AppTestSupport;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageClass.activity.LaborisDpatchActivity;
import com.zendabex.cgbqy.pageMain.activity.EDispatchActivity;
import com.zendabex.cgbqy.pageMain.activity.JobNameChangeActivity;
import com.zendabex.cgbqy.pageMain.activity.LaborDetailsActivity;
import com.zendabex.cgbqy.pageMain.activity.LaborInvoiceActivity;
import com.zendabex.cgbqy.pageMain.activity.PublishHistoryActivity;
import com.zendabex.cgbqy.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaborDispatchTest {

    @Test
    public void theSelectorsDoNothingWithoutTheLabourData() {
        AppTestSupport.logInNewUser(RuntimeEnvironment.getApplication(), true);
        AppTestSupport.offline();
        Activity d = Robolectric.buildActivity(EDispatchActivity.class).setup().get();
        // Waits for the failed loads to end, so the clicks below meet a screen whose lists are
        // known to be empty.
        AppTestSupport.waitUntil(AppTestSupport::callsEnded);
        for (int id : new int[]{R.id.tv_type1, R.id.tv_tax, R.id.tv_industry, R.id.tv_experience, R.id.tv_education,
                R.id.tv_insurance, R.id.tv_clearing, R.id.tv_min_amount, R.id.tv_max_amount}) {
            click(d, id);
        }
        // The latest dialog is not showing, so none of the nine selectors opened one.
        assertFalse(AppTestSupport.dialog().isShowing());
    }

    @Test
    public void publishADispatchThenFindItInTheHistoryAndView() {
        String uid = AppTestSupport.logInNewUser(RuntimeEnvironment.getApplication(), true);
        AppServer s = AppTestSupport.server();
        Activity d = Robolectric.buildActivity(EDispatchActivity.class).setup().get();
        // The form shows a loading dialog while its lists load. The pickers are used only after
        // that dialog closes.
        AppTestSupport.waitUntil(() -> !AppTestSupport.dialog().isShowing());
        click(d, R.id.btn_submit);
        // The invoice choice is the first thing checked on submit, so an empty form reports that
        // field.
        assertEquals("请选择开具发票", toast());

        click(d, R.id.tv_type1);
        pick("劳务派遣");
        click(d, R.id.tv_invoice_type);
        pick("纸质发票");
        click(d, R.id.tv_invoice_industry);
        pick("*人力资源服务*劳务派遣服务");
        click(d, R.id.tv_tax);
        pick("6%");
        click(d, R.id.tv_industry);
        pick("制造业");
        // The industry picker has two levels, so two picks are made: the group first, then the
        // item.
        pick("电子制造");
        click(d, R.id.tv_experience);
        pick("1-3年");
        click(d, R.id.tv_education);
        pick("高中/中专");
        click(d, R.id.tv_insurance);
        // Insurance allows several choices. The picked names are joined with a comma in the field.
        Ui.insurance("养老保险", "失业保险");
        assertEquals("养老保险,失业保险", text(d, R.id.tv_insurance));
        click(d, R.id.tv_city);
        AppTestSupport.city("广东省", "深圳市", "南山区");
        // The district text is set after the city picker closes, so the test waits for it.
        AppTestSupport.waitUntil(() -> text(d, R.id.tv_district).equals("南山区"));
        click(d, R.id.tv_clearing);
        pick("月结");
        click(d, R.id.tv_min_amount);
        pick("4000元");
        click(d, R.id.tv_max_amount);
        pick("6000元");
        click(d, R.id.tv_task_name);
        // The job name screen is not run. Its result is handed straight to the form, and p_id
        // 10101 shows up later in the stored record.
        shadowOf(d).receiveResult(new Intent(d, JobNameChangeActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("p_id", 10101).putExtra("p_name", "普工"));
        type(d, R.id.et_w_name, "电子厂普工");
        type(d, R.id.et_site, "科技园一路1号");
        click(d, R.id.rb_sex2);
        type(d, R.id.et_skill, "会用电烙铁");
        type(d, R.id.et_attendance, "做六休一");
        type(d, R.id.et_dispatch, "5");
        type(d, R.id.et_agreement, "派遣期一年");
        ((CheckBox) d.findViewById(R.id.cb_xieyi)).setChecked(true);
        click(d, R.id.btn_submit);
        Ui.confirm();
        // The screen finishing after the confirm shows that the submission was accepted.
        assertTrue(d.isFinishing());
        AppServer.Rec labor = s.records("labor", uid).get(0);
        // The stored record holds codes, not the labels that were picked. The region is joined as
        // province/city/district, and the last value is the p_id passed in above.
        assertEquals("0 1 3 6 11 2 2 0,2 4/42/422 1 2 1 3 10101", String.join(" ", labor.s("invoice_type"), labor.s("type"),
                labor.s("invoice_industry"), labor.s("tax"), labor.s("industry"), labor.s("experience"), labor.s("education"),
                labor.s("insurance"), labor.s("provice") + "/" + labor.s("city") + "/" + labor.s("district"), labor.s("sex"),
                labor.s("clearing"), labor.s("min_amount"), labor.s("max_amount"), labor.s("p_id")));

        // the history (EDispatchActivity's header button) lists it; a row opens its details
        click(d, R.id.btn_publish_history);
        Intent history = shadowOf(d).getNextStartedActivity();
        Activity h = Robolectric.buildActivity(PublishHistoryActivity.class, history).setup().get();
        // The history holds one row: the dispatch just posted.
        View item = row(h.findViewById(R.id.recycler), 1, 0);
        // tv_jchakan shows the dispatch count of 5 typed above, and the address joins the region
        // with the site.
        assertEquals("电子厂普工 5 广东深圳南山区科技园一路1号", text(item, R.id.tv_jname) + " " + text(item, R.id.tv_jchakan) + " " + text(item, R.id.tv_jadress));
        click(item);
        ActivityController<LaborDetailsActivity> details = Robolectric.buildActivity(LaborDetailsActivity.class, shadowOf(h).getNextStartedActivity()).setup();
        Activity l = details.get();
        // The button text follows the review state, which arrives with a load, so the test waits
        // for it.
        AppTestSupport.waitUntil(() -> text(l, R.id.btn_baoming).equals("审核中"));
        assertEquals("电子厂普工 普工 电子制造 企业承担 养老保险、失业保险 男 1-3年 高中/中专 5 月结 4000元-6000元",
                String.join(" ", text(l, R.id.tv_task_name), text(l, R.id.tv_position_name), text(l, R.id.tv_industry), text(l, R.id.tv_assume),
                        text(l, R.id.tv_insurance), text(l, R.id.tv_sex), text(l, R.id.tv_experience), text(l, R.id.tv_education),
                        text(l, R.id.tv_number), text(l, R.id.tv_close_type), text(l, R.id.tv_amount)));
        // The invoice button stays hidden while the dispatch is under review.
        assertEquals(View.GONE, l.findViewById(R.id.btn_publish_history).getVisibility());

        // once approved (after both loads of the first showing have answered), coming back shows the delivery list
        // and the invoice button
        AppTestSupport.waitUntil(AppTestSupport::callsEnded);
        s.review(labor.s("id"), true, null);
        // Pausing and resuming the same screen makes it load again, which picks up the approval
        // made on the server.
        details.pause().resume();
        AppTestSupport.waitUntil(() -> text(l, R.id.btn_baoming).equals("查看投递列表"));
        assertEquals("申请发票", text(l, R.id.btn_publish_history));
        click(l, R.id.btn_baoming);
        Intent applicants = shadowOf(l).getNextStartedActivity();
        // The applicants screen gets the dispatch id as an int extra, while the invoice screen
        // below gets it as a string.
        assertEquals(LaborisDpatchActivity.class.getName() + " " + labor.s("id"),
                applicants.getComponent().getClassName() + " " + applicants.getIntExtra("taskid", 0));
        click(l, R.id.btn_publish_history);
        Intent invoice = shadowOf(l).getNextStartedActivity();
        assertEquals(LaborInvoiceActivity.class.getName() + " " + labor.s("id"), invoice.getComponent().getClassName() + " " + invoice.getStringExtra("id"));
    }
}
