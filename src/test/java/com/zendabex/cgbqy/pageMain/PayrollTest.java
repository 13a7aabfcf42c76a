/*
 * Drives the payroll form in OtherPayActivity and the screens around it: its history in
 * PublishHistoryActivity with type extra 2, the per-person payouts in ResultQueryActivity, and the
 * tax agency orders with type extra 3. The main test fills the form in the order its checks
 * require, uploads a staff sheet through a file picker answered by choose, submits, and follows
 * the record through approval, payouts and an e-invoice. Sheets are built with AppServer.xlsx and
 * written to the cache dir, so the picker can be answered with a file Uri. The other tests check
 * the form while offline, the invoice button on a reused row, and the two states of tax agency
 * rows.
 */
package com.zendabex.cgbqy.pageMain;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.row;
import static com.zendabex.cgbqy.AppTestSupport.text;
import static com.zendabex.cgbqy.AppTestSupport.toast;
import static com.zendabex.cgbqy.AppTestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.cgbqy.AppTestSupport;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMain.activity.OtherPayActivity;
import com.zendabex.cgbqy.pageMain.activity.PublishHistoryActivity;
import com.zendabex.cgbqy.pageMain.activity.ResultQueryActivity;
import com.zendabex.cgbqy.pageMine.activity.DownActivity;
import com.zendabex.cgbqy.pageMine.activity.InvoiceListActivity;
import com.zendabex.cgbqy.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayrollTest {
    /**
     * The spreadsheet MIME type that the file picker must offer.
     */
    private static final String XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";

    /**
     * Taps the file row, checks that the started intent is a GET_CONTENT that allows the
     * spreadsheet type, and answers it with the given file as if the user had picked it.
     */
    private static void choose(Activity a, File file) {
        click(a, R.id.rl_file);
        Intent get = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertTrue(Arrays.asList(get.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)).contains(XLSX));
        shadowOf(a).receiveResult(get, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Writes the rows as a spreadsheet in the app's cache dir. The first inner list is the header
     * row.
     */
    private static File sheet(String name, List<List<String>> rows) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), AppServer.xlsx(rows));
        return f;
    }

    @Test
    public void submitAPayrollThenSeeItsPayoutsAndApplyForTheInvoice() throws IOException {
        String uid = AppTestSupport.logInNewUser(RuntimeEnvironment.getApplication(), true);
        AppServer s = AppTestSupport.server();
        s.setBalance(uid, 10000);
        Activity p = Robolectric.buildActivity(OtherPayActivity.class).setup().get();
        // Waits for the loading dialog to close, so the pickers have their lists.
        AppTestSupport.waitUntil(() -> !AppTestSupport.dialog().isShowing());
        click(p, R.id.btn_submit);
        // The tax rate is checked before the invoice type, so each empty submit names one missing
        // field, in that order.
        assertEquals("请先选择税率", toast());
        click(p, R.id.tv_vat);
        pick("3%");
        click(p, R.id.btn_submit);
        assertEquals("请选择发票类型", toast());

        click(p, R.id.tv_invoice_type);
        pick("劳务外包");
        click(p, R.id.tv_type);
        pick("电子发票");
        click(p, R.id.tv_invoice);
        pick("*人力资源服务*代发工资服务");
        click(p, R.id.tv_insurance);
        Ui.insurance("工伤保险");
        click(p, R.id.tv_is_assume);
        pick("代缴");
        // Picking the on-behalf payment option shows the radio group, which the test then sets.
        assertEquals(View.VISIBLE, p.findViewById(R.id.rg_assume).getVisibility());
        click(p, R.id.rb_assume2);
        click(p, R.id.tv_give_time);
        // Accepting the date dialog with its positive button fills the field with a two-digit
        // month and day.
        click(AppTestSupport.dialog().findViewById(android.R.id.button1));
        assertTrue(text(p, R.id.tv_give_time).matches("\\d\\d月\\d\\d日"));

        // the staff list: another kind of file, then a sheet without amounts, are refused
        File txt = new File(RuntimeEnvironment.getApplication().getCacheDir(), "名单.txt");
        Files.write(txt.toPath(), "张三".getBytes());
        choose(p, txt);
        // The txt file is refused by its type, before its content is read.
        assertEquals("文件类型选择有误，请重新选择", toast());
        choose(p, sheet("bad.xlsx", Arrays.asList(Arrays.asList("姓名", "手机号"), Arrays.asList("张三", "13800000001"))));
        // A sheet without an amount column leads to a confirm dialog. Confirming it opens
        // DownActivity, and the file field keeps its placeholder text.
        Ui.confirm();
        assertEquals(DownActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertEquals("点击上传", text(p, R.id.tv_file));
        choose(p, sheet("工资表.xlsx", Arrays.asList(Arrays.asList("姓名", "手机号", "身份证号", "金额"),
                Arrays.asList("张三", "13800000001", "440301199001011234", "1500"),
                Arrays.asList("李四", "13800000002", "440301199202021234", "2000"))));
        assertEquals("工资表.xlsx", text(p, R.id.tv_file));
        click(p, R.id.tv_down);
        assertEquals(DownActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());

        ((CheckBox) p.findViewById(R.id.cb_xieyi)).setChecked(true);
        click(p, R.id.btn_submit);
        AppTestSupport.waitUntil(p::isFinishing);
        assertEquals("提交成功，请等待审核", toast());
        AppServer.Rec payroll = s.records("salary", uid).get(0);
        // money is the sum of the sheet's amounts: 1500 + 2000 = 3500.00.
        assertEquals("1 0 3 4 3 1 3500.00", String.join(" ", payroll.s("invoice_type"), payroll.s("type"), payroll.s("tax"),
                payroll.s("invoice_industry"), payroll.s("insurance"), payroll.s("tax_assume"), payroll.s("money")));

        // the payroll history (OtherPayActivity's header button): under review, then paid and open for an invoice
        click(p, R.id.btn_publish_history);
        Intent historyIntent = shadowOf(p).getNextStartedActivity();
        Activity h = Robolectric.buildActivity(PublishHistoryActivity.class, historyIntent).setup().get();
        RecyclerView list = h.findViewById(R.id.recycler);
        assertEquals("*人力资源服务*代发工资服务(审核中)", text(row(list, 1, 0), R.id.tv_jname));
        s.review(payroll.s("id"), true, null);
        // The approval takes the payroll from the balance: 10000 - 3500 = 6500.00.
        assertEquals("6500.00", s.userRecord(uid).s("amount"));
        AppTestSupport.pull(h.findViewById(R.id.srl), true);
        // The invoice button appears only once the paid state is loaded, so the test pulls and
        // then waits.
        AppTestSupport.waitUntil(() -> row(list, 1, 0).findViewById(R.id.btn_again_pub).getVisibility() == View.VISIBLE);

        // per-person payouts; the list has no pages, so pulling up adds nothing
        click(row(list, 1, 0).findViewById(R.id.btn_chakan));
        Activity r = Robolectric.buildActivity(ResultQueryActivity.class, shadowOf(h).getNextStartedActivity()).setup().get();
        RecyclerView people = r.findViewById(R.id.recycler);
        // Both people from the sheet are listed, and the first row is the first data row of the
        // sheet.
        View first = row(people, 2, 0);
        assertEquals("张三 13800000001 ¥1500.00 440301199001011234 已发放", String.join(" ", text(first, R.id.tv_name),
                text(first, R.id.tv_phone), text(first, R.id.tv_industry), text(first, R.id.tv_user_id), text(first, R.id.tv_status)));
        AppTestSupport.pull(r.findViewById(R.id.srl), false);
        AppTestSupport.waitUntil(AppTestSupport::callsEnded);
        // The list still has two items after the pull up, so no second page was added.
        assertEquals(2, Ui.data(people).size());

        // an e-invoice is applied for at once; the row then shows it as invoiced
        click(row(list, 1, 0).findViewById(R.id.btn_again_pub));
        // The e-invoice needs only a confirm, with no address form, and its total is the payroll's
        // 3500.00.
        Ui.confirm();
        assertEquals("3500.00", s.records("invoice", uid).get(0).s("total"));
        AppTestSupport.pull(h.findViewById(R.id.srl), true);
        AppTestSupport.waitUntil(() -> text(row(list, 1, 0), R.id.tv_jname).equals("*人力资源服务*代发工资服务(已开票)"));
    }

    @Test
    public void theFormDoesNothingWithoutItsLists() {
        AppTestSupport.logInNewUser(RuntimeEnvironment.getApplication(), true);
        AppTestSupport.offline();
        Activity p = Robolectric.buildActivity(OtherPayActivity.class).setup().get();
        // While offline the loads fail, so no selector has a list to show.
        AppTestSupport.waitUntil(AppTestSupport::callsEnded);
        click(p, R.id.tv_invoice_type);
        click(p, R.id.tv_vat);
        click(p, R.id.tv_insurance);
        assertFalse(AppTestSupport.dialog().isShowing());
    }

    @Test
    public void aPayrollUnderReviewOffersNoInvoice() {
        String uid = AppTestSupport.logInNewUser(RuntimeEnvironment.getApplication(), true);
        AppServer s = AppTestSupport.server();
        // Seeded with invice_status 2, this row shows the invoice button.
        s.seed("salary", uid, "rows", Arrays.asList(), "invoice_industry", "4", "invice_status", 2);
        Activity h = Robolectric.buildActivity(PublishHistoryActivity.class, new Intent().putExtra("type", 2)).setup().get();
        RecyclerView list = h.findViewById(R.id.recycler);
        assertEquals(View.VISIBLE, row(list, 1, 0).findViewById(R.id.btn_again_pub).getVisibility());
        // a newer one under review takes the first row, and its reused view
        s.seed("salary", uid, "rows", Arrays.asList(), "invoice_industry", "4", "status", "0", "invice_status", 0);
        AppTestSupport.pull(h.findViewById(R.id.srl), true);
        // Row 0 now binds the record seeded second, on the view that had the button visible. This
        // checks that the button is set back to GONE.
        assertEquals(View.GONE, row(list, 2, 0).findViewById(R.id.btn_again_pub).getVisibility());
    }

    @Test
    public void seeTheTaxAgencyOrders() {
        String uid = AppTestSupport.logInNewUser(RuntimeEnvironment.getApplication(), true);
        AppServer s = AppTestSupport.server();
        s.seed("taxation", uid, "money", "800", "type", "0", "invoice_industry", "1", "tax", "3");
        // This order has status "0" and is seeded later, so it takes row 0 as the pending one.
        s.seed("taxation", uid, "money", "900", "type", "1", "invoice_industry", "2", "tax", "3", "status", "0");
        Activity h = Robolectric.buildActivity(PublishHistoryActivity.class, new Intent().putExtra("type", 3)).setup().get();
        RecyclerView list = h.findViewById(R.id.recycler);
        View pending = row(list, 2, 0), done = row(list, 2, 1);
        // The pending row's button shows the review text with spaces between the characters, and
        // the amount is shown without decimals.
        assertEquals("*现代服务*推广服务费 开票金额：¥900 发票类型：纸质发票 审 核 中", String.join(" ", text(pending, R.id.tv_title),
                text(pending, R.id.tv_jname), text(pending, R.id.tv_jadress), text(pending, R.id.btn_chakan)));
        assertEquals("结果查询", text(done, R.id.btn_chakan));
        click(done.findViewById(R.id.btn_chakan));
        // The button on a finished order opens the invoice list.
        assertEquals(InvoiceListActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
    }
}
