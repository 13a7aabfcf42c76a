/*
 * Shows the withdrawable balance and the user's cards on a card pager, and submits a withdrawal of
 * the typed amount to the card currently shown. Balance and cards load independently in onCreate.
 * withdraw needs the card list to have arrived, and after a success it refreshes only the balance.
 * The card list is read once and is not reloaded on this screen.
 */
package com.zendabex.cgbqy.pageMine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.crazysunj.cardslideview.CardViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageMine.adapter.MyCardHandler;
import com.zendabex.cgbqy.pageMine.bean.CardBean;
import com.zendabex.cgbqy.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人提现: withdraws an amount of the balance to the bank card shown in the card pager (withdraw);
 * the title button opens the withdrawal records.
 */
public class TiXianActivity extends BaseActivity {
    /** real_type of withdraw: this row of the mine tab is 个人提现, a withdrawal to a personal card. */
    private static final int REAL_TYPE = 1;
    private TextView tvBalance;
    private CardViewPager cardPager;
    private EditText etMoney;
    /**
     * Filled once from cardlst; the pager is bound to this list, and its current index picks the
     * card for the withdrawal.
     */
    private final List<CardBean> cards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xian);
        ((TextView) findViewById(R.id.tv_title)).setText("个人提现");
        TextView btnRecord = findViewById(R.id.btn_publish_history);
        btnRecord.setText("提现记录");
        btnRecord.setOnClickListener(v -> startActivity(new Intent(context, TiXianRecordActivity.class)));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvBalance = findViewById(R.id.tv_balance);
        cardPager = findViewById(R.id.card_pager);
        etMoney = findViewById(R.id.et_money);
        findViewById(R.id.btn_submit).setOnClickListener(v -> withdraw());
        balance();
        // Token: encode(uid) + encode(user token), encoded once more when sent.
        String token = Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().cardlst(Util.encode(token), UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    // Unlike the other calls, this reply's code is not checked: the data array is
                    // used whenever it is present.
                    JSONArray array = new JSONObject(body.string()).optJSONArray("data");
                    if (array != null) {
                        cards.addAll(new Gson().fromJson(array.toString(), new TypeToken<List<CardBean>>() {
                        }.getType()));
                    }
                    // Bound even when no array came, so the pager shows an empty list.
                    cardPager.bind(new MyCardHandler(), cards);
                }, e -> Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show());
    }

    private void balance() {
        String token = Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().get_userinfo(Util.encode(token), UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    JSONObject object = new JSONObject(body.string());
                    if (object.optInt("code") == 200) {
                        // Only code 200 updates the label; any other reply changes nothing and
                        // shows no message.
                        tvBalance.setText("可提现余额：¥" + object.optJSONObject("data").optString("amount"));
                    }
                }, e -> Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show());
    }

    private void withdraw() {
        // Checked first because cards.get below would fail on an empty list; cards also stays
        // empty until cardlst replies.
        if (cards.isEmpty()) {
            Toast.makeText(context, "请先在我的钱包中添加银行卡", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etMoney.getText().toString().trim())) {
            Toast.makeText(context, "请输入提现金额", Toast.LENGTH_SHORT).show();
            return;
        }
        // The current pager index picks the card, so the pages must keep the same order as cards.
        String cardId = cards.get(cardPager.getCurrentItem()).getId();
        // Parsed to Double, so the token uses its Java string form: typing "100" sends 100.0 and
        // puts encode("100.0") into the token, not encode("100").
        Double money = Double.valueOf(etMoney.getText().toString().trim());
        // Token order: card id, amount, uid, user token, then REAL_TYPE last, all encoded once
        // more when sent.
        String token = Util.encode(cardId) + Util.encode(String.valueOf(money)) + Util.encode(UserInfo.UID)
                + Util.encode(UserInfo.USER_TOKEN) + Util.encode("" + REAL_TYPE);
        // The loading dialog is dismissed first in both the success path and the error path.
        showLoadingDialog("提交中…");
        RetrofitUtil.getInstance().getDataService().withdraw(Util.encode(token), cardId, money, UserInfo.UID, UserInfo.USER_TOKEN, REAL_TYPE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    dismissDialog();
                    JSONObject object = new JSONObject(body.string());
                    // The server's msg is toasted for every reply, success or not.
                    Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                    if (object.optInt("code") == 200) {
                        etMoney.setText("");
                        // Only the balance is refreshed; the card list stays as it was loaded.
                        balance();
                    }
                }, e -> {
                    dismissDialog();
                    Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                });
    }
}
