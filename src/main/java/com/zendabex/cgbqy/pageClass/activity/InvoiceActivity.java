/*
 * Checks the three fields in order, stopping at the first blank one with its own toast. It then
 * posts either apply_invoice or apply_invoice_all, with a loading dialog shown while the request
 * runs. Both calls share a token tail of address, name, phone and the user's credentials. That
 * tail is prefixed by the encoded task id and either the type or c_id, and the whole string is
 * encoded once more. A 200 reply shows a success dialog whose callback finishes the activity.
 */
package com.zendabex.cgbqy.pageClass.activity;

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

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies for an invoice to be mailed to a name, phone and address. With the int extra "type" (a
 * payroll record, from PublishHistoryActivity) it applies for that one record (apply_invoice);
 * otherwise for the comma-joined task ids of "taskid" and the payments of "c_id" ("0": all of
 * them) through apply_invoice_all.
 */
public class InvoiceActivity extends BaseActivity {
    private EditText etName;
    private EditText etPhone;
    private EditText etSite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        ((TextView) findViewById(R.id.tv_title)).setText("邮寄地址");
        findViewById(R.id.btn_publish_history).setVisibility(View.GONE);
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etSite = findViewById(R.id.et_site);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // Only emptiness is checked; text made only of spaces passes TextUtils.isEmpty.
            if (TextUtils.isEmpty(etName.getText().toString())) {
                Toast.makeText(context, "请输入收件人", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(etPhone.getText().toString())) {
                Toast.makeText(context, "请输入联系电话", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(etSite.getText().toString())) {
                Toast.makeText(context, "请输入邮寄地址", Toast.LENGTH_SHORT).show();
            } else {
                apply(etName.getText().toString(), etPhone.getText().toString(), etSite.getText().toString());
            }
        });
    }

    private void apply(String name, String phone, String site) {
        showLoadingDialog("提交中…");
        // Read with getStringExtra in both branches, so the caller has to put "taskid" as a
        // String.
        String taskid = getIntent().getStringExtra("taskid");
        // Encoded pieces common to both calls, in the order site, name, phone, UID, user token,
        // matching the order of the calls' trailing arguments.
        String tail = Util.encode(site) + Util.encode(name) + Util.encode(phone) + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        Observable<ResponseBody> call;
        // The presence of "type", not its value, picks the branch, so an extra of 0 still goes to
        // apply_invoice.
        if (getIntent().hasExtra("type")) {
            int type = getIntent().getIntExtra("type", 0);
            // Integer.parseInt throws on anything but a single integer, so this branch needs one
            // id such as "12". The other branch passes taskid and c_id through as strings, so a
            // comma-joined list like "12,15" stays intact there.
            call = RetrofitUtil.getInstance().getDataService().apply_invoice(Util.encode(Util.encode(taskid) + Util.encode("" + type) + tail),
                    Integer.parseInt(taskid), type, site, name, phone, UserInfo.UID, UserInfo.USER_TOKEN);
        } else {
            String cId = getIntent().getStringExtra("c_id");
            call = RetrofitUtil.getInstance().getDataService().apply_invoice_all(Util.encode(Util.encode(taskid) + Util.encode(cId) + tail),
                    taskid, cId, site, name, phone, UserInfo.UID, UserInfo.USER_TOKEN);
        }
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The loading dialog is dismissed before parsing, so it closes even when
                        // the body cannot be read or parsed.
                        dismissDialog();
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            // Any code other than 200 leaves the form filled and open, with the
                            // server's message, so the user can correct it and submit again.
                            if (object.optInt("code") == 200) {
                                showSuccessDialog("申请成功", dialog -> finish());
                            } else {
                                Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure only dismisses the dialog and logs, leaving the form
                        // as it was for another try.
                        dismissDialog();
                        Log.d("_____", e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
