/*
 * Loads the amount one dispatch can still invoice when the screen opens, then on submit sends the
 * typed amount with name, phone and address, and closes once the server accepts. Both requests run
 * on the io scheduler and deliver on the main thread. They share the id read from the intent and
 * the session UID and token, and they sign their arguments the same way.
 */
package com.zendabex.cgbqy.pageMain.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 申请发票 for a labour dispatch (extra "id"): shows what can still be invoiced (invoice_money) and
 * applies for an amount with the mailing details (labor_apply_invoice).
 */
public class LaborInvoiceActivity extends BaseActivity {
    private TextView tvMoney;
    private EditText etMoney, etName, etPhone, etSite;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labor_invoice);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        ((TextView) findViewById(R.id.tv_title)).setText("申请发票");
        findViewById(R.id.btn_publish_history).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvMoney = findViewById(R.id.tv_money);
        etMoney = findViewById(R.id.et_money);
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etSite = findViewById(R.id.et_site);
        // Read before invoice_money runs below, since both requests put it in their arguments and
        // signature; a missing extra yields null.
        id = getIntent().getStringExtra("id");
        // Only the amount is checked for emptiness; name, phone and address may go out empty, and
        // the amount's format is not checked here.
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            if (TextUtils.isEmpty(etMoney.getText().toString())) {
                Toast.makeText(context, "请输入开票金额", Toast.LENGTH_SHORT).show();
            } else {
                apply_invoice();
            }
        });
        invoice_money();
    }

    private void invoice_money() {
        // The signature is Util.encode applied to the joined encodings of every other argument in
        // call order, so adding or reordering a parameter means changing both lines alike.
        String s = Util.encode(id) + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().invoice_money(Util.encode(s), id, UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    JSONObject jsonObject = new JSONObject(body.string());
                    if (jsonObject.optInt("code") == 200) {
                        // Shows the money string as received, prefixed with the yuan sign; a
                        // non-200 code leaves the layout's text and shows the server message
                        // instead.
                        tvMoney.setText("¥" + jsonObject.optJSONObject("data").optString("money"));
                    } else {
                        Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }, e -> Log.d("_____", e.toString()));
    }

    private void apply_invoice() {
        // Dismissed in both the success and error consumers, so any new exit path must dismiss it
        // too.
        showLoadingDialog("加载中…");
        String money = etMoney.getText().toString(), site = etSite.getText().toString(),
                name = etName.getText().toString(), phone = etPhone.getText().toString();
        String s = Util.encode(id) + Util.encode(money) + Util.encode(site) + Util.encode(name) + Util.encode(phone)
                + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().labor_apply_invoice(Util.encode(s), id, money, site, name, phone, UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    dismissDialog();
                    JSONObject jsonObject = new JSONObject(body.string());
                    if (jsonObject.optInt("code") == 200) {
                        // The activity closes from the dialog's callback, so the message is seen
                        // first; on failure the screen stays filled in so the user can correct it.
                        showSuccessDialog(jsonObject.optString("msg"), dialog -> finish());
                    } else {
                        Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }, e -> {
                    dismissDialog();
                    Log.d("_____", e.toString());
                });
    }
}
