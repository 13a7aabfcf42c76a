/*
 * Runs the wallet screens against the test server and checks what the user sees at each step. The
 * first test adds a card after a rejected number, recharges, and has the server approve the
 * recharge. It then withdraws after a refused amount and has the server reject the withdrawal with
 * a reason. Finally it checks the balance changes list that results and deletes the card. The
 * second test binds two card views through MyCardHandler and checks that the first view keeps its
 * own colour.
 */
package com.zendabex.cgbqy.pageMine;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.dialog;
import static com.zendabex.cgbqy.AppTestSupport.logInNewUser;
import static com.zendabex.cgbqy.AppTestSupport.server;
import static com.zendabex.cgbqy.AppTestSupport.text;
import static com.zendabex.cgbqy.AppTestSupport.toast;
import static com.zendabex.cgbqy.AppTestSupport.waitUntil;
import static com.zendabex.cgbqy.pageMine.MineTestSupport.colorOf;
import static com.zendabex.cgbqy.AppTestSupport.layout;
import static com.zendabex.cgbqy.pageMine.MineTestSupport.row;
import static com.zendabex.cgbqy.pageMine.MineTestSupport.shows;
import static com.zendabex.cgbqy.pageMine.MineTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMine.activity.MyWalletActivity;
import com.zendabex.cgbqy.pageMine.activity.TiXianActivity;
import com.zendabex.cgbqy.pageMine.activity.TiXianRecordActivity;
import com.zendabex.cgbqy.pageMine.adapter.MyCardHandler;
import com.zendabex.cgbqy.pageMine.bean.CardBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J27–J34: the wallet's balance and cards, adding and deleting a card, a recharge and its record,
 * a withdrawal and its record, and the balance changes they make.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Full-alpha ARGB int, comparable directly with the ints colorOf and getForegroundColor
     * return.
     */
    private static final int ORANGE = 0xFFFA6933;

    /**
     * Opens a new wallet screen and returns it only once the balance label reads the given amount;
     * for example "0.00" for a new user and "300.00" after the rejected withdrawal is refunded.
     */
    private static MyWalletActivity wallet(String balance) {
        MyWalletActivity a = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitUntil(() -> text(a, R.id.tv_balance).equals("账户余额：¥" + balance));
        return a;
    }

    @Test
    public void cardsRechargeWithdrawalAndTheirRecords() {
        String uid = logInNewUser(RuntimeEnvironment.getApplication(), true);
        MyWalletActivity a = wallet("0.00");
        // type() finds EditTexts by id under a root view, so the window's decor view serves as
        // that root.
        View root = a.getWindow().getDecorView();
        type(root, R.id.et_card_no, "9999000011112222");
        type(root, R.id.et_bank_phone, "13900000009");
        click(a, R.id.btn_add_card);
        // The first card number only draws the unrecognised-card toast; the second number is
        // accepted, and the pager then shows it masked down to its last four digits, 4567.
        waitUntil(() -> "无法识别该银行卡，请核对卡号".equals(toast()));
        type(root, R.id.et_card_no, "6222020200001234567");
        click(a, R.id.btn_add_card);
        waitUntil(() -> "添加成功".equals(toast()));
        waitUntil(() -> shows(layout(a.findViewById(R.id.card_pager)), "**** **** **** 4567"));
        assertTrue(shows(a.findViewById(R.id.card_pager), "中国工商银行"));

        type(root, R.id.et_money, "300");
        click(a, R.id.btn_recharge);
        waitUntil(() -> "提交成功，请等待平台审核".equals(toast()));
        RecyclerView records = a.findViewById(R.id.recycler);
        waitUntil(() -> shows(layout(records), "余额充值(申请中)"));
        // The recharge stays pending until the test server reviews it; true approves the first
        // recharge record of this user with no reason. The screen sees the change only after
        // tv_recharge_list reloads the records.
        server().review(server().records("recharge", uid).get(0).s("id"), true, null);
        click(a, R.id.tv_recharge_list);
        waitUntil(() -> shows(layout(records), "余额充值(成功)"));
        TextView status = row(records, "余额充值(成功)").findViewById(R.id.tv_status);
        // colorOf reads the ForegroundColorSpan over "(成功)" alone, so only that part must be
        // orange.
        assertEquals(ORANGE, colorOf(status.getText(), "(成功)"));
        assertEquals("¥ 300.00", text(row(records, "余额充值(成功)"), R.id.tv_money));

        TiXianActivity withdraw = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        // The approved 300 must show as the withdrawable balance before any withdrawal is tried.
        waitUntil(() -> text(withdraw, R.id.tv_balance).equals("可提现余额：¥300.00"));
        waitUntil(() -> shows(layout(withdraw.findViewById(R.id.card_pager)), "4567"));
        type(withdraw.getWindow().getDecorView(), R.id.et_money, "1000");
        click(withdraw, R.id.btn_submit);
        // 1000 is above the 300 balance and is refused with a toast; the 100 that follows is
        // accepted and the label drops to 300 − 100 = 200.
        waitUntil(() -> "余额不足，请先充值".equals(toast()));
        type(withdraw.getWindow().getDecorView(), R.id.et_money, "100");
        click(withdraw, R.id.btn_submit);
        waitUntil(() -> text(withdraw, R.id.tv_balance).equals("可提现余额：¥200.00"));
        assertEquals("提现申请已提交", toast());
        // false rejects the withdrawal; the reason given here must come back in parentheses in the
        // record's status text.
        server().review(server().records("withdraw", uid).get(0).s("id"), false, "账户信息有误");
        click(withdraw, R.id.btn_publish_history);
        // The record screen is built from the intent the withdrawal screen started, so it receives
        // the same extras the button put there.
        TiXianRecordActivity record = Robolectric.buildActivity(TiXianRecordActivity.class,
                shadowOf(withdraw).getNextStartedActivity()).setup().get();
        RecyclerView withdrawals = record.findViewById(R.id.recycler);
        waitUntil(() -> shows(layout(withdrawals), "银行卡提现(尾号4567)"));
        View row = row(withdrawals, "银行卡提现(尾号4567)");
        assertEquals("审核失败(账户信息有误) ￥100.00", text(row, R.id.tv_status) + " " + text(row, R.id.tv_money));
        assertEquals(ORANGE, colorOf(((TextView) row.findViewById(R.id.tv_status)).getText(), "审核失败"));

        // A rejected withdrawal returns its money, 200 + 100 = 300, so the wallet must load with
        // the full balance again.
        MyWalletActivity after = wallet("300.00");
        click(after, R.id.tv_balance_change);
        RecyclerView changes = after.findViewById(R.id.recycler);
        waitUntil(() -> shows(layout(changes), "提现退回"));
        // The changes list must hold three entries: the +100 refund, the −100 withdrawal and the
        // +300 recharge.
        assertEquals("¥ +100.00", text(row(changes, "提现退回"), R.id.tv_money));
        assertTrue(shows(changes, "¥ -100.00"));
        assertEquals("¥ +300.00", text(row(changes, "余额充值"), R.id.tv_money));
        click(after, R.id.btn_del_card);
        // Deleting asks for confirmation first; after the toast, the server must hold no card
        // records for the user.
        click(((AlertDialog) dialog()).getButton(Dialog.BUTTON_POSITIVE));
        waitUntil(() -> "删除成功".equals(toast()));
        assertTrue(server().records("card", uid).isEmpty());
    }

    @Test
    public void eachCardKeepsItsOwnColour() {
        // A second card of another colour is bound through a new handler after the first; the
        // first view's background must still be red.
        View red = new MyCardHandler().onBind(RuntimeEnvironment.getApplication(),
                new Gson().fromJson("{card_name:'中国工商银行-借记卡',card:'4567',color:'#FF0000'}", CardBean.class), 0, 1);
        new MyCardHandler().onBind(RuntimeEnvironment.getApplication(),
                new Gson().fromJson("{card_name:'中国银行-借记卡',card:'8888',color:'#0000FF'}", CardBean.class), 1, 0);
        // GradientDrawable.getColor returns a ColorStateList, so its default colour is compared
        // with Color.RED, which equals the bound #FF0000 at full alpha.
        assertEquals(Color.RED, ((GradientDrawable) red.findViewById(R.id.ll_bg).getBackground()).getColor().getDefaultColor());
    }
}
