/*
 * Pages salary records for one worker of one dispatch into a pull-to-refresh list and grants a
 * typed amount. The refresh listener restarts at page 1 and load-more advances the page; both call
 * salary_list, which appends the page to datas, the list the adapter shares. A successful grant
 * clears the input and triggers a refresh, so the list reloads from the first page.
 */
package com.zendabex.cgbqy.pageMain.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageMain.adapter.LaborUserRecordAdapter;
import com.zendabex.cgbqy.pageMain.bean.LaborUserSalaryBean;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 薪资记录: the salary granted to one dispatched worker (extra "uid") of one labour dispatch (extra
 * "id"), paged from salary_list; the amount typed below is granted through gave_salary.
 */
public class LaborUserHistoryActivity extends BaseActivity {
    private SmartRefreshLayout srl;
    private EditText etMoney;
    private List<LaborUserSalaryBean> datas;
    private LaborUserRecordAdapter adapter;
    private String id, uid;
    /**
     * A 1-based page index, reset by refresh and incremented by load-more before each request.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labor_user_history);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        ((TextView) findViewById(R.id.tv_title)).setText("薪资记录");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        id = getIntent().getStringExtra("id");
        uid = getIntent().getStringExtra("uid");
        srl = findViewById(R.id.srl);
        etMoney = findViewById(R.id.et_money);
        RecyclerView recycler = findViewById(R.id.recycler);
        datas = new ArrayList<>();
        // The adapter holds this same list, so changes to datas show after notifyDataSetChanged.
        adapter = new LaborUserRecordAdapter(datas);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        View empty = getLayoutInflater().inflate(R.layout.rv_empty, (ViewGroup) recycler.getParent(), false);
        adapter.setEmptyView(empty);
        recycler.setAdapter(adapter);
        // The old rows are cleared before the request, so the page 1 reply replaces them rather
        // than extending them.
        srl.setOnRefreshListener(refreshLayout -> {
            page = 1;
            datas.clear();
            salary_list();
        });
        // Increments before the request; for example, after pages 1 and 2 have loaded, the next
        // pull asks for page 3.
        srl.setOnLoadMoreListener(refreshLayout -> {
            page++;
            salary_list();
        });
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            if (TextUtils.isEmpty(etMoney.getText().toString())) {
                Toast.makeText(context, "请输入发放金额", Toast.LENGTH_SHORT).show();
            } else {
                gave_salary(etMoney.getText().toString());
            }
        });
        // Fires the refresh listener, so the first load goes through page = 1; both listeners must
        // be set above it.
        srl.autoRefresh();
    }

    private void salary_list() {
        // The page size is fixed at "10" and, like page, enters the signature in the same position
        // as in the call that follows.
        String s = Util.encode(id) + Util.encode(uid) + Util.encode(page + "") + Util.encode("10")
                + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().salary_list(Util.encode(s), id, uid, page, "10", UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    // Both indicators stop before parsing, so neither keeps spinning whatever the
                    // body holds; a parse error thrown here goes to the error consumer, which
                    // stops them again without harm.
                    srl.finishRefresh();
                    srl.finishLoadMore();
                    JSONObject jsonObject = new JSONObject(body.string());
                    JSONArray data = jsonObject.optJSONArray("data");
                    if (jsonObject.optInt("code") != 200) {
                        Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    } else if (data != null) {
                        // Appends rather than replaces, which is what lets load-more build up
                        // pages.
                        datas.addAll(new Gson().<List<LaborUserSalaryBean>>fromJson(data.toString(),
                                new TypeToken<List<LaborUserSalaryBean>>() {
                                }.getType()));
                        adapter.notifyDataSetChanged();
                    }
                }, e -> {
                    srl.finishRefresh();
                    srl.finishLoadMore();
                    Log.d("_____", e.toString());
                });
    }

    /**
     * 拨款: the platform confirms the grant, so the new row shows 平台确认中 until then.
     */
    private void gave_salary(String money) {
        showLoadingDialog("加载中…");
        String s = Util.encode(id) + Util.encode(uid) + Util.encode(money) + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        // id is sent as an int here but signed as its string, so it must hold a plain decimal
        // integer or parseInt throws before the request goes out.
        RetrofitUtil.getInstance().getDataService().gave_salary(Util.encode(s), Integer.parseInt(id), uid, money, UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    dismissDialog();
                    JSONObject jsonObject = new JSONObject(body.string());
                    // The server message is shown for success and failure alike; only success
                    // clears the input and reloads.
                    Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    if (jsonObject.optInt("code") == 200) {
                        etMoney.setText("");
                        srl.autoRefresh();
                    }
                }, e -> {
                    dismissDialog();
                    Log.d("_____", e.toString());
                });
    }
}
