/*
 * Lists downloadable files in a pull-to-refresh list and fetches them all into one folder through
 * a single DownloadHelper. The tapped row picks the path: tag "0" downloads straight from its URL,
 * while any other tag first asks download_serve for a URL. openWhenDone, set right before each
 * downloadFile call, tells the shared listener whether to open the finished file or just toast. A
 * refresh clears the list and reloads it in one request, with no paging.
 */
package com.zendabex.cgbqy.pageMine.activity;

import android.os.Bundle;
import android.os.Environment;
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
import com.zendabex.cgbqy.net.BaseApi;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageMine.adapter.DownAdapter;
import com.zendabex.cgbqy.pageMine.bean.DownBean;
import com.zendabex.cgbqy.utils.FileUtils;
import com.zendabex.cgbqy.utils.Util;
import com.zhongjh.retrofitdownloadlib.http.DownloadHelper;
import com.zhongjh.retrofitdownloadlib.http.DownloadListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 下载专区: the platform's files (download). A file of tag "0" is saved under cgb/ on the external
 * storage by the last part of its URL and then opened from its row; any other file is made for the
 * user on request (download_serve), saved and opened at once.
 */
public class DownActivity extends BaseActivity {
    /**
     * Every download and the openfile lookup build their paths from this folder, so changing it
     * also changes where files already saved are looked for.
     */
    private final String dir = Environment.getExternalStorageDirectory() + File.separator + "/cgb";
    private final List<DownBean> datas = new ArrayList<>();
    private DownAdapter downAdapter;
    private SmartRefreshLayout srl;
    /** Whether the file being downloaded opens when done (the served ones, whose rows offer no 打开). */
    private boolean openWhenDone;

    /**
     * One helper serves every download, and the listener reads openWhenDone only when a download
     * finishes, so it sees whatever the most recent request set.
     */
    private final DownloadHelper mDownloadHelper = new DownloadHelper(BaseApi.APP_URL, new DownloadListener() {
        @Override
        public void onStartDownload() {
            showLoadingDialog("文档下载中…");
        }

        @Override
        public void onProgress(int progressValue) {
        }

        @Override
        public void onFinishDownload(File file) {
            dismissDialog();
            // Redraws the rows once the file is on disk.
            downAdapter.notifyDataSetChanged();
            if (openWhenDone) {
                FileUtils.openFile(context, file, file.getName());
            } else {
                Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFail(Throwable e) {
            dismissDialog();
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down);
        ((TextView) findViewById(R.id.tv_title)).setText("下载专区");
        findViewById(R.id.btn_publish_history).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        downAdapter = new DownAdapter(datas);
        downAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.rv_empty, (ViewGroup) recycler.getParent(), false));
        downAdapter.setmListener(new DownAdapter.DownListener() {
            @Override
            public void down(DownBean item) {
                // The literal comes first in equals, so a null tag falls to the served branch
                // instead of throwing.
                if ("0".equals(item.getTag())) {
                    openWhenDone = false;
                    // Saved under the URL's last segment, the same name openfile rebuilds with
                    // name().
                    mDownloadHelper.downloadFile(item.getFile_url(), dir, name(item.getFile_url()));
                } else {
                    download_serve(item);
                }
            }

            @Override
            public void openfile(DownBean item) {
                // Rebuilds the tag "0" download's path; e.g. a URL ending in a/b/report.pdf maps
                // to the cgb folder plus report.pdf.
                FileUtils.openFile(context, new File(dir, name(item.getFile_url())), name(item.getFile_url()));
            }
        });
        recycler.setAdapter(downAdapter);
        srl = findViewById(R.id.srl);
        // Load-more is off because getData fetches the whole list in one request.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(refreshLayout -> {
            // Cleared before the request, so the result replaces the list instead of being
            // appended to it.
            datas.clear();
            getData();
        });
        // Fires the refresh listener, which does the first load.
        srl.autoRefresh();
    }

    /**
     * Returns the text after the last slash; e.g. a/b/c.pdf gives c.pdf, and a URL with no slash
     * comes back whole, since lastIndexOf gives -1 and substring(0) is the full string.
     */
    private static String name(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private void getData() {
        // The token is the one parameter encoded, then encoded again, the same recipe the other
        // requests use with more parts.
        RetrofitUtil.getInstance().getDataService().download(Util.encode(Util.encode("0")), 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    // Stopped before parsing, so the spinner ends even if the body fails to parse.
                    srl.finishRefresh();
                    JSONObject object = new JSONObject(body.string());
                    JSONArray array = object.optJSONArray("data");
                    // A missing or non-array data counts as failure and shows the server's msg.
                    if (object.optInt("code") == 200 && array != null) {
                        datas.addAll(new Gson().fromJson(array.toString(), new TypeToken<List<DownBean>>() {
                        }.getType()));
                        downAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }, e -> {
                    srl.finishRefresh();
                    Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                });
    }

    private void download_serve(DownBean item) {
        // Encoded id, uid and user token are concatenated in the order of the request arguments;
        // the call encodes the result once more.
        String token = Util.encode(item.getId()) + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().download_serve(Util.encode(token), item.getId(), UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    JSONObject object = new JSONObject(body.string());
                    if (object.optInt("code") == 200) {
                        // Set only on success, just before the download starts, so the listener
                        // opens the file.
                        openWhenDone = true;
                        // Saved under the item's file_name rather than the URL's last segment.
                        mDownloadHelper.downloadFile(object.optJSONObject("data").optString("file_url"), dir, item.getFile_name());
                    } else {
                        Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }, e -> Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show());
    }
}
