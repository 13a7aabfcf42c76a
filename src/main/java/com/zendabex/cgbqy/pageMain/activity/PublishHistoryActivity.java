/*
 * Shows a paged history list for one of three record kinds, chosen by the integer "type" extra. It
 * pulls rows ten at a time from the labor_list, salarylist or releaselist endpoint and appends
 * them to the shared datas list that PublishHistoryAdapter displays. Pull-to-refresh resets page
 * and empties the list before fetching, while load-more advances page and fetches the next slice,
 * so every fetch adds to what is already shown. Row buttons call back through PublishListener to
 * open detail, invoice or result screens, or to post an invoice request directly through
 * apply_invoice.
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
import com.zendabex.cgbqy.pageClass.activity.InvoiceActivity;
import com.zendabex.cgbqy.pageMain.adapter.PublishHistoryAdapter;
import com.zendabex.cgbqy.pageMain.bean.SalaryBean;
import com.zendabex.cgbqy.pageMine.activity.InvoiceListActivity;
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
 * 发布历史
 */
public class PublishHistoryActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_publish_history)
    TextView btnPublishHistory;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * Backing list owned by this activity and handed to the adapter by reference; clearing or
     * appending here and then calling notifyDataSetChanged is how the screen changes, and the list
     * is never replaced after init.
     */
    private List<SalaryBean> datas;
    private PublishHistoryAdapter historyAdapter;
    /**
     * One-based page index. Refresh resets it to 1 and each load-more adds 1 before the request,
     * so the first load-more after a refresh asks for page 2. The page size is always the string
     * "10". A failed load-more takes the 1 back.
     */
    private int page = 1;
    /**
     * Record kind read from the launching Intent: 1 uses labor_list, 2 uses salarylist and 3 uses
     * releaselist. Any other value, including the default 0 when the extra is missing, makes
     * refresh and load-more send no request. It is also passed to the adapter and decides where
     * the query button leads.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_history);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        tvTitle.setText("发布历史");
        // The header button comes from the layout shared with ResultQueryActivity; here its text
        // is blanked rather than the view hidden.
        btnPublishHistory.setText("");

        // init must run first, because setListener registers a listener on historyAdapter and uses
        // datas, both of which init creates.
        init();
        setListener();
    }

    private void init() {
        type = getIntent().getIntExtra("type", 0);

        datas = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new PublishHistoryAdapter(datas, type);
        // Inflated against the RecyclerView's parent with attachToRoot false, so it gets that
        // parent's layout params but is only placed where the adapter puts it as its empty view.
        View view = getLayoutInflater().inflate(R.layout.rv_empty, (ViewGroup) recycler.getParent(), false);
        historyAdapter.setEmptyView(view);
        recycler.setAdapter(historyAdapter);
        // The first load goes through the refresh path, which sets page to 1 and clears the list
        // before requesting.
        srl.autoRefresh();

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void setListener() {

        srl.setOnRefreshListener(refreshLayout -> {
            page = 1;
            // The list is cleared before the request rather than on success, so it stays empty
            // while the request runs and after a failed one.
            datas.clear();
            historyAdapter.notifyDataSetChanged();

            // Same three-way dispatch as the load-more listener below; the two must stay in step
            // when a kind is added.
            if (type == 1){
                labor_list();
            }else if (type == 2){
                salarylist();
            }else if (type == 3){
                releaselist();
            }
        });
        srl.setOnLoadMoreListener(refreshLayout -> {
            // Advanced before the request is sent; a failed request steps it back.
            page++;
            if (type == 1){
                labor_list();
            }else if (type == 2){
                salarylist();
            }else if (type == 3){
                releaselist();
            }
        });

        historyAdapter.setmListener(new PublishHistoryAdapter.PublishListener() {
            @Override
            public void details(String id) {
                startActivity(new Intent(context,LaborDetailsActivity.class).putExtra("id",id));
            }

            // status 1 only opens the invoice list. Otherwise, an invoiceType of "0" posts the
            // invoice request at once, and any other invoiceType opens InvoiceActivity with taskid
            // set to the row id, type 1, c_id "0" and status 1. A null invoiceType takes the
            // InvoiceActivity branch because the constant is compared first.
            @Override
            public void againPub(String id,int status,String invoiceType) {
                if (status == 1){
                    startActivity(new Intent(context,InvoiceListActivity.class));
                }else {
                    if ("0".equals(invoiceType)){apply_invoice(id);
                    }else {
                        startActivity(new Intent(context, InvoiceActivity.class).putExtra("taskid", id).putExtra("type", 1).putExtra("c_id", "0").putExtra("status",1));
                    }
                }


            }

            @Override
            public void chaxun(String id) {
                if (type == 3){
                    startActivity(new Intent(context,InvoiceListActivity.class));
                }else if (type == 1){
                    startActivity(new Intent(context,LaborDetailsActivity.class).putExtra("id", id));
                }else {
                    startActivity(new Intent(PublishHistoryActivity.this,ResultQueryActivity.class).putExtra("id",id).putExtra("type",type));
                }
            }
        });

    }

    /**
     * Fetches one page of ten rows for type 1. The first argument is Util.encode of the
     * concatenated encodings of page, "10", UID and token, in that order, so it must be rebuilt
     * whenever those arguments change. For example, on page 2 it encodes "2" and then "10" before
     * the user fields.
     */
    private void labor_list (){
        String hashString = Util.encode("" + page) + Util.encode("10") + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);

        RetrofitUtil.getInstance().getDataService().labor_list(Util.encode(hashString),page,"10",UserInfo.UID,UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with the disposables collection inherited
                        // from BaseActivity.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Both indicators are closed because this one callback serves refresh and
                        // load-more alike and does not track which gesture started the request.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        try {
                            // string() reads the whole body, and an OkHttp response body can be
                            // read this way only once.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            // optInt yields 0 when code is absent or not numeric, so such replies
                            // fall to the toast branch, where optString yields an empty string for
                            // a missing msg.
                            if (jsonObject.optInt("code") == 200) {
                                JSONArray data = jsonObject.optJSONArray("data");
                                if (data != null) {
                                    // Gson maps each element of data onto a SalaryBean. The rows
                                    // are appended, so after a refresh they begin the list and
                                    // after a load-more they follow the earlier pages.
                                    List<SalaryBean> taskBeans = new Gson().fromJson(data.toString(), new TypeToken<List<SalaryBean>>() {}.getType());
                                    if (taskBeans != null) {
                                        datas.addAll(taskBeans);
                                        historyAdapter.notifyDataSetChanged();
                                    }
                                }
                            }else {
                                Toast.makeText(context,jsonObject.optString("msg"),Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException | IOException e) {
                            // Malformed JSON or a failed body read is only printed: the indicators
                            // are already closed and page is not stepped back.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On network errors the indicators still stop, and a failed load-more
                        // steps the page back so the same page is asked for again.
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
    /**
     * Same flow as labor_list against the salarylist endpoint, used when type is 2.
     */
    private void salarylist (){
        String hashString = Util.encode("" + page) + Util.encode("10") + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);

        RetrofitUtil.getInstance().getDataService().salarylist(Util.encode(hashString),page,"10",UserInfo.UID,UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            if (jsonObject.optInt("code") == 200) {
                                JSONArray data = jsonObject.optJSONArray("data");
                                if (data != null) {
                                    List<SalaryBean> taskBeans = new Gson().fromJson(data.toString(), new TypeToken<List<SalaryBean>>() {}.getType());
                                    if (taskBeans != null) {
                                        datas.addAll(taskBeans);
                                        historyAdapter.notifyDataSetChanged();
                                    }
                                }
                            }else {
                                Toast.makeText(context,jsonObject.optString("msg"),Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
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
    /**
     * Same flow as labor_list against the releaselist endpoint, used when type is 3.
     */
    private void releaselist (){
        String hashString = Util.encode("" + page) + Util.encode("10") + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);

        RetrofitUtil.getInstance().getDataService().releaselist(Util.encode(hashString),page,"10",UserInfo.UID,UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            if (jsonObject.optInt("code") == 200) {
                                JSONArray data = jsonObject.optJSONArray("data");
                                if (data != null) {
                                    List<SalaryBean> taskBeans = new Gson().fromJson(data.toString(), new TypeToken<List<SalaryBean>>() {}.getType());
                                    if (taskBeans != null) {
                                        datas.addAll(taskBeans);
                                        historyAdapter.notifyDataSetChanged();
                                    }
                                }
                            }else {
                                Toast.makeText(context,jsonObject.optString("msg"),Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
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

    /**
     * Requests an invoice for one row without opening a form, and shows a loading dialog until the
     * reply or the error arrives. id must be decimal integer text, or Integer.parseInt throws
     * NumberFormatException. The signature input covers only id, the constant "1", UID and token;
     * the three empty strings sent afterwards are not part of it.
     */
    private void apply_invoice (String id){
        showLoadingDialog("加载中…");
        String s = Util.encode(id) + Util.encode("1") + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().apply_invoice(Util.encode(s),Integer.parseInt(id),1,"","","",UserInfo.UID,UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The loading dialog is closed first, so both branches below start with no
                        // dialog on screen.
                        dismissDialog();
                        try {

                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            if (jsonObject.optInt("code")==200) {
                                // The success dialog's callback closes it through the base class's
                                // dismissDialog.
                                showSuccessDialog("申请成功", alertDialog -> dismissDialog());

                            }else {
                                Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures only close the loading dialog and log; nothing is shown
                        // to the user.
                        dismissDialog();
                        Log.d("_____",e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
