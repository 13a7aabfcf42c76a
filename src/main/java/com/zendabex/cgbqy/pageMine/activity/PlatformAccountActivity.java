/*
 * Loads the account details once in onCreate and shows them as four labelled lines in a single
 * TextView. The request takes no parameters; it runs on the io scheduler and the reply is handled
 * on the main thread.
 */
package com.zendabex.cgbqy.pageMine.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * The platform's bank account (get_account_info), where an enterprise transfers money for its
 * certification.
 */
public class PlatformAccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_account);
        ((TextView) findViewById(R.id.tv_title)).setText("平台账户");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        TextView tvInfo = findViewById(R.id.tv_info);
        RetrofitUtil.getInstance().getDataService().get_account_info()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    JSONObject object = new JSONObject(body.string());
                    JSONObject data = object.optJSONObject("data");
                    // A 200 reply without a data object falls to the toast branch and shows
                    // whatever msg it carries.
                    if (object.optInt("code") == 200 && data != null) {
                        // optString returns "" for a missing key, so an absent field shows as an
                        // empty value instead of failing.
                        tvInfo.setText("户名：" + data.optString("account_name") + "\n账号：" + data.optString("account_number")
                                + "\n开户银行：" + data.optString("bank_name") + "\n开户支行：" + data.optString("bank_site"));
                    } else {
                        Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }, e -> Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show());
    }
}
