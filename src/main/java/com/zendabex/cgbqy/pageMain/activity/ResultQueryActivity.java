/*
 * Shows the result rows for one record, named by the "id" extra, fetched in a single show_issuing
 * request and listed through ResultQueryAdapter. It reuses the publish history layout with the
 * header button hidden. Only a "type" extra of 2 sets up the list, the refresh listener and the
 * first load; for any other type the screen stays with no adapter and sends no request.
 */
package com.zendabex.cgbqy.pageMain.activity;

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

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageMain.adapter.ResultQueryAdapter;
import com.zendabex.cgbqy.pageMain.bean.ResultBean;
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

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结果查询
 */
public class ResultQueryActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_publish_history)
    TextView btnPublishHistory;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    private ResultQueryAdapter resultQueryAdapter;
    /**
     * Owned here and shared with the adapter by reference; it is created only when type is 2.
     */
    private List<ResultBean> datas;
    private int type;
    /**
     * Record id from the Intent, sent unchanged to show_issuing and used as the first part of its
     * signature input.
     */
    private String id;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_history);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        tvTitle.setText("结果查询");
        btnPublishHistory.setVisibility(View.GONE);
        init();

    }


    private void init() {
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        if (type == 2) {
            datas = new ArrayList<>();
            recycler.setLayoutManager(new LinearLayoutManager(this));
            resultQueryAdapter = new ResultQueryAdapter(datas);
            View view = getLayoutInflater().inflate(R.layout.rv_empty, (ViewGroup) recycler.getParent(), false);
            resultQueryAdapter.setEmptyView(view);
            recycler.setAdapter(resultQueryAdapter);
            // show_issuing sends no page and answers the whole list, so there is no next page.
            srl.setEnableLoadMore(false);
            srl.autoRefresh();
            setListener();
        }
    }


    /**
     * Back closes the screen, and the header button, hidden in onCreate, opens
     * WagesRecordActivity. Both ids reach this one method and are told apart by view id.
     */
    @OnClick({R.id.iv_back, R.id.btn_publish_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_publish_history:
                startActivity(new Intent(this, WagesRecordActivity.class));
                break;
        }
    }

    private void setListener() {

        srl.setOnRefreshListener(refreshLayout -> {
            page = 1;
            // Clearing first makes each refresh replace the list, since show_issuing appends
            // whatever it receives.
            datas.clear();
            resultQueryAdapter.notifyDataSetChanged();
            if (type == 2) {
                show_issuing();
                // Besides the callbacks closing it, the indicator is also scheduled to close after
                // 2000 ms, so it closes within about two seconds even without a reply.
                srl.finishRefresh(2000);
            }
        });
        srl.setOnLoadMoreListener(refreshLayout -> {
            page++;
            if (type == 2) {
                show_issuing();
                srl.finishLoadMore(2000);
            }
        });

    }

    /**
     * Builds the signature from the encodings of id, UID and token, concatenated in that order and
     * encoded again, then appends every returned ResultBean to datas.
     */
    private void show_issuing() {

        String hashString = Util.encode(id) + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);

        RetrofitUtil.getInstance().getDataService().show_issuing(Util.encode(hashString), id, UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        // Both indicators close because one callback serves either gesture.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            // A missing or non-numeric code reads as 0 and falls to the msg toast.
                            if (jsonObject.optInt("code") == 200) {
                                JSONArray data = jsonObject.optJSONArray("data");


                                if (data != null) {
                                    List<ResultBean> taskBeans = new Gson().fromJson(data.toString(), new TypeToken<List<ResultBean>>() {
                                    }.getType());
                                    if (taskBeans != null) {
                                        datas.addAll(taskBeans);
                                        resultQueryAdapter.notifyDataSetChanged();
                                    }
                                }


                            } else {
                                Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException | IOException e) {
                            // Unlike network errors, bad JSON or a failed body read also shows a
                            // generic toast besides the stack trace.
                            e.printStackTrace();
                            Toast.makeText(context, "接口异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors only close the indicators and log; datas, cleared by the
                        // refresh, stays empty.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        Log.d("_____", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
