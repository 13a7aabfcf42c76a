/*
 * register() checks the required fields locally, sends them with the referrer, toasts the server's
 * msg and closes on code 200. getSms is static and package-visible so the other code screens share
 * its phone-length check and request. It uses only the activity passed in, not this screen's
 * state.
 */
package com.zendabex.cgbqy.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseLoginActivity;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * New account: phone, SMS code (get_sms), password twice and an optional referrer's phone
 * (register). Back to the login screen once registered.
 */
public class RegisterActivity extends BaseLoginActivity {
    private EditText etPhone, etCode, etPw, etPw2, etRecommend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPw = findViewById(R.id.et_pw);
        etPw2 = findViewById(R.id.et_pw2);
        etRecommend = findViewById(R.id.et_recommend);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // The phone is read when the button is tapped, so the code goes to whatever number is
        // typed at that moment.
        findViewById(R.id.btn_code).setOnClickListener(v -> getSms(this, etPhone.getText().toString()));
        findViewById(R.id.btn_register).setOnClickListener(v -> register());
    }

    private void register() {
        String phone = etPhone.getText().toString(), code = etCode.getText().toString();
        String pw = etPw.getText().toString(), pw2 = etPw2.getText().toString(), recommend = etRecommend.getText().toString();
        // The referrer may be empty; only phone, code and both passwords are required. The two
        // passwords are not compared here, and both are sent.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pw) || TextUtils.isEmpty(pw2)) {
            Toast.makeText(context, "输入信息不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Encoded in the same order as the request's arguments; an empty referrer is still encoded
        // and joined in.
        String token = Util.encode(phone) + Util.encode(pw) + Util.encode(pw2) + Util.encode(code) + Util.encode(recommend);
        // Dismissed on both the reply and the error path, so the dialog cannot stay open after the
        // request ends.
        showLoadingDialog("加载中");
        RetrofitUtil.getInstance().getDataService()
                .register(Util.encode(token), phone, pw, pw2, code, recommend)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    dismissDialog();
                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    if (bean.getCode() == 200) {
                        finish();
                    }
                }, e -> {
                    dismissDialog();
                    Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                });
    }

    /** Asks the server to text a verification code to the phone (register, password and account screens). */
    static void getSms(Activity activity, String phone) {
        // Only the length is checked: an 11-character entry is accepted whatever its characters,
        // while a 10-digit one is rejected without sending a request.
        if (phone.length() != 11) {
            Toast.makeText(activity, "手机号输入有误", Toast.LENGTH_SHORT).show();
            return;
        }
        // The first argument is encode(encode(phone)) with no uid or token, so the request works
        // before login.
        RetrofitUtil.getInstance().getDataService()
                .get_sms(Util.encode(Util.encode(phone)), phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> Toast.makeText(activity, new JSONObject(body.string()).optString("msg"), Toast.LENGTH_SHORT).show(),
                        e -> Toast.makeText(activity, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show());
    }
}
