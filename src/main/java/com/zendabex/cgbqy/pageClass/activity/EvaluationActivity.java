/*
 * Fetches a task's candidates from evaluate_user page by page into the shared datas list. A tap
 * either opens ComplaintsActivity for that worker or shows a rating dialog whose answer is posted
 * through evaluate. Pull-to-refresh resets page to 1 and empties datas before refetching;
 * load-more increments page and appends. Each request carries a token built from Util.encode over
 * the same values it sends, concatenated in the same order as the call's later arguments and
 * encoded once more.
 */
package com.zendabex.cgbqy.pageClass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
 * The hired workers of the task "taskid", ten per page. 用工评价: a row rates the worker (1 to 5
 * stars and a comment). With "ists" 1 (投诉举报) a row opens the complaint form about that worker.
 */
public class EvaluationActivity extends BaseActivity {
    private SmartRefreshLayout srl;
    /**
     * Backs the adapter directly: replies are appended here before notifyDataSetChanged(), and
     * clicks index into it by position.
     */
    private final List<SignUpBean> datas = new ArrayList<>();
    private SignUpAdapter adapter;
    /**
     * 1-based page number sent to evaluate_user. Refresh sets it back to 1 and load-more adds one.
     */
    private int page = 1;
    /**
     * From the int extra "taskid", or 0 when absent. It is sent as an int to evaluate_user and as
     * a string to evaluate and ComplaintsActivity.
     */
    private int taskid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_manager);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        // Any "ists" value other than 1, including a missing extra, gives the rating mode.
        boolean complaint = getIntent().getIntExtra("ists", 0) == 1;
        ((TextView) findViewById(R.id.tv_title)).setText(complaint ? "投诉举报" : "用工评价");
        findViewById(R.id.btn_publish_history).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        taskid = getIntent().getIntExtra("taskid", 0);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SignUpAdapter(datas);
        // The empty view is inflated against the list's parent without attaching it (false),
        // leaving the adapter to show it while datas is empty.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.rv_empty, (ViewGroup) recycler.getParent(), false));
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            SignUpBean worker = datas.get(position);
            if (complaint) {
                // The complaint form receives the task id as the string extra "task_id" and the
                // worker's user id as "u_id".
                startActivity(new Intent(context, ComplaintsActivity.class).putExtra("task_id", "" + taskid).putExtra("u_id", worker.getUser_id()));
            } else {
                rate(worker);
            }
        });
        srl = findViewById(R.id.srl);
        srl.setOnRefreshListener(refreshLayout -> {
            page = 1;
            // Cleared before the request is sent, so the first page replaces the old rows instead
            // of being appended to them.
            datas.clear();
            getData();
        });
        srl.setOnLoadMoreListener(refreshLayout -> {
            // Example: after two pages, load-more asks for page 3 with size "10", and its rows are
            // appended after the twenty already shown.
            page++;
            getData();
        });
        getData();
    }

    private void rate(SignUpBean worker) {
        View view = getLayoutInflater().inflate(R.layout.dialog_evaluate, null);
        new AlertDialog.Builder(context)
                .setTitle("评价" + worker.getTrue_name())
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", (dialog, which) -> {
                    // getRating() returns a float and the cast truncates it. A rating of 3.5 is
                    // sent as 3, and anything under 1 becomes 0, which the check below rejects.
                    int rank = (int) ((RatingBar) view.findViewById(R.id.rb_rank)).getRating();
                    String content = ((EditText) view.findViewById(R.id.et_content)).getText().toString();
                    // Zero stars or blank text keeps the request from being sent. The dialog still
                    // closes, because this is its positive button.
                    if (rank == 0 || TextUtils.isEmpty(content)) {
                        Toast.makeText(context, "请评分并填写评价内容", Toast.LENGTH_SHORT).show();
                    } else {
                        evaluate(worker.getUser_id(), content, rank);
                    }
                })
                .show();
    }

    private void evaluate(String uid, String content, int rank) {
        // Example: taskid 7 and rank 4 contribute Util.encode("7") and Util.encode("4"). The six
        // encoded pieces are concatenated, and the result is encoded once more in the call.
        String token = Util.encode("" + taskid) + Util.encode(uid) + Util.encode(content) + Util.encode("" + rank) + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService()
                .evaluate(Util.encode(token), "" + taskid, uid, content, rank, UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // The server's "msg" is shown whatever its code, and the list is not
                            // reloaded after a rating.
                            Toast.makeText(context, new JSONObject(body.string()).optString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("_____", e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void getData() {
        String token = Util.encode("" + taskid) + Util.encode("" + page) + Util.encode("10") + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService()
                .evaluate_user(Util.encode(token), taskid, page, "10", UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // Both finish calls run on every reply, so the spinner stops whichever
                        // gesture started the request.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        try {
                            JSONObject object = new JSONObject(body.string());
                            if (object.optInt("code") == 200) {
                                JSONArray array = object.optJSONArray("data");
                                // A 200 reply without a "data" array leaves datas and the list
                                // unchanged.
                                if (array != null) {
                                    // Gson maps each object of the array to a SignUpBean through
                                    // the TypeToken's List<SignUpBean> type.
                                    datas.addAll(new Gson().fromJson(array.toString(), new TypeToken<List<SignUpBean>>() {
                                    }.getType()));
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a transport failure the spinners stop as well, and only the log
                        // records the error.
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
