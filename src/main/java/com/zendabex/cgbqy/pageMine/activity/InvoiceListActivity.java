/*
 * Binds views with ButterKnife and shows invoice applications a page at a time in a refresh and
 * load-more list. page tracks the last requested page: refresh resets it to 1 and clears the list,
 * load-more increments it, and getData appends whatever comes back. Tapping a row opens the detail
 * screen with that row's id and ticket.
 */
package com.zendabex.cgbqy.pageMine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageMine.adapter.InvoiceListAdapter;
import com.zendabex.cgbqy.pageMine.bean.InvoiceListBean;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的发票: the user's invoice applications (apply_invoice_list), ten a page. A row opens the
 * invoice's details in ApplyorInvoiceActivity.
 */
public class InvoiceListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_publish_history)
    TextView btnPublishHistory;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    private final List<InvoiceListBean> datas = new ArrayList<>();
    private InvoiceListAdapter adapter;
    /**
     * One-based; refresh sets it back to 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the download screen's layout, which has the same title bar, list and refresh
        // views.
        setContentView(R.layout.activity_down);
        // Must follow setContentView so the @BindView lookups find their views.
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        tvTitle.setText("我的发票");
        btnPublishHistory.setVisibility(View.GONE);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new InvoiceListAdapter(datas);
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.rv_empty, (ViewGroup) recycler.getParent(), false));
        // The adapter is built on datas itself, so position indexes datas directly.
        adapter.setOnItemClickListener((a, view, position) -> startActivity(new Intent(context, ApplyorInvoiceActivity.class)
                .putExtra("id", datas.get(position).getId()).putExtra("invoice_type", datas.get(position).getTicket())));
        recycler.setAdapter(adapter);
        srl.setOnRefreshListener(refreshLayout -> {
            page = 1;
            datas.clear();
            getData();
        });
        srl.setOnLoadMoreListener(refreshLayout -> {
            // Incremented before the request; e.g. after the first page, load-more asks for page
            // 2.
            page++;
            getData();
        });
        srl.autoRefresh();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void getData() {
        // Parts follow the argument order: the page as text, the page size "10", uid and user
        // token; e.g. page 2 contributes encode("2").
        String token = Util.encode("" + page) + Util.encode("10") + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().apply_invoice_list(Util.encode(token), page, "10", UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    // Both spinners are stopped, since getData serves refresh and load-more alike.
                    srl.finishRefresh();
                    srl.finishLoadMore();
                    JSONObject object = new JSONObject(body.string());
                    JSONArray array = object.optJSONArray("data");
                    // A 200 without a data array adds nothing and shows no message, so an empty
                    // last page stays silent.
                    if (object.optInt("code") == 200 && array != null) {
                        List<InvoiceListBean> list = new Gson().fromJson(array.toString(), new TypeToken<List<InvoiceListBean>>() {
                        }.getType());
                        // Appended, so page 2 lands after page 1; refresh has already cleared the
                        // list.
                        datas.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else if (object.optInt("code") != 200) {
                        Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }, e -> {
                    srl.finishRefresh();
                    srl.finishLoadMore();
                    Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                });
    }
}
