/*
 * Lists system notices for the logged-in user and routes each notice's details button to the
 * matching screen. The view is built in onCreateView and onViewCreated, but data is fetched only
 * from setUserVisibleHint and pull-to-refresh. Becoming visible resets to page 1, and each pull
 * asks for the next page. getData requests ten notices per page on an IO thread, parses the reply
 * on the main thread and inserts the new notices at the top of the list the adapter shows.
 * onDestroyView disposes the in-flight request and unbinds the views.
 */
package com.zendabex.cgbqy.pageMessage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseFragment;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageClass.activity.WorkDetailsActivity;
import com.zendabex.cgbqy.pageClass.activity.WorkManagerActivity;
import com.zendabex.cgbqy.pageMain.activity.LaborDetailsActivity;
import com.zendabex.cgbqy.pageMain.activity.PublishHistoryActivity;
import com.zendabex.cgbqy.pageMessage.adapter.SysChatAdapter;
import com.zendabex.cgbqy.pageMessage.bean.SysBean;
import com.zendabex.cgbqy.pageMine.activity.EnterpriseCertificationActivity;
import com.zendabex.cgbqy.ui.activity.LoginActivity;
import com.zendabex.cgbqy.ui.dialog.MessageDialog;
import com.zendabex.cgbqy.utils.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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

public class MChatFragment extends BaseFragment {

    //通知管理
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    private View rootView;
    /**
     * Handed to the adapter in init and changed in place afterwards, with each change followed by
     * notifyDataSetChanged. It stays null until init runs, which setUserVisibleHint uses as its
     * sign that the view exists.
     */
    private List<SysBean> datas;
    private SysChatAdapter sysChatAdapter;
    private Unbinder unbinder;
    /** The notices request in flight, dropped with the view. */
    private Disposable disposable;
    /**
     * The page last requested, starting at 1. It is reset to 1 when the tab becomes visible and
     * increased by one on every pull-to-refresh.
     */
    private int page = 1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mchat, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        setListener();


    }

    private void init() {
        datas = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(context));
        sysChatAdapter = new SysChatAdapter(datas);
        recycler.setAdapter(sysChatAdapter);
    }

    private void setListener() {
        // Only pull-down refresh is enabled, and it loads the next page instead of reloading. For
        // example, after page 1 shows ten notices, one pull sets page to 2 and places up to ten
        // more above them.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });

        sysChatAdapter.setSysListener(new SysChatAdapter.SysListener() {
            @Override
            public void showdetails(SysBean bean) {
                // An empty UID counts as not logged in. The user is then asked in a dialog to log
                // in, and confirming opens LoginActivity instead of the notice's target.
                if ("".equals(UserInfo.UID)) {
                    MessageDialog dialog = new MessageDialog(context);
                    dialog.setListener(new MessageDialog.MessageListener() {
                        @Override
                        public void confirm() {
                            dialog.dismiss();
                            //登录
                            startActivity(new Intent(context, LoginActivity.class));

                        }

                        @Override
                        public void cancel() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    dialog.setMsg("登录后方可查看任务详情，立即去登录？");
                } else {
//                0=系统消息，1=接单消息，2=抢单消息，3=报名审核消息，4=验厂提醒消息，5=验货提醒消息，6=管家撤单消息

                    switch (bean.getType()) {
                        // Type 0 notices have no target, matching the adapter hiding their button,
                        // and any other unmatched type also does nothing.
                        case "0":
                            break;
                        case "1":
                            // task_id arrives as text but is passed as an int, so a non-numeric
                            // task_id makes Integer.parseInt throw NumberFormatException here.
                            // Type 6 below parses it the same way.
                            startActivity(new Intent(context, WorkManagerActivity.class).putExtra("taskid", Integer.parseInt(bean.getTask_id())));
                            break;
                        case "2":
                            startActivity(new Intent(context, LaborDetailsActivity.class).putExtra("id", bean.getTask_id()));
                            break;
                        case "3":
                            //跳个人工作列表
                            startActivity(new Intent(context, PublishHistoryActivity.class).putExtra("type", 2));
                            //      0进行中 1待签订 2已完成 3已取消
                            break;
                        case "4":
                        case "5":
                            //跳验厂验货列表
                            startActivity(new Intent(context, PublishHistoryActivity.class).putExtra("type", 3));
                            break;
                        case "6":
                            //管家撤单消息
                            startActivity(new Intent(context, WorkDetailsActivity.class).putExtra("type", 1)
                                    .putExtra("taskid",Integer.parseInt(bean.getTask_id())));
                            break;
                        case "7":
                            //充值消息
                            startActivity(new Intent(context, EnterpriseCertificationActivity.class));
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    private void getData() {
        // The first argument is built by encoding page, page size, UID and user token separately,
        // joining them in that order and encoding the joined string once more. The same four
        // values are also sent as plain parameters, so changing the page size means changing both
        // places.
        String token = Util.encode(page + "") + Util.encode("10") + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().
                get_push_all(Util.encode(token), page + "", "10", UserInfo.UID, UserInfo.USER_TOKEN).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroyView can cancel the request. A later request replaces
                        // this reference.
                        disposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The refresh spinner is stopped first, so it ends whether or not the
                        // reply parses.
                        srl.finishRefresh();
                        JSONObject object;
                        try {
                            object = new JSONObject(responseBody.string());
                            // Only code 200 with a data array updates the list. Any other code
                            // shows the server's msg as a toast, and a 200 reply without a data
                            // array changes nothing.
                            if (object.optInt("code") == 200) {
                                JSONArray array = object.optJSONArray("data");
                                if (array != null) {

                                    Gson gson = new Gson();
                                    List<SysBean> data = gson.fromJson(array.toString(), new TypeToken<List<SysBean>>() {
                                    }.getType());
                                    if (data != null) {
                                        // New notices go in at index 0, so a later page sits above
                                        // earlier ones. For example, page 1 with ten notices fills
                                        // indexes 0 to 9 and scrolls to 9. Page 2 with ten more
                                        // then shifts those to 10 to 19, without scrolling.
                                        datas.addAll(0,data);
                                        sysChatAdapter.notifyDataSetChanged();
                                        if (page == 1) {
                                            recycler.scrollToPosition(datas.size()-1);
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | IOException e) {
                            // Malformed JSON or a failure reading the body is only printed, and
                            // the list keeps its previous contents.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and other stream errors also stop the spinner, and are only
                        // logged.
                        srl.finishRefresh();
                        Log.d("_____", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request may still be running when the view goes. Disposing it keeps onNext from
        // touching the unbound views afterwards.
        if (disposable != null) {
            disposable.dispose();
        }
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("______", "123123123" + isVisibleToUser);
        if (isVisibleToUser && datas != null) {
            // Every time the tab becomes visible once its view exists, the list is cleared and
            // refilled from page 1.
            datas.clear();
            page = 1;
            getData();
        }
    }
}
