/*
 * Shows a list of personal tax document entries for one task, fetched from the server, and lets
 * the user download or open each entry's file. onCreate binds views, then init builds an empty
 * list and adapter and makes the first request, and setListener wires pull-to-refresh and the
 * adapter's open and download callbacks. getData sends the task id from the launching intent plus
 * the stored user id and token, parses the JSON reply into PTaxBean items appended to the shared
 * datas list, and refreshes the adapter. Downloads go through one DownloadHelper that shows a
 * loading dialog while a file is fetched and redraws the list when it finishes.
 */
package com.zendabex.cgbqy.pageClass.activity;

import android.os.Bundle;
import android.os.Environment;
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
import com.zendabex.cgbqy.net.BaseApi;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageClass.adapter.PTaxAdapter;
import com.zendabex.cgbqy.pageClass.bean.PTaxBean;
import com.zendabex.cgbqy.utils.FileUtils;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.utils.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhongjh.retrofitdownloadlib.http.DownloadHelper;
import com.zhongjh.retrofitdownloadlib.http.DownloadListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalTaxActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_publish_history)
    TextView btnPublishHistory;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Backing list shared with the adapter; it is created once in init and then only changed in
     * place (cleared on refresh, appended in getData), so the adapter keeps seeing the same
     * instance.
     */
    private List<PTaxBean> datas;
    private PTaxAdapter downAdapter;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;


    /**
     * Built at field initialization against the base app URL; the listener calls downAdapter,
     * which is only set in init, so a download must not start before onCreate has run.
     */
    private DownloadHelper mDownloadHelper = new DownloadHelper(BaseApi.APP_URL, new DownloadListener() {
        @Override
        public void onStartDownload() {
            showLoadingDialog("文档下载中…");
        }

        @Override
        public void onProgress(final int progressValue) {
        }

        @Override
        public void onFinishDownload(File file) {
            dismissDialog();
            // Redraws the rows once a file has been saved to disk; the file argument is not used
            // here.
            downAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(Throwable e) {
            // On failure only the dialog is closed and no message is shown.
            dismissDialog();
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down);
        // Binding must happen before any view is touched below, since init and setListener use
        // recycler, srl and tvTitle.
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);

        tvTitle.setText("个税凭证");
        // With this button hidden, onViewClicked in practice only receives the back arrow; the
        // btn_publish_history id has no case in the switch.
        btnPublishHistory.setVisibility(View.GONE);
        // init must run before setListener, because setListener registers a listener on
        // downAdapter, which init creates.
        init();
        setListener();
    }

    @OnClick({R.id.iv_back, R.id.btn_publish_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;


        }
    }

    private void init() {
        datas = new ArrayList<>();
        downAdapter = new PTaxAdapter(datas);
        recycler.setLayoutManager(new LinearLayoutManager(context));

        // Inflated against the RecyclerView's parent without attaching, so its layout params come
        // from that parent; the adapter shows it while datas is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_empty, (ViewGroup) recycler.getParent(), false);
        downAdapter.setEmptyView(emptyView);
        recycler.setAdapter(downAdapter);

        // First load; results arrive asynchronously and are appended to datas.
        getData();

    }


    private void setListener() {
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(refreshLayout -> {
            // getData appends rather than replaces, so without this clear each refresh would
            // duplicate the entries; until the reply arrives the empty view is shown.
            datas.clear();
            downAdapter.notifyDataSetChanged();
            getData();
        });
        downAdapter.setmListener(new PTaxAdapter.PTaxListener() {
            @Override
            public void openfile(PTaxBean file) {
                // The local file name is the last slash-separated segment of individual_file, e.g.
                // "a/b/tax.pdf" gives "tax.pdf", looked up in the cgb folder on external storage
                // where down saves it.
                FileUtils.openFile(context,
                        new File(Environment.getExternalStorageDirectory() + File.separator + "/cgb/" + file.getIndividual_file().split("/")[file.getIndividual_file().split("/").length - 1]),
                        file.getIndividual_file().split("/")[file.getIndividual_file().split("/").length - 1]);
            }

            @Override
            public void down(PTaxBean file) {
                // Saves into the cgb folder on external storage under the same last path segment
                // that openfile looks for, so both paths must stay in step.
                mDownloadHelper.downloadFile(file.getIndividual_file(), Environment.getExternalStorageDirectory() + File.separator + "/cgb",
                        file.getIndividual_file().split("/")[file.getIndividual_file().split("/").length - 1]);
            }
        });
    }


    private void getData() {
        // The first request argument is Util.encode applied to the concatenation of the encoded
        // task id, user id and user token, in that order; the same three values are also sent
        // plainly after it. The task id falls back to 0 when the intent has no "taskid" extra.
        String token = "";
        token += Util.encode(getIntent().getIntExtra("taskid", 0) + "");
        token += Util.encode(UserInfo.UID);
        token += Util.encode(UserInfo.USER_TOKEN);

        RetrofitUtil.getInstance().getDataService().show_individual(Util.encode(token), getIntent().getIntExtra("taskid", 0) + "", UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Refresh state ends before parsing, so the spinner stops even if parsing
                        // throws.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            // Any code other than 200 shows the server's msg text and adds nothing
                            // to the list.
                            if (jsonObject.optInt("code") == 200) {
                                // The data field may be an array or a single object; optJSONArray
                                // returns null for a non-array, which leads to the object branch,
                                // and a missing field leaves the list unchanged.
                                JSONArray data = jsonObject.optJSONArray("data");
                                if (data != null) {
                                    Gson gson = new Gson();
                                    List<PTaxBean> temp = gson.fromJson(data.toString(), new TypeToken<List<PTaxBean>>() {
                                    }.getType());
                                    if (temp != null) {
                                        datas.addAll(temp);
                                        downAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    JSONObject dataObject = jsonObject.optJSONObject("data");
                                    if (dataObject != null) {
                                        Gson gson = new Gson();
                                        PTaxBean temp = gson.fromJson(dataObject.toString(), PTaxBean.class);
                                        datas.add(temp);
                                        downAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | IOException e) {
                            // Both an unreadable body and malformed JSON end here with a generic
                            // toast.
                            Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        // Network errors only stop the refresh indicator and log; the user sees no
                        // message and datas stays as it was, which is empty after a refresh.
                        Log.d("_____", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
