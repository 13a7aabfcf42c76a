/*
 * Shows one paginated list of tasks, ten per request, in a pull-to-refresh RecyclerView, and sends
 * the index given to newInstance as the type of every request. onAttach keeps the host activity,
 * and onCreateView inflates and binds the views. onViewCreated then calls init, which builds the
 * adapter over the shared datas list and loads page 1, and then setListener, which wires refresh,
 * load-more and the adapter's item callbacks. Refresh clears datas and resets page to 1, load-more
 * increments page, and getData appends each successful response to datas, so the list only grows
 * between refreshes. Tapping an item opens WorkManagerActivity for that task.
 */
package com.zendabex.cgbqy.pageClass.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageClass.activity.WorkManagerActivity;
import com.zendabex.cgbqy.pageClass.adapter.PublishAdapter;
import com.zendabex.cgbqy.pageClass.bean.TaskBean;
import com.zendabex.cgbqy.ui.dialog.MessageDialog;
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
 * 主页子页
 */
public class PublishListFragment extends Fragment {

    private View rootView;
    private Unbinder unbinder;
    /**
     * Host activity, stored in onAttach. That runs before onCreateView, so init and every callback
     * can use it as the Context.
     */
    private Activity context;
    //控件类
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    //变量
    private int type = 0;
    /**
     * Page number sent with each request, starting at 1. Load-more raises it before getData runs,
     * and failures lower it again so the same page is requested next time.
     */
    private int page = 1;              // 分页页码
    /**
     * Passed to the adapter in init. Every later change mutates this same list in place and is
     * followed by notifyDataSetChanged, so the adapter and this fragment always see the same rows.
     */
    private List<TaskBean> datas;      // 数据
    private PublishAdapter publishAdapter;

    /**
     * Stores index in the arguments Bundle, which the framework keeps when the fragment is
     * recreated. init reads it back as type.
     */
    public static PublishListFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);      // 角标
        PublishListFragment fragment = new PublishListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        rootView = inflater.inflate(R.layout.fragment_main_child, container, false);
        // Fills the @BindView fields recycler and srl from rootView. They are null before this
        // line, so nothing may touch them earlier.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // init must run first because it creates publishAdapter, and setListener registers the
        // item callbacks on it.
        init();
        setListener();
    }

    /**************************************************************************************************************************
     * 初始化
     *************************************************************************************/

    private void init() {
        // data
        type = getArguments().getInt("index");
        // A fresh list is created on each view creation, so a re-created view starts from an empty
        // list.
        datas = new ArrayList<>();

        // recycler
        recycler.setLayoutManager(new LinearLayoutManager(context));
        publishAdapter = new PublishAdapter(datas, type);
        // The parent is passed only so the empty view gets matching layout params. attachToRoot is
        // false, so it is not added there but handed to the adapter through setEmptyView.
        View view = getLayoutInflater().inflate(R.layout.rv_empty, (ViewGroup) recycler.getParent(), false);
        publishAdapter.setEmptyView(view);
        recycler.setAdapter(publishAdapter);

        // 初始化加载数据
        getData();
    }

    private void setListener() {
        srl.setOnRefreshListener(refreshLayout -> {
            page = 1;
            datas.clear();
            publishAdapter.notifyDataSetChanged();
            getData();
            // finishRefresh(2000) closes the header after 2000 ms at the latest. getData's
            // callbacks close it sooner when a response or error arrives.
            srl.finishRefresh(2000);
        });

        srl.setOnLoadMoreListener(refreshLayout -> {
            // Raised before the request so getData asks for the next page. onError and a parse
            // failure in onNext undo this.
            page++;
            getData();
            srl.finishLoadMore(2000);
        });


        //点击事件
        publishAdapter.setListener(new PublishAdapter.PublishListener() {
            @Override
            public void details(TaskBean bean) {
                // bean.getId() must be a decimal integer string, otherwise Integer.parseInt throws
                // NumberFormatException on the main thread.
                startActivity(new Intent(context, WorkManagerActivity.class).putExtra("taskid", Integer.parseInt(bean.getId())));
            }

            @Override
            public void againPublish() {
                // Both confirm and cancel only dismiss the dialog, and no request is sent from
                // this callback.
                MessageDialog dialog = new MessageDialog(context);
                dialog.setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void confirm() {
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                dialog.setMsg("确认重新发布");
            }
        });
    }

    /**************************************************************************************************************************
     * 逻辑
     *************************************************************************************/

    // 获取数据
    private void getData() {
        // Each value passes through Util.encode in the same order as the tasklist arguments (page,
        // page size 10, type, UID, token). The joined string is encoded once more and sent as the
        // first argument. Changing any argument or its order means changing this string the same
        // way.
        String key = Util.encode("" + page) + Util.encode("10") + Util.encode("" + type) + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService()
                .tasklist(Util.encode(key), page, 10, type, UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // Both finish calls run on every response because the same callback serves
                        // refresh and load-more, and either may be pending.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        try {
                            JSONObject object = new JSONObject(body.string());
                            // Rows are added only for code 200 with a data array. Any other code
                            // shows the server's msg and leaves datas unchanged.
                            if (object.optInt("code") == 200) {
                                JSONArray array = object.optJSONArray("data");
                                if (array != null) {
                                    // The anonymous TypeToken subclass keeps the generic
                                    // List<TaskBean> type for Gson, which a plain List.class would
                                    // lose.
                                    List<TaskBean> list = new Gson().fromJson(array.toString(), new TypeToken<List<TaskBean>>() {
                                    }.getType());
                                    if (list != null) {
                                        // Appends instead of replacing. Page 1 arrives in a list
                                        // the refresh listener has already cleared, and later
                                        // pages extend it.
                                        datas.addAll(list);
                                        publishAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or parsed is treated like a failed
                            // load-more and gives its page back.
                            if (page > 1) page--;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (page > 1) page--;
                        Log.d("_____", e.toString());
                    }

                    @Override
                    public void onComplete() {
                        srl.finishRefresh();
                        srl.finishLoadMore();
                    }
                });
    }

    /**************************************************************************************************************************
     * 重写
     *************************************************************************************/

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }
}
