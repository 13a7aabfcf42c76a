/*
 * Lists the applicants of one task, filtered by the selected status tab and loaded page by page.
 * The status (a tab index) and page fields are shared by the tab listener, the refresh listeners
 * and getData. getData sends both with the task id and user credentials and appends the parsed
 * rows to datas. Nothing loads in onCreate. Instead onResume calls autoRefresh, which runs the
 * refresh listener, so the first load and each reload after returning from a profile take the same
 * path. Tapping a row opens MyInfoActivity with the applicant, the task and the current status.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageClass.adapter.SignUpAdapter;
import com.zendabex.cgbqy.pageMain.bean.SignUpBean;
import com.zendabex.cgbqy.pageMine.activity.MyInfoActivity;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.utils.Util;
import com.zendabex.cgbqy.widget.tablayout.TabLayout;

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
 * 报名管理: the applicants of the task "taskid" by status (applied, hired, on duty), ten per page.
 * A row opens the applicant's profile, where they are hired and confirmed on duty; the list
 * reloads on return.
 */
public class SignUpManagerActivity extends BaseActivity {
    private SmartRefreshLayout srl;
    private final List<SignUpBean> datas = new ArrayList<>();
    private SignUpAdapter adapter;
    /**
     * One-based page number: refresh and tab changes reset it to 1, and load-more increments it
     * before requesting.
     */
    private int page = 1;
    /**
     * Position of the selected tab, sent as the status filter: 0, 1 or 2 for the three tabs in the
     * order they are added. It starts at 0, matching the first tab.
     */
    private int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_manager);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        ((TextView) findViewById(R.id.tv_title)).setText("报名管理");
        findViewById(R.id.btn_publish_history).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Read here only for the row-click extras; getData reads the extra again itself.
        int taskid = getIntent().getIntExtra("taskid", 0);
        TabLayout tablayout = findViewById(R.id.tablayout);
        // The order of these titles fixes the status values, so inserting or reordering a tab
        // changes what each position requests.
        for (String title : new String[]{"待录用", "已录用", "已到岗"}) {
            tablayout.addTab(tablayout.newTab().setText(title));
        }
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab switch restarts at page 1 with an empty list. The adapter is notified at
                // once so the previous tab's rows disappear before the new response arrives.
                status = tab.getPosition();
                page = 1;
                datas.clear();
                adapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SignUpAdapter(datas);
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.rv_empty, (ViewGroup) recycler.getParent(), false));
        recycler.setAdapter(adapter);
        // The clicked position indexes datas directly. status is the tab selected at click time.
        // task_id travels as a string, while the list request uses the int.
        adapter.setOnItemClickListener((a, view, position) -> startActivity(new Intent(context, MyInfoActivity.class)
                .putExtra("uid", datas.get(position).getUser_id()).putExtra("task_id", "" + taskid).putExtra("type", 0).putExtra("status", status)));
        srl = findViewById(R.id.srl);
        // Also the path taken by autoRefresh in onResume, so every reload restarts at page 1 of
        // the current tab.
        srl.setOnRefreshListener(refreshLayout -> {
            page = 1;
            datas.clear();
            getData();
        });
        // page is advanced before the request so the following page is fetched and appended.
        srl.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getData();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on each return, for example from MyInfoActivity after an
        // applicant was hired. The current tab therefore reloads with fresh statuses.
        srl.autoRefresh();
    }

    private void getData() {
        int taskid = getIntent().getIntExtra("taskid", 0);
        // Same token scheme as the sign-in list, with status encoded between the task id and the
        // page to match the argument order.
        String token = Util.encode("" + taskid) + Util.encode("" + status) + Util.encode("" + page) + Util.encode("10") + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService()
                .applylist(Util.encode(token), taskid, status, page, "10", UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // Ends the refresh or load-more indicator before parsing, so it stops
                        // whatever the response holds.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        try {
                            JSONObject object = new JSONObject(body.string());
                            // A missing or non-200 code counts as failure; the server's msg is
                            // toasted and the list is left unchanged.
                            if (object.optInt("code") == 200) {
                                JSONArray array = object.optJSONArray("data");
                                if (array != null) {
                                    // Rows are appended; the refresh and tab paths have already
                                    // emptied the list when a fresh page 1 is wanted.
                                    datas.addAll(new Gson().fromJson(array.toString(), new TypeToken<List<SignUpBean>>() {
                                    }.getType()));
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | IOException e) {
                            // Unreadable or malformed bodies are only printed.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors end both indicators and are only logged.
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
