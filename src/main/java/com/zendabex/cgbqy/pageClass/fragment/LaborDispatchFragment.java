/*
 * Shows a paged list of labour applications for one task; the type argument picks which list the
 * server returns and whether the wait_pay bar shows. Pull-to-refresh resets page to 1, clears the
 * list and the selection, and reloads, while load-more raises page and appends. Row checkboxes set
 * LaborBean.isSel through the adapter listener and total() recounts them. The confirm button joins
 * the selected ids with commas and sends them to confirm_labor, whose success starts a refresh.
 * Each request signs its parameters by encoding each one, concatenating them and encoding the
 * result again.
 */
package com.zendabex.cgbqy.pageClass.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseFragment;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageClass.activity.UploadSeeActivity;
import com.zendabex.cgbqy.pageClass.adapter.LaborDispatchAdapter;
import com.zendabex.cgbqy.pageClass.bean.LaborBean;
import com.zendabex.cgbqy.pageMain.activity.LaborUserHistoryActivity;
import com.zendabex.cgbqy.pageMine.activity.MyInfoActivity;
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

public class LaborDispatchFragment extends BaseFragment {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.wait_pay)
    LinearLayout waitPay;
    private Unbinder unbinder;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.btn_apy)
    TextView btnApy;
    /**
     * Read from the "index" argument in init; 0 also shows the wait_pay bar.
     */
    private int type = 1;
    private int taskid = 0;
    /**
     * The adapter renders this same list, so it is changed in place and followed by
     * notifyDataSetChanged; it is never replaced after init.
     */
    private List<LaborBean> datas;
    private LaborDispatchAdapter laborAdapter;
    private View rootView;
    /**
     * One-based page number sent with each list request, where each page asks for 10 rows.
     */
    private int page = 1;

    /**
     * Stores type under "index" together with taskid in the arguments Bundle, which Android keeps
     * across fragment recreation; init reads both back.
     */
    public static LaborDispatchFragment newInstance(int type, int taskid) {
        Bundle args = new Bundle();
        args.putInt("index", type);
        args.putInt("taskid", taskid);
        LaborDispatchFragment fragment = new LaborDispatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settlement, container, false);
        rootView = view;
        // The Unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, rootView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init has to run first because it creates laborAdapter, on which setListener registers
        // its callbacks.
        init();
        setListener();
    }

    private void init() {
        // The layout is shared with the settlement screen, so its select-all checkbox is hidden
        // and its pay button relabelled.
        checkbox.setVisibility(View.GONE);
        btnApy.setText("确认");
        Bundle args = getArguments();
        // Arguments must come from newInstance; without them getArguments returns null and this
        // throws.
        type = args.getInt("index");
        taskid = args.getInt("taskid");
        if (type == 0) {
            waitPay.setVisibility(View.VISIBLE);
        } else {
            waitPay.setVisibility(View.GONE);
        }

        datas = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(context));
        laborAdapter = new LaborDispatchAdapter(datas, type);
        // The empty view is inflated against the recycler's parent only for layout params and is
        // not attached here.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_empty, (ViewGroup) recycler.getParent(), false);
        laborAdapter.setEmptyView(emptyView);
        recycler.setAdapter(laborAdapter);

        // The first load comes from this auto refresh, which ends up in the refresh listener and
        // getData.
        srl.autoRefresh();
    }


    private void setListener() {
        // selectedIds and the 已选 counter are reset together with the list, so neither refers to
        // rows that are gone; finishRefresh(2000) closes the header after two seconds at most, and
        // onNext closes it sooner.
        srl.setOnRefreshListener(refreshlayout -> {
            page = 1;
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).setSel(false);
            }
            datas.clear();
            laborAdapter.notifyDataSetChanged();
            selectedIds = "";
            getData();
            tvTotal.setText("已选" + 0 + "人");
            srl.finishRefresh(2000);
        });
        srl.setOnLoadMoreListener(refreshlayout -> {
            // page is raised before the request so getData asks for the next page, and a success
            // appends it to datas.
            page++;
            getData();
            srl.finishLoadMore(2000);
        });
        laborAdapter.setListener(new LaborDispatchAdapter.SettleListener() {
            @Override
            public void sel(int position, boolean isChecked) {
                // position indexes datas directly, and total() then recounts the whole list.
                LaborBean item = datas.get(position);
                item.setSel(isChecked);
                total();
            }

            @Override
            public void seePic(String id, String userid) {
                // seePic and laborGrant ignore the id they receive and send this fragment's taskid
                // instead.
                startActivity(new Intent(context, UploadSeeActivity.class).putExtra("id", taskid + "").putExtra("uid", userid));
            }

            @Override
            public void seejl(String id, String userid, int type) {
                // The incoming type argument is ignored; type 1 is always passed on.
                startActivity(new Intent(context, MyInfoActivity.class).putExtra("uid", userid).putExtra("chat", 1).putExtra("status", 1).putExtra("task_id", taskid + "").putExtra("type", 1));
            }

            @Override
            public void laborGrant(String id, String userid, int type) {
                startActivity(new Intent(context, LaborUserHistoryActivity.class).putExtra("id", taskid + "").putExtra("uid", userid));
            }

            @Override
            public void call(String phone) {
                // An empty number opens nothing; otherwise ACTION_DIAL opens the dialer prefilled,
                // which needs no call permission.
                if (!"".equals(phone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    context.startActivity(intent);
                }
            }
        });

    }

    private void getData() {
        // Each parameter is encoded in call-argument order, concatenated, then encoded again; the
        // page size 10 appears here and as "10" in the call, so both must change together.
        String token = Util.encode("" + taskid) + Util.encode("" + type) + Util.encode("" + page) + Util.encode("" + 10) + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService()
                .labor_apply_list(Util.encode(token), taskid, type, page, "10", UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // srl is null once onDestroyView has unbound the views, so a reply
                        // arriving after that skips the layout calls.
                        if(srl!=null){
                            srl.finishRefresh();
                            srl.finishLoadMore();
                        }
                        try {
                            JSONObject object = new JSONObject(body.string());
                            // Only code 200 with a data array appends rows; a missing array leaves
                            // the list unchanged, and other codes toast msg.
                            if (object.optInt("code") == 200) {
                                JSONArray jsonArray = object.optJSONArray("data");
                                if (jsonArray != null) {
                                    List<LaborBean> beans = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<LaborBean>>() {
                                    }.getType());
                                    if (beans != null) {
                                        // Rows are appended rather than replaced, since the
                                        // refresh listener already cleared datas before asking for
                                        // page 1.
                                        datas.addAll(beans);
                                        laborAdapter.notifyDataSetChanged();
                                    }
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
                        if(srl!=null){
                            srl.finishRefresh();
                            srl.finishLoadMore();
                        }
                        // The failed page is given back, so the next load-more asks for it again.
                        if (page > 1) page--;
                        Log.d("_____", e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (srl != null && getUserVisibleHint()) {
            srl.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why the request callbacks check srl for null.
        unbinder.unbind();
    }

    /**
     * Comma-joined ids of the selected rows, rebuilt on each confirm click and cleared on refresh.
     */
    private String selectedIds = "";


    @OnClick(R.id.btn_apy)
    public void onViewClicked() {
        selectedIds = "";
        // Selected beans with ids 4 and 9 give "4,9"; with nothing selected, no request is sent.
        for (LaborBean bean : datas) {
            if (bean.isSel()) {
                if ("".equals(selectedIds)) {
                    selectedIds = bean.getId();
                } else {
                    selectedIds = selectedIds + "," + bean.getId();
                }
            }
        }
        if (!"".equals(selectedIds)) {
            confirmLabor();
        }
    }

    /**
     * Counts by scanning every bean rather than keeping a counter, so unchecking a row lowers the
     * total too.
     */
    private void total() {
        int selTotal = 0;
        for (LaborBean bean : datas) {
            if (bean.isSel()) {
                selTotal++;
            }
        }
        tvTotal.setText("已选" + selTotal + "人");
    }

    /**
     * Confirms the ids in selectedIds. On success the list reloads, which also clears the selection.
     */
    private void confirmLabor() {
        // The dialog from BaseFragment is dismissed in both onNext and onError.
        showLoadingDialog("结算中");
        // Uses the same signing scheme as getData: each value encoded, concatenated, then encoded
        // again.
        String token = Util.encode(selectedIds) + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService()
                .confirm_labor(Util.encode(token), selectedIds, UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        dismissDialog();
                        try {
                            JSONObject object = new JSONObject(body.string());
                            if (object.optInt("code") == 200) {
                                showSuccessDialog(object.optString("msg"));
                                // srl is checked because the view may already be unbound when the
                                // reply arrives.
                                if (srl != null) srl.autoRefresh();
                            } else {
                                Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        Log.d("_____", e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
