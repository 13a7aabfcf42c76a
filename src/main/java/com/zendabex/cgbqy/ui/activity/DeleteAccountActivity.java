/*
 * Shows the logged-in phone, sends the SMS code to it through RegisterActivity.getSms, and on
 * confirm posts the uid, token, phone and entered code. The server's msg is toasted for every
 * reply; only code 200 sets the result and closes the screen.
 */
package com.zendabex.cgbqy.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Deletes the account after an SMS code to the account's phone (deleteAccount). On success it
 * finishes with RESULT_OK; the Mine tab then unbinds push and logs out.
 */
public class DeleteAccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);
        ((TextView) findViewById(R.id.tv_phone)).setText(UserInfo.PHONE);
        EditText etCode = findViewById(R.id.et_code);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Reuses getSms, which rejects a phone that is not 11 characters long before any request
        // is made.
        findViewById(R.id.btn_code).setOnClickListener(v -> RegisterActivity.getSms(this, UserInfo.PHONE));
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            String code = etCode.getText().toString();
            // Only emptiness is checked here; the code's format is not checked before sending.
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            // Each value is encoded separately in the same order as the request's arguments, and
            // the joined string is encoded again as the first argument.
            String token = Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN) + Util.encode(UserInfo.PHONE) + Util.encode(code);
            RetrofitUtil.getInstance().getDataService()
                    .deleteAccount(Util.encode(token), UserInfo.UID, UserInfo.USER_TOKEN, UserInfo.PHONE, code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(body -> {
                        JSONObject object = new JSONObject(body.string());
                        // Shown for both outcomes, so a rejected code shows the server's own
                        // message.
                        Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                        if (object.optInt("code") == 200) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, e -> Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show());
        });
    }
}
