/*
 * Loads three parts of the wallet screen on creation: the balance, the bank card list bound to the
 * card pager, and the first page of recharge records. These loads start one after another, but
 * their replies can arrive in any order. Every server request goes through call, which runs it on
 * the io scheduler, handles the reply on the main thread and forwards only code-200 replies. Each
 * caller then refreshes its own part: adding or deleting a card reloads the cards, and a recharge
 * reloads the recharge records. The cards and records lists belong to this activity and are
 * cleared and refilled in place, so the pager and the adapter always refer to the same list
 * objects.
 */
package com.zendabex.cgbqy.pageMine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crazysunj.cardslideview.CardViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageMine.adapter.MyCardHandler;
import com.zendabex.cgbqy.pageMine.adapter.RechargeAdapter;
import com.zendabex.cgbqy.pageMine.bean.CardBean;
import com.zendabex.cgbqy.pageMine.bean.RechargeBean;
import com.zendabex.cgbqy.utils.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的钱包: the balance, the bank cards (a card pager; add one in the user's own name, delete the one
 * shown), a recharge by bank transfer that the platform credits after review, and the recharge
 * records or the balance changes.
 */
public class MyWalletActivity extends BaseActivity {
    /**
     * The two list tabs; records() recolours them so that the chosen one takes the theme colour
     * and the other turns grey.
     */
    private TextView tvBalance, tvRechargeList, tvBalanceChange;
    private CardViewPager cardPager;
    private EditText etCardNo, etBankPhone, etMoney;
    /**
     * Filled by cards(); the card pager is bound to this same list, and the pager's current index
     * into it picks the card.
     */
    private final List<CardBean> cards = new ArrayList<>();
    /**
     * Holds whichever list the tabs last selected, recharge records or balance changes; the
     * adapter wraps this same list, so it is changed in place and never replaced.
     */
    private final List<RechargeBean> records = new ArrayList<>();
    private RechargeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ((TextView) findViewById(R.id.tv_title)).setText("我的钱包");
        TextView btnWithdraw = findViewById(R.id.btn_publish_history);
        btnWithdraw.setText("提现");
        btnWithdraw.setOnClickListener(v -> startActivity(new Intent(context, TiXianActivity.class)));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvBalance = findViewById(R.id.tv_balance);
        cardPager = findViewById(R.id.card_pager);
        etCardNo = findViewById(R.id.et_card_no);
        etBankPhone = findViewById(R.id.et_bank_phone);
        etMoney = findViewById(R.id.et_money);
        tvRechargeList = findViewById(R.id.tv_recharge_list);
        tvBalanceChange = findViewById(R.id.tv_balance_change);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RechargeAdapter(records);
        // Inflated with the RecyclerView's parent for its layout params but not attached (false),
        // then handed to the adapter as its empty view.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.rv_empty, (ViewGroup) recycler.getParent(), false));
        recycler.setAdapter(adapter);
        tvRechargeList.setOnClickListener(v -> records(false));
        tvBalanceChange.setOnClickListener(v -> records(true));
        findViewById(R.id.btn_add_card).setOnClickListener(v -> getcardname());
        findViewById(R.id.btn_del_card).setOnClickListener(v -> {
            // Guards the index lookup below, because cards.get would throw on an empty list.
            if (cards.isEmpty()) {
                Toast.makeText(context, "暂无银行卡", Toast.LENGTH_SHORT).show();
                return;
            }
            // The id is read when the button is pressed, so the dialog deletes the card that was
            // shown then.
            String id = cards.get(cardPager.getCurrentItem()).getId();
            // Only the confirm action deletes; the cancel action does nothing.
            showBuyDialog("确定删除该银行卡吗？", "删除", "取消", dialog -> del_card(id), dialog -> {
            }, true);
        });
        findViewById(R.id.btn_recharge).setOnClickListener(v -> recharge());
        balance();
        cards();
        records(false);
    }

    /** Calls the server and hands a 200 reply's JSON to onOk; any other reply's msg is toasted. */
    private void call(Observable<ResponseBody> request, Consumer<JSONObject> onOk) {
        // subscribeOn moves the request to the io scheduler; observeOn brings the reply back to
        // the main thread, where toasts and view updates are allowed.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    // body.string() reads the whole reply; if it is not JSON, the constructor
                    // throws, RxJava routes that to the error consumer, and the network-error
                    // toast is shown.
                    JSONObject object = new JSONObject(body.string());
                    // optInt returns 0 when code is missing or not a number, so such a reply takes
                    // the msg toast branch.
                    if (object.optInt("code") == 200) {
                        onOk.accept(object);
                    } else {
                        Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }, e -> Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show());
    }

    /**
     * Common tail of every token in this class: encode(uid) followed by encode(user token).
     */
    private String session() {
        return Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
    }

    private void balance() {
        // The token for this request is the session string encoded once more.
        call(RetrofitUtil.getInstance().getDataService().get_userinfo(Util.encode(session()), UserInfo.UID, UserInfo.USER_TOKEN),
                object -> tvBalance.setText("账户余额：¥" + object.optJSONObject("data").optString("amount")));
    }

    private void cards() {
        call(RetrofitUtil.getInstance().getDataService().cardlst(Util.encode(session()), UserInfo.UID, UserInfo.USER_TOKEN), object -> {
            // Cleared inside the success handler, so a refused or failed reload keeps the old
            // cards on screen.
            cards.clear();
            JSONArray array = object.optJSONArray("data");
            // A reply without a data array leaves cards empty, and the pager is still rebound so
            // that it shows the empty list.
            if (array != null) {
                cards.addAll(new Gson().fromJson(array.toString(), new TypeToken<List<CardBean>>() {
                }.getType()));
            }
            cardPager.bind(new MyCardHandler(), cards);
        });
    }

    /** Shows the recharge records, or the balance changes. */
    private void records(boolean changes) {
        // The tab colours change at once, before the reply: changes=true makes tvBalanceChange the
        // theme colour and tvRechargeList grey.
        tvRechargeList.setTextColor(getResources().getColor(changes ? R.color.color_999999 : R.color.them));
        tvBalanceChange.setTextColor(getResources().getColor(changes ? R.color.them : R.color.color_999999));
        // Only the first page of ten is requested; the token is encode(encode("1") + encode("10")
        // + session()).
        String token = Util.encode(Util.encode("1") + Util.encode("10") + session());
        // Both endpoints take the same parameters, and both replies are parsed into the same
        // RechargeBean list.
        call(changes ? RetrofitUtil.getInstance().getDataService().balance_change(token, "1", "10", UserInfo.UID, UserInfo.USER_TOKEN)
                : RetrofitUtil.getInstance().getDataService().recharge_list(token, "1", "10", UserInfo.UID, UserInfo.USER_TOKEN), object -> {
            records.clear();
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                records.addAll(new Gson().fromJson(array.toString(), new TypeToken<List<RechargeBean>>() {
                }.getType()));
            }
            adapter.notifyDataSetChanged();
        });
    }

    /** Names the card's bank first (getcardname), then adds the card in the certified user's name. */
    private void getcardname() {
        // The number is sent without a local check; only a code-200 reply carries on to add_card.
        String card = etCardNo.getText().toString().trim();
        call(RetrofitUtil.getInstance().getDataService().getcardname(Util.encode(Util.encode(card)), card),
                object -> add_card(card, object.optJSONObject("data").optString("card_name")));
    }

    private void add_card(String card, String cardName) {
        String phone = etBankPhone.getText().toString().trim();
        // Built in the same order as the request parameters (card, bank name, nickname, id card,
        // phone, then the session) and encoded once more when sent.
        String token = Util.encode(card) + Util.encode(cardName) + Util.encode(UserInfo.NICKNAME) + Util.encode(UserInfo.IDCARD)
                + Util.encode(phone) + session();
        // Holder name and id card come from UserInfo, not from input, so the card is added in the
        // logged-in user's name.
        call(RetrofitUtil.getInstance().getDataService().add_card(Util.encode(token), card, cardName, UserInfo.NICKNAME, UserInfo.IDCARD,
                phone, UserInfo.UID, UserInfo.USER_TOKEN), object -> {
            Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
            // The inputs are cleared and the list reloaded only on success, so a refused add keeps
            // what the user typed.
            etCardNo.setText("");
            etBankPhone.setText("");
            cards();
        });
    }

    private void del_card(String id) {
        // Token: encode(encode(id) + session()).
        call(RetrofitUtil.getInstance().getDataService().del_card(Util.encode(Util.encode(id) + session()), id, UserInfo.UID, UserInfo.USER_TOKEN),
                object -> {
                    Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                    // Reloads the list so the pager stops showing the deleted card.
                    cards();
                });
    }

    private void recharge() {
        // The amount is sent as typed; an empty or invalid amount is left for the server to
        // answer.
        String money = etMoney.getText().toString().trim();
        // Sent as a multipart form, unlike the other calls here; body.parts() passes the
        // individual form parts to the service method.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", Util.encode(Util.encode(money) + session()))
                .addFormDataPart("money", money)
                .addFormDataPart("user_id", UserInfo.UID)
                .addFormDataPart("user_token", UserInfo.USER_TOKEN)
                .build();
        call(RetrofitUtil.getInstance().getDataService().recharge(body.parts()), object -> {
            Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
            etMoney.setText("");
            // Switches to the recharge-records tab even if balance changes were shown, so the new
            // recharge is listed.
            records(false);
        });
    }
}
