/*
 * Shows editable account fields, first from values cached in UserInfo, then from get_userinfo when
 * it answers 200. Submitting sends all four fields with the user id and token. On success it
 * writes the new name to UserInfo and to preferences, then closes the screen.
 */
package com.zendabex.cgbqy.pageMine.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.utils.SharedPreferencesUtils;
import com.zendabex.cgbqy.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 基本信息: the account's contact name, email, phone and note (settings), filled from get_userinfo.
 */
public class EssentialInformationActivity extends BaseActivity {
    private EditText etUserName, etAccountEmail, etPhone, etDescribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_essential_information);
        ((TextView) findViewById(R.id.tv_title)).setText("基本信息");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        etUserName = findViewById(R.id.et_user_name);
        etAccountEmail = findViewById(R.id.et_account_email);
        etPhone = findViewById(R.id.et_phone);
        etDescribe = findViewById(R.id.et_describe);
        // Shown at once from the cache; the phone keeps this value because the response never sets
        // it.
        etUserName.setText(UserInfo.USERNAME);
        etPhone.setText(UserInfo.PHONE);
        findViewById(R.id.btn_submit).setOnClickListener(v -> settings());
        // The encoded uid followed by the encoded user token, encoded again in the call.
        String token = Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().get_userinfo(Util.encode(token), UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    JSONObject object = new JSONObject(body.string());
                    if (object.optInt("code") == 200) {
                        // optJSONObject gives null when data is absent; the next line would then
                        // throw inside the subscriber, and RxJava routes that to the error
                        // consumer, which shows the network toast.
                        JSONObject data = object.optJSONObject("data");
                        etUserName.setText(data.optString("user_name"));
                        etAccountEmail.setText(data.optString("account_email"));
                        etDescribe.setText(data.optString("describe"));
                    }
                }, e -> Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show());
    }

    private void settings() {
        // Read once here; the request and the success branch both use these copies, not the live
        // fields.
        String name = etUserName.getText().toString(), email = etAccountEmail.getText().toString(),
                phone = etPhone.getText().toString(), describe = etDescribe.getText().toString();
        // Six encoded parts, in the same order as the request arguments.
        String token = Util.encode(name) + Util.encode(email) + Util.encode(phone) + Util.encode(describe)
                + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().settings(Util.encode(token), name, email, phone, describe, UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    JSONObject object = new JSONObject(body.string());
                    // The server's message is shown on both success and failure.
                    Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                    if (object.optInt("code") == 200) {
                        // Only the name is cached locally; email, phone and note are not stored
                        // here.
                        UserInfo.USERNAME = name;
                        SharedPreferencesUtils.setParam(context, "username", name);
                        finish();
                    }
                }, e -> Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show());
    }
}
