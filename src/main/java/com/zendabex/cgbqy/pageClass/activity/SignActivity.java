/*
 * Fetches the sign-in data once, from qrcode, when the screen is created, with a loading dialog
 * until the reply arrives. A 200 reply fills two text views with the code and the URL and renders
 * the URL as a 480 by 480 QR image. Any other code shows the server's message instead.
 */
package com.zendabex.cgbqy.pageClass.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.utils.Util;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作签到: the sign-in code of the task "taskid" (qrcode) and the link that workers scan, as a QR
 * code, to sign in with it.
 */
public class SignActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        ((TextView) findViewById(R.id.tv_title)).setText("工作签到");
        findViewById(R.id.btn_publish_history).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        qrcode();
    }

    private void qrcode() {
        showLoadingDialog("加载中…");
        // 0 when the extra is absent, and the request is still sent with that value.
        int taskid = getIntent().getIntExtra("taskid", 0);
        // Encoded pieces in the same order as the call's arguments (task id, UID, user token); the
        // joined string is encoded again in the call.
        String token = Util.encode("" + taskid) + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService()
                .qrcode(Util.encode(token), taskid, UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        dismissDialog();
                        try {
                            JSONObject object = new JSONObject(body.string());
                            if (object.optInt("code") == 200) {
                                JSONObject data = object.optJSONObject("data");
                                ((TextView) findViewById(R.id.tv_code)).setText("签到码：" + data.optString("code"));
                                ((TextView) findViewById(R.id.tv_url)).setText(data.optString("url"));
                                // Encodes the URL text, not the code. Everything below uses the
                                // matrix's own width and height rather than the requested 480.
                                BitMatrix m = new QRCodeWriter().encode(data.optString("url"), BarcodeFormat.QR_CODE, 480, 480);
                                // One colour per matrix pixel in row-major order, so a 480 by 480
                                // matrix gives 230400 entries.
                                int[] pixels = new int[m.getWidth() * m.getHeight()];
                                // Index i maps to x = i % width and y = i / width; with width 480,
                                // i = 481 is x 1, y 1. Set bits become black and unset bits white.
                                for (int i = 0; i < pixels.length; i++) pixels[i] = m.get(i % m.getWidth(), i / m.getWidth()) ? Color.BLACK : Color.WHITE;
                                ((ImageView) findViewById(R.id.iv_code)).setImageBitmap(Bitmap.createBitmap(pixels, m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888));
                            } else {
                                Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | IOException | WriterException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure closes the dialog and leaves the code, URL and image
                        // empty.
                        dismissDialog();
                        Log.d("_____", e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
