/*
 * Shows a paged list of entries for the task id passed in the intent, with pull-to-refresh and
 * load-more. init reads the task id, attaches the adapter to the shared datas list and requests
 * page 1. setListener either resets the page counter or advances it, then calls getData again.
 * getData builds a request token, runs the call on the IO scheduler and appends parsed rows to
 * datas on the main thread. Tapping a row opens MyInfoActivity with that row's id.
 */
package com.zendabex.cgbqy.pageClass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageClass.adapter.BaoMingAdapter;
import com.zendabex.cgbqy.pageClass.bean.BaoMingBean;
import com.zendabex.cgbqy.pageMine.activity.MyInfoActivity;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.utils.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaoMingActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_publish_history)
    TextView btnPublishHistory;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Built in init over datas; every change to datas below is followed by notifyDataSetChanged.
     */
    private BaoMingAdapter managerAdapter;
    /**
     * Rows from every loaded page accumulate here, so the list only grows until a refresh clears
     * it.
     */
    private List<BaoMingBean> datas;
    /**
     * One-based page counter, sent both as a request argument and inside the token.
     */
    private int page = 1;
    /**
     * Stays 0 when the intent carries no "taskid" extra, and 0 is then sent as-is.
     */
    private int task_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_manager);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        tvTitle.setText("报名列表");
        btnPublishHistory.setVisibility(View.GONE);
        init();
        setListener();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void init() {
        task_id = getIntent().getIntExtra("taskid", 0);
        datas = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        managerAdapter = new BaoMingAdapter(datas);
        // Inflated against the list's parent without attaching it, so layout params resolve; the
        // adapter shows this view while datas is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_empty, (ViewGroup) recycler.getParent(), false);
        managerAdapter.setEmptyView(emptyView);
        recycler.setAdapter(managerAdapter);
        // Runs after the adapter is set, so the first page's rows land in a list that is already
        // displayed.
        getData();
    }

    /**
     * Refresh sets page to 1 and empties datas before fetching, so the response appends to an
     * empty list instead of duplicating rows.
     */
    private void setListener() {        //下拉刷新
        srl.setOnRefreshListener(refreshLayout -> {
            page = 1;
            datas.clear();
            managerAdapter.notifyDataSetChanged();
            getData();
        });
        //加载
        srl.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request; if the request fails, onError steps it
            // back.
            page++;
            getData();
        });
        //列表跳转
        managerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // uid comes from the tapped row, and task_id is passed as a string while chat,
                // status and type are passed as ints.
                startActivity(new Intent(context, MyInfoActivity.class).putExtra("uid", datas.get(position).getId()).putExtra("chat", 1).putExtra("status", 1).putExtra("task_id", "" + task_id).putExtra("type", 2));
            }
        });
    }

    private void getData() {
        // The token joins the encoded task id, page, page size, user id and user token in that
        // order, and is encoded once more at the call. For task 5 on page 2 it is
        // encode("5")+encode("2")+encode("10")+encode(UID)+encode(USER_TOKEN).
        String token = Util.encode("" + task_id)
                + Util.encode("" + page)
                + Util.encode("10")
                + Util.encode(UserInfo.UID)
                + Util.encode(UserInfo.USER_TOKEN);
        // The page size "10" appears both here and inside the token, so the two must be changed
        // together.
        RetrofitUtil.getInstance().getDataService()
                .recruit_apply_list(Util.encode(token), task_id, page, "10", UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<okhttp3.ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(okhttp3.ResponseBody body) {
                        // Both spinners are stopped whichever gesture started the request, so
                        // neither stays spinning.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        try {
                            JSONObject jsonObject = new JSONObject(body.string());
                            // A code other than 200 only shows the server's msg, and no rows are
                            // added.
                            if (jsonObject.optInt("code") == 200) {
                                JSONArray data = jsonObject.optJSONArray("data");
                                if (data != null) {
                                    // Gson maps the "data" array to beans; a missing array or a
                                    // null result leaves datas unchanged.
                                    List<BaoMingBean> baoMingBeans = new Gson().fromJson(data.toString(), new TypeToken<List<BaoMingBean>>() {
                                    }.getType());
                                    if (baoMingBeans != null) {
                                        datas.addAll(baoMingBeans);
                                        managerAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | IOException e) {
                            // Parse or read errors are only printed; the spinners have already
                            // been stopped above.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures end the refresh, give a failed page back and are reported.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        // With page at 3, a failure sets it back to 2, so the next load-more asks
                        // for 3 again; page 1 is never lowered.
                        if (page > 1) page--;
                        Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                        Log.d("_____", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
