/*
 * Fetches the contact for the logged-in user once in onCreate and shows the name, phone, wechat
 * and work time in one TextView. The phone is also kept in a field for the call button. The button
 * opens the dialer with the number filled in and does nothing until a phone has arrived.
 */
package com.zendabex.cgbqy.pageMine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
 * 专属客服: the user's customer service contact (kservice); the button dials its phone.
 */
public class ServiceCenterActivity extends BaseActivity {
    /**
     * Starts empty, so the button does nothing before a reply or after a failed one.
     */
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_center);
        ((TextView) findViewById(R.id.tv_title)).setText("专属客服");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_call).setOnClickListener(v -> {
            // ACTION_DIAL only opens the dialer with the number and needs no call permission; the
            // user still places the call.
            if (!phone.isEmpty()) startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        });
        TextView tvInfo = findViewById(R.id.tv_info);
        // Token: encode(uid) + encode(user token), encoded once more when sent.
        String token = Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().kservice(Util.encode(token), UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    JSONObject object = new JSONObject(body.string());
                    JSONObject data = object.optJSONObject("data");
                    if (object.optInt("code") == 200 && data != null) {
                        // optString gives "" for a missing phone, which keeps the button inactive.
                        phone = data.optString("phone");
                        tvInfo.setText(data.optString("name") + "\n电话：" + phone + "\n微信：" + data.optString("wechat")
                                + "\n服务时间：" + data.optString("work_time"));
                    } else {
                        Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }, e -> Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show());
    }
}
