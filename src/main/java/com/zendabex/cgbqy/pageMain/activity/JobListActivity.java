/*
 * Shows one recruitment list, chosen by the intent extra type (0, 1 or 2), with pull-to-refresh
 * and paging, and lets a verified user publish a new post. Startup calls get_demand, which looks
 * up the server category for type, stores it in r_type and only then triggers the first refresh.
 * Every refresh and load-more calls get_recruit_list with r_type and the shared page counter,
 * appending results to datas. Tapping a row opens WorkDetailsActivity, while the publish button
 * checks two account statuses in turn before opening PublishJobActivity.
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
import com.zendabex.cgbqy.pageClass.activity.PublishJobActivity;
import com.zendabex.cgbqy.pageClass.activity.WorkDetailsActivity;
import com.zendabex.cgbqy.pageMain.adapter.JobListAdapter;
import com.zendabex.cgbqy.pageMain.bean.DemandBean;
import com.zendabex.cgbqy.pageMain.bean.RecruitBean;
import com.zendabex.cgbqy.pageMine.activity.CertificationActivity;
import com.zendabex.cgbqy.pageMine.activity.EnterpriseCertificationActivity;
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
 * 全职、兼职、零工
 */
public class JobListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_publish_history)
    TextView btnPublishHistory;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;


    private JobListAdapter adapter;
    private List<RecruitBean> datas;
    private int type = 0;//0全职 1兼职 2零工
    /**
     * Server category sent with each list request; get_demand replaces it with the id at index
     * type of the demand data, and 1 stays in use until that succeeds.
     */
    private int r_type = 1;
    /**
     * Page to request next, starting at 1, with the page size fixed at "10" in get_recruit_list.
     */
    private int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_list);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);

        // Defaults to 0 when the extra is missing.
        type = getIntent().getIntExtra("type", 0);

        btnPublishHistory.setText("发布新职位");

        init();
    }

    private void init() {

        // A type other than 0, 1 or 2 leaves the title as the layout sets it.
        switch (type) {
            case 0:
                tvTitle.setText("全职");
                break;
            case 1:
                tvTitle.setText("兼职");
                break;
            case 2:
                tvTitle.setText("零工");
                break;
        }

        datas = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JobListAdapter(datas);
        View inflate = getLayoutInflater().inflate(R.layout.rv_empty, (ViewGroup) recycler.getParent(), false);
        adapter.setEmptyView(inflate);
        recycler.setAdapter(adapter);

        // get_demand runs before setListener, but its reply is delivered later on the main thread,
        // so the autoRefresh it triggers finds the refresh listener already set.
        get_demand();
        setListener();

    }

    private void setListener() {
        // A refresh restarts at page 1 and clears the list; load more appends the next page, and a
        // failed load more steps the page back so that it is asked for again.
        srl.setOnRefreshListener(refreshLayout -> {
            page = 1;
            datas.clear();
            adapter.notifyDataSetChanged();
            get_recruit_list(r_type);
        });
        srl.setOnLoadMoreListener(refreshLayout -> {
            page++;
            get_recruit_list(r_type);
        });

        // position indexes datas directly; the row's id string must parse as an int for the taskid
        // extra, and type travels on as ztype.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            startActivity(new Intent(JobListActivity.this, WorkDetailsActivity.class).putExtra("taskid", Integer.parseInt(datas.get(position).getId())).putExtra("type",1).putExtra("ztype",type));
        });

    }


    @OnClick({R.id.iv_back, R.id.btn_publish_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_publish_history:
                // STATUS must equal "2" and then ENTERSTATUS must equal "1" before publishing. The
                // first failing check shows a warning whose confirm action opens the matching
                // certification screen.
                if(UserInfo.STATUS.equals("2")){
                    if(UserInfo.ENTERSTATUS.equals("1")){
                        startActivity(new Intent(this.context, PublishJobActivity.class).putExtra("type", type));
                    }else{
                        showWarningDialog("当前账户未进行企业认证，立即前往认证。", dialog -> {
                            startActivity(new Intent(context, EnterpriseCertificationActivity.class));
                        });
                    }
                }else{
                    showWarningDialog("您当前账户未实名认证，请前往认证", dialog -> {
                        startActivity(new Intent(context, CertificationActivity.class));
                    });
                }
                break;
        }
    }

    private void get_demand() {
        showLoadingDialog("加载中…");
        RetrofitUtil.getInstance().getDataService().get_demand()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DemandBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DemandBean demandBean) {
                        dismissDialog();
                        // Takes the entry at position type in the returned category list, e.g.
                        // type 2 uses the third entry's id; a list with fewer than type+1 entries
                        // throws IndexOutOfBoundsException.
                        r_type = Integer.parseInt(demandBean.getData().getType().get(type).getId());
                        srl.autoRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure no refresh is started, so the list stays empty until the user
                        // pulls to refresh, which then uses r_type 1.
                        dismissDialog();
                        Log.d("_____", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Callers pass the field r_type, the server category, not the list kind.
     */
    private void get_recruit_list(int r_type) {
        // Built the same way as the other requests: page, page size "10", r_type, uid and token,
        // each encoded and joined in the order they are sent, e.g. page 2 and r_type 5 contribute
        // "2" and "5".
        String s = Util.encode(page + "")
                + Util.encode("10")
                + Util.encode(r_type + "")
                + Util.encode(UserInfo.UID)
                + Util.encode(UserInfo.USER_TOKEN)
                ;
        RetrofitUtil.getInstance().getDataService().get_recruit_list(Util.encode(s), page, "10", r_type, UserInfo.UID, UserInfo.USER_TOKEN).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // Both indicators are finished because this one callback serves refresh and
                // load-more alike.
                srl.finishRefresh();
                srl.finishLoadMore();
                try {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    if (jsonObject.optInt("code") == 200) {
                        // Here the rows sit one level deeper, in the array data inside the object
                        // data.
                        JSONArray data = jsonObject.optJSONObject("data").optJSONArray("data");
                        if (data != null) {
                            Gson gson = new Gson();
                            List<RecruitBean> tempList = gson.fromJson(data.toString(), new TypeToken<List<RecruitBean>>() {
                            }.getType());
                            if (tempList != null) {
                                // Appending suits both paths: a refresh has already cleared datas,
                                // and a load-more adds the new page after the rows already shown.
                                datas.addAll(tempList);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        Toast.makeText(JobListActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    // A read or parse failure undoes the page++ of a load-more so the same page is
                    // asked for next time; page never drops below 1.
                    if (page > 1) page--;
                    Toast.makeText(JobListActivity.this, "接口异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                srl.finishRefresh();
                srl.finishLoadMore();
                if (page > 1) page--;
                Log.d("_____", e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
