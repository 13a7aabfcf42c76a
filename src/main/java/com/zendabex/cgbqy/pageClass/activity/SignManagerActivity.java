/*
 * Loads one task's sign-in records page by page into the list that SignManagerAdapter displays.
 * onCreate sets up the views and two SmartRefreshLayout listeners. Both listeners change the
 * shared page counter before calling getData, and the refresh listener also empties datas first.
 * getData sends the task id, page, page size and stored user credentials with a token built from
 * them. It runs the request on an IO thread and appends the parsed rows to datas on the main
 * thread. The first page is requested once, at the end of onCreate.
 */
package com.zendabex.cgbqy.pageClass.activity;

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
import com.zendabex.cgbqy.pageClass.adapter.SignManagerAdapter;
import com.zendabex.cgbqy.pageMain.bean.SignBean;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.utils.Util;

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
 * 签到列表: the sign-ins of the task "taskid", newest first, ten per page, with pull-to-refresh
 * and load-more.
 */
public class SignManagerActivity extends BaseActivity {
    private SmartRefreshLayout srl;
    /**
     * The adapter displays this same list. getData only appends to it and only the refresh
     * listener clears it, so it holds every page loaded since the last refresh.
     */
    private final List<SignBean> datas = new ArrayList<>();
    private SignManagerAdapter adapter;
    /**
     * One-based page number sent to the server. Refresh resets it to 1 and load-more increments it
     * before the request, so after two load-mores it is 3.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_manager);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        ((TextView) findViewById(R.id.tv_title)).setText("签到列表");
        findViewById(R.id.btn_publish_history).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SignManagerAdapter(datas);
        // Inflated against the RecyclerView's parent for layout parameters but not attached; the
        // adapter shows it while datas is empty.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.rv_empty, (ViewGroup) recycler.getParent(), false));
        recycler.setAdapter(adapter);
        srl = findViewById(R.id.srl);
        // The list is emptied before the request so the response replaces the old rows. The
        // adapter is only notified once rows arrive.
        srl.setOnRefreshListener(refreshLayout -> {
            page = 1;
            datas.clear();
            getData();
        });
        srl.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getData();
        });
        getData();
    }

    private void getData() {
        // Defaults to 0 when the extra is absent.
        int taskid = getIntent().getIntExtra("taskid", 0);
        // Each parameter is encoded in the order it is sent, the results are concatenated, and the
        // whole is encoded again at the call. The page size "10" appears here and as an argument,
        // so both must change together.
        String token = Util.encode("" + taskid) + Util.encode("" + page) + Util.encode("10") + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService()
                .sign_list(Util.encode(token), taskid, page, "10", UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // Both finish calls run whichever gesture started the request. They come
                        // before parsing so the indicator stops even if parsing throws.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        try {
                            JSONObject object = new JSONObject(body.string());
                            // optInt yields 0 for a missing code, so such a response is treated as
                            // a failure and its msg is toasted.
                            if (object.optInt("code") == 200) {
                                JSONArray array = object.optJSONArray("data");
                                // A successful response without a data array leaves the list and
                                // adapter untouched.
                                if (array != null) {
                                    // The anonymous TypeToken keeps the List<SignBean> element
                                    // type at runtime for Gson. New rows go after those already
                                    // loaded.
                                    datas.addAll(new Gson().fromJson(array.toString(), new TypeToken<List<SignBean>>() {
                                    }.getType()));
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or parsed is only printed, and the list
                            // stays as it was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP errors also end both indicators so the layout does not
                        // keep spinning.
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
