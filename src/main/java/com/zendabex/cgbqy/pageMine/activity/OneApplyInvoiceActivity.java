/*
 * Lists one task's payments for invoicing, lets the user tick them, and applies for an invoice on
 * the ticked ones. The adapter's listener writes each tick into the bean's sel flag, and
 * selected() rebuilds the comma-joined id string from those flags whenever the count or an
 * application needs it. Applying either passes the ids to InvoiceActivity for a mailed invoice or
 * calls apply_invoice_all here. The list reloads in onResume, so coming back from InvoiceActivity
 * also refreshes it.
 */
package com.zendabex.cgbqy.pageMine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageClass.activity.InvoiceActivity;
import com.zendabex.cgbqy.pageMine.adapter.OneApplyInvoiceAdapter;
import com.zendabex.cgbqy.pageMine.bean.OneApplyBean;
import com.zendabex.cgbqy.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An invoice for chosen payments of one task ("taskid"): lists the payments not yet invoiced
 * (get_pay_list); the ticked ones are applied for as the c_id of apply_invoice_all, with a mailing
 * address through InvoiceActivity or without one here.
 */
public class OneApplyInvoiceActivity extends BaseActivity {
    /**
     * Shared with the adapter; each bean's sel flag is the only record of what is ticked.
     */
    private final List<OneApplyBean> datas = new ArrayList<>();
    private OneApplyInvoiceAdapter adapter;
    private TextView tvTotal;
    /**
     * Read once from the "taskid" extra and sent with every request and token.
     */
    private String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_apply_invoice);
        ((TextView) findViewById(R.id.tv_title)).setText("申请开票");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        taskId = getIntent().getStringExtra("taskid");
        tvTotal = findViewById(R.id.tv_total);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OneApplyInvoiceAdapter(datas);
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.rv_empty, (ViewGroup) recycler.getParent(), false));
        // position indexes datas directly, so the adapter's positions must follow the list order.
        adapter.setListener((position, selected) -> {
            datas.get(position).setSel(selected);
            String ids = selected();
            // The count comes from splitting the id string: "12,15" gives 2. The empty string is
            // special-cased because "".split(",") gives one empty element, not zero.
            tvTotal.setText("已选 " + (ids.isEmpty() ? 0 : ids.split(",").length) + " 项");
        });
        recycler.setAdapter(adapter);
        findViewById(R.id.btn_apply).setOnClickListener(v -> {
            String ids = selected();
            if (ids.isEmpty()) {
                Toast.makeText(context, "请选择开票记录", Toast.LENGTH_SHORT).show();
                return;
            }
            // The first button passes the ids to InvoiceActivity for an address; the second
            // applies without one.
            showBuyDialog("是否需要邮寄发票？", "填写地址", "不需要",
                    dialog -> startActivity(new Intent(context, InvoiceActivity.class).putExtra("taskid", taskId).putExtra("c_id", ids)),
                    dialog -> apply_invoice(ids), true);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate also refreshes the list when the user returns from
        // InvoiceActivity.
        getData();
    }

    /** The ids of the ticked payments, comma-joined. */
    private String selected() {
        StringBuilder ids = new StringBuilder();
        for (OneApplyBean bean : datas) {
            // A comma goes before every id except the first, e.g. ticked ids 3 and 7 give "3,7".
            if (bean.isSel()) ids.append(ids.length() == 0 ? "" : ",").append(bean.getId());
        }
        return ids.toString();
    }

    private void getData() {
        // Token: encode(taskId) + encode(uid) + encode(user token), encoded once more when sent.
        String token = Util.encode(taskId) + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().get_pay_list(Util.encode(token), taskId, UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    JSONObject object = new JSONObject(body.string());
                    JSONArray array = object.optJSONArray("data");
                    // A 200 reply without a data array changes nothing and shows no message.
                    if (object.optInt("code") == 200 && array != null) {
                        datas.clear();
                        datas.addAll(new Gson().fromJson(array.toString(), new TypeToken<List<OneApplyBean>>() {
                        }.getType()));
                        adapter.notifyDataSetChanged();
                        // The count label is reset together with each reload of the list.
                        tvTotal.setText("已选 0 项");
                    } else if (object.optInt("code") != 200) {
                        Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }, e -> Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show());
    }

    private void apply_invoice(String ids) {
        // The loading dialog is dismissed first in both the success path and the error path.
        showLoadingDialog("加载中…");
        String token = Util.encode(taskId) + Util.encode(ids) + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        // The three arguments after ids are sent as empty strings on this path, which has no
        // mailing address.
        RetrofitUtil.getInstance().getDataService().apply_invoice_all(Util.encode(token), taskId, ids, "", "", "", UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    dismissDialog();
                    JSONObject object = new JSONObject(body.string());
                    if (object.optInt("code") == 200) {
                        // getData runs from the success dialog's callback and refreshes the list
                        // and the count.
                        showSuccessDialog("申请成功", dialog -> getData());
                    } else {
                        Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }, e -> {
                    dismissDialog();
                    Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                });
    }
}
