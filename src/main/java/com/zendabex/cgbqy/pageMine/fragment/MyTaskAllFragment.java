/*
 * Shows a paged list of the user's tasks for one tab, chosen by the index argument, and lets the
 * user select rows for a batch invoice request or, when index is 2 or 6, a batch payment. init
 * sets up the bottom bar and the tabs, and setListener wires the refresh, load-more, row, checkbox
 * and button handlers. getData appends each fetched page to datas, and total rebuilds the selected
 * ids (sub_task) and the footer text from datas after every selection change. The apply button
 * sends sub_task on to the invoice or payment call. A refresh resets page, datas, the selection
 * and the footer before it loads again.
 */
package com.zendabex.cgbqy.pageMine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseFragment;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageClass.activity.InvoiceActivity;
import com.zendabex.cgbqy.pageClass.activity.WorkManagerActivity;
import com.zendabex.cgbqy.pageMine.adapter.MyTaskAllAdapter;
import com.zendabex.cgbqy.pageMine.bean.MyTaskBean;
import com.zendabex.cgbqy.utils.Util;
import com.zendabex.cgbqy.widget.tablayout.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTaskAllFragment extends BaseFragment {

    private View rootView;
    private Unbinder unbinder;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.btn_apply)
    TextView btnApply;
    @BindView(R.id.wait_pay)
    LinearLayout waitPay;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(R.id.tablayout)
    TabLayout tablayout;


    /**
     * Tab selector read from the arguments; 2 and 6 mean payment mode, 6 is sent to the server as
     * 4, and -1 loads at once in init.
     */
    private int index = 0;
    private List<MyTaskBean> datas;
    /**
     * One-based page number, with 10 rows asked for per page; refresh resets it to 1 and load-more
     * increments it.
     */
    private int page = 1;
    private MyTaskAllAdapter mListAdapter;
    /**
     * Sent with every list request; on index 2 the tabs set it to 0 for the first tab and 1 for
     * the second.
     */
    private int c_status = 0;
    /**
     * Comma-joined ids of the selected rows, e.g. "5,9"; empty means nothing is selected, which
     * both apply actions check before sending.
     */
    private String sub_task = "";

    // 多任务支付金额
    private double wait_pay = 0.0;
    /** The list requests (getData) under way; a refresh drops them. */
    private final CompositeDisposable requests = new CompositeDisposable();


    /**
     * The index goes into the arguments and is read back in onViewCreated, so it survives the
     * fragment being re-created.
     */
    public static MyTaskAllFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        MyTaskAllFragment fragment = new MyTaskAllFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_child, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        index = getArguments().getInt("index");
        init();
    }

    private void init() {
        // Indices 2, 3, 4 and 6 show the bottom bar with the select-all box and the total; all
        // others hide both the bar and the tabs.
        if (index == 3 || index == 4 || index == 2 || index == 6) {
            waitPay.setVisibility(View.VISIBLE);
            tablayout.setVisibility(View.GONE);
            if (index == 2 || index == 6) {
                btnApply.setText("批量付款");
                if (index == 2) {
                    tablayout.setVisibility(View.VISIBLE);
                    // The first tab keeps the bar hidden, matching what onTabSelected does for
                    // position 0.
                    if (c_status == 0) {
                        waitPay.setVisibility(View.GONE);
                    }
                    tablayout.addTab(tablayout.newTab().setText("待确认"));
                    tablayout.addTab(tablayout.newTab().setText("已确认"));
                    tablayout.setTabMode(TabLayout.MODE_FIXED);
                    tablayout.setTabGravity(0);
                    // 开启 indicator 伸缩动画
                    tablayout.setNeedSwitchAnimation(true);
                    //设置了这个字段才能启用根据文字宽度显示 indicator
                    tablayout.setIndicatorWidthWrapContent(true);
                    tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            // Selected and unselected tabs both get the custom layout on first
                            // use, so the colour change always has a text view to work on.
                            if (tab.getCustomView() == null) {
                                tab.setCustomView(R.layout.custom_tab_item_layout);
                            }
                            TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                            textView.setTextColor(getResources().getColor(R.color.them));
                            textView.setTextAppearance(context, R.style.TabLayoutTextSize_two);
                            // Switching tab changes c_status and the bar, then autoRefresh runs
                            // the refresh listener, which reloads page 1 with the new status.
                            if (tab.getPosition() == 0) {
                                c_status = 0;
                                waitPay.setVisibility(View.GONE);
                                srl.autoRefresh();
                            } else {
                                c_status = 1;
                                waitPay.setVisibility(View.VISIBLE);
                                srl.autoRefresh();
                            }
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                            if (tab.getCustomView() == null) {
                                tab.setCustomView(R.layout.custom_tab_item_layout);
                            }
                            TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                            textView.setTextColor(getResources().getColor(R.color.color_999999));
                            textView.setTextAppearance(context, R.style.TabLayoutTextSize_two);
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                }
            }
        } else {
            waitPay.setVisibility(View.GONE);
            tablayout.setVisibility(View.GONE);
        }
        // getData, total and the refresh handler all change this same list in place and then
        // notify the adapter.
        datas = new ArrayList<>();
        mListAdapter = new MyTaskAllAdapter(datas, index, c_status);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        // Inflated against the recycler's parent only for its layout params; false keeps it from
        // being attached there.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_empty, (ViewGroup) recycler.getParent(), false);
        mListAdapter.setEmptyView(emptyView);
        recycler.setAdapter(mListAdapter);
        setListener();
        // Only index -1 loads here; other tabs load when setUserVisibleHint reports them visible.
        if (index == -1) {
            srl.autoRefresh();
        }
    }

    private void setListener() {
        srl.setOnRefreshListener(refreshLayout -> {
            // Full reset in order: page 1, pending replies dropped, empty list, no selection, zero
            // total, then load. clear() rather than dispose() keeps requests usable for the new
            // getData.
            page = 1;
            // A request still under way would add its rows to the new list.
            requests.clear();
            datas.clear();
            mListAdapter.notifyDataSetChanged();
            sub_task = "";
            checkbox.setChecked(false);
            if (index == 2 || index == 6) {
                tvTotal.setText(Html.fromHtml("<font color='#FF1414'>\u00a5  0</font>"));
            } else {
                tvTotal.setText("已选 0 项");
            }
            getData();
            // Caps the spinner at 2000 ms; getData's callbacks finish it sooner when the reply
            // arrives.
            srl.finishRefresh(2000);
        });
        srl.setOnLoadMoreListener(refreshLayout -> {
            // Incremented before loading, so the reply is appended after the rows already shown.
            page++;
            getData();
            srl.finishLoadMore(2000);
        });

        mListAdapter.setListener(new MyTaskAllAdapter.MyTaskListener() {
            @Override
            public void sel(int position, boolean isSel) {
                // The row flag is set first because total reads isSel from datas.
                datas.get(position).setSel(isSel);
                total(true, false);
            }

            @Override
            public void details(MyTaskBean myTaskBean) {
                // getId must hold a decimal integer, or parseInt throws NumberFormatException.
                startActivity(new Intent(context, WorkManagerActivity.class)
                        .putExtra("taskid", Integer.parseInt(myTaskBean.getId())));
            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either mode does nothing while no task is selected. Payment mode goes straight
                // to batch_pay.
                if (index != 2 && index != 6) {
                    if (!"".equals(sub_task)) {
                        // The first choice opens the invoice form with the ids and c_id "0"; the
                        // second requests the invoice directly, without an address.
                        showBuyDialog("您已选择多任务开票，是否需要邮寄发票？", "填写地址", "不需要", dialog -> {
                            dismissDialog();
                            startActivity(new Intent(context, InvoiceActivity.class).putExtra("taskid", sub_task).putExtra("c_id", "0"));
                        }, dialog -> {
                            dismissDialog();
                            apply_invoice();
                        }, true);
                    }
                } else if (!"".equals(sub_task)) {
                    batch_pay();
                }
            }
        });

        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the state after the click has toggled it, so checking the box selects every
                // row with a nonzero amount.
                total(false, checkbox.isChecked());
            }
        });
    }

    private void getData() {
        // The key joins each encoded parameter in the same order as the request arguments that
        // follow, then encodes the whole string again.
        String key = Util.encode(page + "") + Util.encode("10") + Util.encode((index == 6 ? 4 : index) + "") + Util.encode(c_status + "") + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().account_task(Util.encode(key), page, "10", index == 6 ? 4 : index, c_status, UserInfo.UID, UserInfo.USER_TOKEN).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the request lets the refresh listener cancel it before the list is
                // cleared.
                requests.add(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // srl is null once the bindings are cleared, and a reply can arrive after that.
                if (srl != null) {
                    srl.finishRefresh();
                    srl.finishLoadMore();
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    // Only code 200 adds rows; a missing or non-array data field adds nothing, and
                    // any other code shows the server's msg.
                    if (jsonObject.optInt("code") == 200) {
                        JSONArray array = jsonObject.optJSONArray("data");
                        if (array != null) {
                            List<MyTaskBean> list = new Gson().fromJson(array.toString(), new TypeToken<List<MyTaskBean>>() {
                            }.getType());
                            if (list != null) {
                                // Rows are appended, so page 1 relies on the refresh having
                                // emptied datas first.
                                datas.addAll(list);
                                mListAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (srl != null) {
                    srl.finishRefresh();
                    srl.finishLoadMore();
                }
                Log.d("_____", e.toString());
            }

            @Override
            public void onComplete() {
                if (srl != null) {
                    srl.finishRefresh();
                    srl.finishLoadMore();
                }
            }
        });
    }

    // 左下方显示 将多任务ID叠加
    private void total(boolean single, boolean select) {
        // single is true for a row tap and false for the select-all box, whose new state is passed
        // as select.
        if (single) {
            // A row tap syncs the select-all box: it is checked only if no row with a positive
            // amount is left unselected, so zero-amount rows never block it; e.g. amounts 3 and 0
            // with only the first selected check it.
            boolean noSelect = false;
            for (int i = 0; i < datas.size(); i++) {
                if (index == 2 || index == 6) {
                    if (!datas.get(i).isSel() && Double.parseDouble(datas.get(i).getNot_pay_money()) > 0) {
                        noSelect = true;
                        break;
                    }
                } else {
                    if (!datas.get(i).isSel() && Double.parseDouble(datas.get(i).getNot_invoice_money()) > 0) {
                        noSelect = true;
                        break;
                    }
                }
            }
            checkbox.setChecked(!noSelect);
        } else {
            // Select-all skips rows whose amount is exactly 0, leaving their flag as it was.
            for (int i = 0; i < datas.size(); i++) {
                if (index == 2 || index == 6) {
                    if (Double.parseDouble(datas.get(i).getNot_pay_money()) != 0) {
                        datas.get(i).setSel(select);
                    }
                } else {
                    if (Double.parseDouble(datas.get(i).getNot_invoice_money()) != 0) {
                        datas.get(i).setSel(select);
                    }
                }
            }

            // RecyclerView throws if notified while it is computing a layout; the scroll check
            // also avoids redrawing during a scroll.
            if (recycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !recycler.isComputingLayout()) {
                mListAdapter.notifyDataSetChanged();
            }
        }
        // The ids and the total are read after select-all has changed the rows.
        sub_task = "";
        wait_pay = 0.0;
        // Ids are joined in list order and, in payment mode, the unpaid amounts summed: rows 5
        // (12.5) and 9 (7.5) selected give sub_task "5,9" and wait_pay 20.0.
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isSel()) {
                if ("".equals(sub_task)) {
                    sub_task = datas.get(i).getId();
                } else {
                    sub_task = sub_task + "," + datas.get(i).getId();
                }
                if (index == 2 || index == 6) {
                    wait_pay = wait_pay + Double.parseDouble(datas.get(i).getNot_pay_money());
                }
            }
        }
        if (index == 2 || index == 6) {
            // The double is shown as Java prints it, e.g. 20.0.
            tvTotal.setText(Html.fromHtml("<font color='#FF1414'>\u00a5  " + wait_pay + "</font>"));
        } else {
            if ("".equals(sub_task)) {
                tvTotal.setText("已选 0 项");
            } else {
                // The count comes from splitting sub_task, so "5,9" shows 2.
                tvTotal.setText("已选 " + sub_task.split(",").length + " 项");
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, hence the null check; each time the page
        // becomes visible it reloads from page 1.
        if (srl != null && getUserVisibleHint()) {
            srl.autoRefresh();
        }
    }

    // 申请发票
    private void apply_invoice() {
        // Requests invoices for every id in sub_task, with "0" and three empty strings in the
        // other slots; the key covers only sub_task, "0", uid and token.
        showLoadingDialog("加载中…");
        String key = Util.encode(sub_task) + Util.encode("0") + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().apply_invoice_all(Util.encode(key), sub_task, "0", "", "", "", UserInfo.UID, UserInfo.USER_TOKEN).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            // Not added to requests, so a refresh does not cancel this call.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                dismissDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    if (jsonObject.optInt("code") == 200) {
                        showSuccessDialog("申请成功", dialog -> {
                            dismissDialog();
                            // Reloading after success also clears the selection and resets the
                            // footer.
                            srl.autoRefresh();
                        });
                    } else {
                        Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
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

    /**
     * Pays every task in sub_task in one request, with a key built from sub_task, uid and token in
     * that order. On success the box is unchecked and the list reloaded; on failure only a toast
     * is shown.
     */
    private void batch_pay() {
        showLoadingDialog("支付中…");
        String key = Util.encode(sub_task) + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().batch_pay(Util.encode(key), sub_task, UserInfo.UID, UserInfo.USER_TOKEN).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // The loading dialog is closed before parsing, so a parse error cannot leave it on
                // screen.
                dismissDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    if (jsonObject.optInt("code") == 200) {
                        showSuccessDialog("支付成功", dialog -> {
                            dismissDialog();
                            checkbox.setChecked(false);
                            srl.autoRefresh();
                        });
                    } else {
                        Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                Log.d("_____", e.toString());
                Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
