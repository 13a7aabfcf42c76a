/*
 * Loads the user agreement or privacy policy from the server and shows it in a WebView. The "type"
 * extra picks both the local title and the request; the reply is read on the main thread. A reply
 * with code 200 replaces the title with the server's and renders its HTML content; any other code
 * toasts the server's message.
 */
package com.zendabex.cgbqy.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseLoginActivity;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Shows the user agreement ("type" 0) or the privacy policy ("type" 1) as the server holds them
 * (get_agreement). Needs no login: the splash screen opens it before anyone logs in.
 */
public class WebviewActivity extends BaseLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // A missing extra counts as 0, the user agreement.
        int type = getIntent().getIntExtra("type", 0);
        TextView tvTitle = findViewById(R.id.tv_title);
        WebView webView = findViewById(R.id.webview);
        tvTitle.setText(type == 0 ? "用户协议" : "隐私政策");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // The type is sent twice, once run through Util.encode twice over and once as the plain
        // int.
        RetrofitUtil.getInstance().getDataService()
                .get_agreement(Util.encode(Util.encode("" + type)), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    // In RxJava 2, an exception thrown here, such as a body that is not JSON, goes
                    // to the error handler and shows the network-error toast.
                    JSONObject object = new JSONObject(body.string());
                    if (object.optInt("code") == 200) {
                        JSONObject data = object.optJSONObject("data");
                        tvTitle.setText(data.optString("title"));
                        // With a null base URL the content is loaded as about:blank, so any
                        // relative links or images in the HTML have nothing to resolve against.
                        webView.loadDataWithBaseURL(null, data.optString("content"), "text/html", "utf-8", null);
                    } else {
                        Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }, e -> Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show());
    }
}
