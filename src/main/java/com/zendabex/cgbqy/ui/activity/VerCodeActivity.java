/*
 * onCreate reads type once and uses it to set the title, button text, password row and phone
 * field. confirm validates the input, then either returns the phone and code to the caller for
 * type 0 or sends forget_pwd or edit_pwd. Any type other than 0 or 1 gets the change-password
 * title and edit_pwd, but only type 2 fills in and locks the phone.
 */
package com.zendabex.cgbqy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseLoginActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.ui.bean.RegisterBean;
import com.zendabex.cgbqy.utils.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;


/**
 * The SMS-code screens, by "type": 0 log in with a code (from the login screen), 1 reset a
 * forgotten password (forget_pwd), 2 change the logged-in user's password (edit_pwd, from the
 * Mine tab; the code goes to the account's phone).
 */
public class VerCodeActivity extends BaseLoginActivity {
    private int type;
    private EditText etPhone, etCode, etPw, etPw2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_code);
        // Defaults to 0, code login, when the starting intent has no type.
        type = getIntent().getIntExtra("type", 0);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPw = findViewById(R.id.et_pw);
        etPw2 = findViewById(R.id.et_pw2);
        ((TextView) findViewById(R.id.tv_title)).setText(type == 0 ? "验证码登录" : type == 1 ? "忘记密码" : "修改密码");
        ((TextView) findViewById(R.id.btn_confirm)).setText(type == 0 ? "登录" : "确定");
        // Code login needs no password, so the password row is hidden only for type 0.
        findViewById(R.id.ll_pw).setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        if (type == 2) {
            // Locked to the account's phone, so both the code and the password change apply to the
            // logged-in user.
            etPhone.setText(UserInfo.PHONE);
            etPhone.setEnabled(false);
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_code).setOnClickListener(v -> RegisterActivity.getSms(this, etPhone.getText().toString()));
        findViewById(R.id.btn_confirm).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        String phone = etPhone.getText().toString(), code = etCode.getText().toString();
        String pw = etPw.getText().toString(), pw2 = etPw2.getText().toString();
        // && binds tighter than ||, so the passwords are required only when type is not 0; e.g.
        // type 0 with phone and code filled passes even with both password fields empty.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || type != 0 && (TextUtils.isEmpty(pw) || TextUtils.isEmpty(pw2))) {
            Toast.makeText(context, "输入信息不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // No request is sent for code login; the screen only hands the input back.
        if (type == 0) {
            // The login screen logs in with the code in place of the password.
            setResult(RESULT_OK, new Intent().putExtra("phone", phone).putExtra("code", code));
            finish();
            return;
        }
        // The two requests encode in different orders, each matching its own arguments: forget_pwd
        // as phone, code, pw, pw2; edit_pwd as phone, pw, pw2, code, uid, token.
        Observable<RegisterBean> call = type == 1
                ? RetrofitUtil.getInstance().getDataService().forget_pwd(Util.encode(Util.encode(phone) + Util.encode(code)
                + Util.encode(pw) + Util.encode(pw2)), phone, code, pw, pw2)
                : RetrofitUtil.getInstance().getDataService().edit_pwd(Util.encode(Util.encode(phone) + Util.encode(pw)
                + Util.encode(pw2) + Util.encode(code) + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN)),
                phone, pw, pw2, code, UserInfo.UID, UserInfo.USER_TOKEN);
        // Shown only once the request is built and dismissed on both paths.
        showLoadingDialog("加载中");
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    dismissDialog();
                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    // Only code 200 closes the screen; any other code keeps the input so the user
                    // can retry after reading the server's msg.
                    if (bean.getCode() == 200) {
                        finish();
                    }
                }, e -> {
                    dismissDialog();
                    Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                });
    }
}
