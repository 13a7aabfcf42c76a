/*
 * Shows one paged list of tasks for the position passed to newInstance, with a bottom bar that
 * sums or counts the ticked rows and a button that either pays for them or applies for invoices.
 * onCreateView binds the views, then onViewCreated reads the position and init picks the layout,
 * builds the list and adapter and starts a refresh. The refresh listener resets page, selection
 * and total and calls getData, which appends each server page to datas; load-more raises page and
 * calls it again. total keeps sub_task, wait_pay, the check-all box and the label in step with the
 * rows' ticks, and batch_pay and apply_invoice send sub_task and reload on success.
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
import com.zendabex.cgbqy.pageMine.activity.OneApplyInvoiceActivity;
import com.zendabex.cgbqy.pageMine.adapter.MyTaskAdapter;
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

public class MyTaskFragment extends BaseFragment {
    /**
     * Holds the binding made in onCreateView; calling unbind on it sets all seven view fields back
     * to null.
     */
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
    private View rootView;
    /**
     * Position from the arguments; it chooses the bottom bar, the amount field total reads and the
     * list type sent to the server, where 6 is sent as 4.
     */
    private int index = 0;
    /**
     * One-based page number: reset to 1 on refresh and raised by one on each load-more, with 10
     * rows asked for per page.
     */
    private int page = 1;
    /**
     * Sent with every list request; only the two tabs shown for index 2 change it, to 0 for the
     * first tab and 1 for the second.
     */
    private int c_status = 0;
    /**
     * Rows shown by mListAdapter; init and the tab listener replace it together with a new
     * adapter, and getData appends to it.
     */
    private List<MyTaskBean> datas;
    private MyTaskAdapter mListAdapter;
    /**
     * Comma-joined ids of the ticked rows, for example "5,7"; empty when none are ticked, which
     * the apply button checks.
     */
    private String sub_task = "";
    /**
     * Sum of not_pay_money over the ticked rows, computed only for positions 2 and 6.
     */
    private double wait_pay=0.00;
    /** The list requests (getData) under way; a refresh drops them. */
    private final CompositeDisposable requests = new CompositeDisposable();

    /**
     * The position is kept in the arguments under "index" so onViewCreated reads it back,
     * including when the fragment is recreated from its arguments.
     */
    public static MyTaskFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("index", position);
        MyTaskFragment fragment = new MyTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_child, container, false);
        // Fills the @BindView fields through MyTaskFragment_ViewBinding; an id missing from the
        // layout throws here.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init branches on index, so it has to be read before init runs.
        index = getArguments().getInt("index");
        init();
    }

    private void init() {
        // 3 and 4 show the bar and hide the tabs; 2 and 6 also relabel the button for payment, and
        // 2 alone shows two tabs; any other position hides both.
        switch (index) {
            case 3:
            case 4:
                waitPay.setVisibility(View.VISIBLE);
                tablayout.setVisibility(View.GONE);
                break;
            case 2:
            case 6:
                waitPay.setVisibility(View.VISIBLE);
                tablayout.setVisibility(View.GONE);
                btnApply.setText("批量付款");
                if (index==2){
                    tablayout.setVisibility(View.VISIBLE);
                    // c_status is still 0 at this first set-up, so for index 2 the bar starts
                    // hidden until the second tab is picked.
                    if (c_status==0)waitPay.setVisibility(View.GONE);
                    tablayout.addTab(tablayout.newTab().setText("待确认"));
                    tablayout.addTab(tablayout.newTab().setText("已确认"));
                    tablayout.setTabMode(TabLayout.MODE_FIXED);
                    tablayout.setTabGravity(0);
                    tablayout.setNeedSwitchAnimation(true);
                    tablayout.setIndicatorWidthWrapContent(true);
                    // Each selection sets c_status, swaps in an empty list and a new adapter built
                    // with that status, re-attaches the listeners and refreshes, so the list is
                    // rebuilt from page 1 for the new status.
                    tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            // The custom view is set on first use; its android.R.id.text1 is then
                            // recoloured to mark the chosen tab.
                            if (tab.getCustomView() == null) {
                                tab.setCustomView(R.layout.custom_tab_item_layout);
                            }
                            TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                            textView.setTextColor(getResources().getColor(R.color.them));
                            textView.setTextAppearance(context, R.style.TabLayoutTextSize_two);
                            if (tab.getPosition() == 0) {
                                c_status=0;
                                waitPay.setVisibility(View.GONE);
                                datas = new ArrayList<>();
                                mListAdapter = new MyTaskAdapter(datas, index,c_status);
                                recycler.setLayoutManager(new LinearLayoutManager(context));
                                View view = getLayoutInflater().inflate(R.layout.rv_empty, (ViewGroup) recycler.getParent(), false);
                                mListAdapter.setEmptyView(view);
                                recycler.setAdapter(mListAdapter);
                                // Called again because the adapter is new and needs its row
                                // listener; the refresh, load-more and button listeners are simply
                                // replaced.
                                setListener();
                                srl.autoRefresh();
                            } else {
                                c_status=1;
                                waitPay.setVisibility(View.VISIBLE);
                                datas = new ArrayList<>();
                                mListAdapter = new MyTaskAdapter(datas, index,c_status);
                                recycler.setLayoutManager(new LinearLayoutManager(context));
                                View view = getLayoutInflater().inflate(R.layout.rv_empty, (ViewGroup) recycler.getParent(), false);
                                mListAdapter.setEmptyView(view);
                                recycler.setAdapter(mListAdapter);
                                setListener();
                                srl.autoRefresh();
                            }
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                            // Setting the custom view here too covers a tab that is unselected
                            // before it was ever selected; the text goes back to the grey colour.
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
                break;
            default:
                waitPay.setVisibility(View.GONE);
                tablayout.setVisibility(View.GONE);
                break;
        }
        // Set-up common to every position: fresh list and adapter, empty-state view and listeners,
        // then autoRefresh, which fires the refresh listener and so the first getData.
        datas = new ArrayList<>();
        mListAdapter = new MyTaskAdapter(datas, index,c_status);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        // Inflated against the recycler's parent without attaching it, so its layout params come
        // from that parent.
        View view = getLayoutInflater().inflate(R.layout.rv_empty, (ViewGroup) recycler.getParent(), false);
        mListAdapter.setEmptyView(view);
        recycler.setAdapter(mListAdapter);
        setListener();
        srl.autoRefresh();
    }

    private void setListener() {
        srl.setOnRefreshListener(refreshLayout -> {
            page = 1;
            // A request still under way would add its rows to the new list.
            requests.clear();
            // Rows, ticks, sub_task and the total label are all cleared before page 1 is fetched
            // again, so ticks from the old rows cannot be paid or invoiced.
            datas.clear();
            mListAdapter.notifyDataSetChanged();
            sub_task = "";
            checkbox.setChecked(false);
            if (index == 2 || index == 6) {
                // Payment positions show an amount, the others a count of ticked rows, matching
                // the two formats total writes later.
                tvTotal.setText(Html.fromHtml("<font color='#FF1414'>¥  0</font>"));
            } else
                tvTotal.setText("已选 0 项");
            getData();
            // Ends the spinner after 2000 ms at the latest; getData's callbacks end it as soon as
            // a response or an error arrives.
            srl.finishRefresh(2000);
        });

        srl.setOnLoadMoreListener(refreshLayout -> {
            // The next page is appended to datas rather than replacing it.
            page++;
            getData();
            srl.finishLoadMore(2000);
        });

        mListAdapter.setListener(new MyTaskAdapter.MyTaskListener() {
            @Override
            public void sel(int position, boolean sel) {
                // Records the tick on the row, then total(true, …) recomputes the check-all box,
                // the ids and the total from all rows.
                datas.get(position).setSel(sel);
                total(true,false);
            }

            @Override
            public void details(MyTaskBean bean) {
                // The id goes out as an int here, so it has to be numeric text or parseInt throws;
                // the invoice action below passes it as a string.
                startActivity(new Intent(context, WorkManagerActivity.class)
                        .putExtra("taskid", Integer.parseInt(bean.getId())));
            }

            @Override
            public void apply_invoice(MyTaskBean bean) {
                startActivity(new Intent(context, OneApplyInvoiceActivity.class)
                        .putExtra("taskid", bean.getId())
                );
            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment positions ask for confirmation quoting the total label's current text
                // and call batch_pay only on confirm.
                if (index == 2||index == 6) {//支付
                    showBuyDialog("您需支付" + tvTotal.getText().toString() + ",支付金额将从余额扣除，请先确保余额充足", "确认支付", "取消支付",
                            dialog -> {
                                dismissDialog();
                                batch_pay();
                            }, dialog -> {
                                dismissDialog();
                            }, true);
                } else {
                    // Other positions do nothing until at least one row is ticked; then one button
                    // opens InvoiceActivity with the comma-joined ids and c_id "0", and the other
                    // applies at once through apply_invoice.
                    if (!"".equals(sub_task)) {
                        showBuyDialog("您已选择多任务开票，是否需要邮寄发票？", "填写地址", "不需要",
                                dialog -> {
                                    dismissDialog();
                                    startActivity(new Intent(context, InvoiceActivity.class)
                                            .putExtra("taskid", sub_task)
                                            .putExtra("c_id", "0")
                                    );
                                }, dialog -> {
                                    dismissDialog();
                                    apply_invoice();
                                }, true);
                    }
                }
            }
        });

        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box's state after the click is the value written to every row that has an
                // amount.
                total(false, checkbox.isChecked());
            }
        });

    }

    private void getData() {
        // Each value is passed through Util.encode and concatenated in the same order as the
        // call's arguments, and the whole is encoded once more; it uses the same mapping of index
        // 6 to 4.
        String token = Util.encode("" + page)
                + Util.encode("10")
                + Util.encode((index == 6 ? 4 : index) + "")
                + Util.encode("" + c_status)
                + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().account_task(Util.encode(token),
                page, "10",
                index == 6 ? 4 : index,
                c_status,
                UserInfo.UID,
                UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to requests so a refresh can dispose it before it appends rows to
                        // the cleared list.
                        requests.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // srl is null once the binding is unbound, so the layout is touched only
                        // while bound.
                        if (srl != null) {
                            srl.finishRefresh();
                            srl.finishLoadMore();
                        }
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            // Only code 200 with a data array appends rows; any other code shows
                            // the server's msg, and a missing array or a body that is not JSON
                            // leaves the list as it was.
                            if (object.optInt("code") == 200) {
                                JSONArray jsonArray = object.optJSONArray("data");
                                if (jsonArray != null) {
                                    // Gson maps each array element to a MyTaskBean; an empty array
                                    // appends nothing.
                                    List<MyTaskBean> datas_tmp = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<MyTaskBean>>() {
                                    }.getType());
                                    if (datas_tmp != null) {
                                        datas.addAll(datas_tmp);
                                        mListAdapter.notifyDataSetChanged();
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
                        // A failed request only ends the spinner and is logged; the list keeps its
                        // rows.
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


    /**
     * single is true after a row tick and only recomputes the check-all box; it is false after a
     * check-all click, when flag is written to every row with a non-zero amount before the sums.
     * Example at index 2 with rows of ids 5, 6, 7 and unpaid amounts "10.5", "0", "3", rows 5 and
     * 7 ticked: row 6 is unticked but has no amount, so the box is ticked, sub_task becomes "5,7"
     * and wait_pay 13.5, shown as "¥  13.5".
     */
    private void total(boolean single, boolean flag) {
        // The check-all box ends up ticked only when no unselected row still has an amount left.
        // Payment and general tabs test for an amount > 0, while indexes 3 and 4 test != 0.
        if (single) {//点击某一项时
            boolean sel_flag = false;
            // Stops at the first unticked row that still has an amount; finding none means every
            // row with an amount is ticked.
            for (int i = 0; i < datas.size(); i++) {
                if (index == 2||index == 6) {
                    if (!datas.get(i).isSel()&&Double.parseDouble(datas.get(i).getNot_pay_money())>0) {
                        sel_flag = true;
                        break;
                    }
                }else if(index == 3 || index == 4){
                    if (!datas.get(i).isSel()&&Double.parseDouble(datas.get(i).getNot_apply_invoice_moeny()) != 0.00){
                        sel_flag = true;
                        break;
                    }
                }else{
                    if (!datas.get(i).isSel()&&Double.parseDouble(datas.get(i).getNot_invoice_money())>0) {
                        sel_flag = true;
                        break;
                    }
                }
            }
            checkbox.setChecked(!sel_flag);
        } else {//点击全选时
            // Rows whose amount parses to zero keep whatever state they had.
            for (int i = 0; i < datas.size(); i++) {
                if (index == 2||index == 6){
                    if (Double.parseDouble(datas.get(i).getNot_pay_money()) != 0.00)
                        datas.get(i).setSel(flag);
                }else if(index == 3 || index == 4){
                    if (Double.parseDouble(datas.get(i).getNot_apply_invoice_moeny()) != 0.00)
                        datas.get(i).setSel(flag);
                }else{
                    if (Double.parseDouble(datas.get(i).getNot_invoice_money()) != 0.00)
                        datas.get(i).setSel(flag);
                }
            }
            // RecyclerView throws if notified while computing a layout, so the rebind is skipped
            // then and also while the list scrolls; the rows' data changes either way.
            if (recycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !recycler.isComputingLayout()) {//列表静止且未在布局时刷新
                mListAdapter.notifyDataSetChanged();
            }
        }
        // The ids and the total are read after select-all has changed the rows.
        sub_task = "";
        wait_pay=0.00;
        // Ids are joined in list order, and wait_pay is summed only for positions 2 and 6, so it
        // stays 0 for the others.
        for (MyTaskBean bean : datas) {
            if (bean.isSel()) {
                if ("".equals(sub_task))
                    sub_task = bean.getId();
                else
                    sub_task += "," + bean.getId();
                if (index == 2||index == 6)
                    wait_pay=wait_pay+Double.parseDouble(bean.getNot_pay_money());
            }
        }
        // wait_pay is printed as a plain double, so 13.5 shows as "13.5" and zero as "0.0", with
        // no rounding to two places.
        if (index == 2||index == 6)
            tvTotal.setText(Html.fromHtml("<font color='#FF1414'>¥  " + wait_pay + "</font>"));
        else{
            if ("".equals(sub_task))
                tvTotal.setText("已选 0 项");
            else
                tvTotal.setText("已选 " + sub_task.split(",").length + " 项");
        }
    }

    /**
     * Each time the fragment is marked visible after its views are bound, the list reloads from
     * page 1 through autoRefresh; before onCreateView srl is null and nothing happens.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (srl != null && getUserVisibleHint()) {
            srl.autoRefresh();
        }
    }


    /**
     * Sends all ticked ids in one request together with "0" and three empty strings, behind a
     * loading dialog that a response or an error dismisses; this subscription is not added to
     * requests, so a refresh does not cancel it.
     */
    private void apply_invoice() {
        showLoadingDialog("加载中…");
        String token = Util.encode(sub_task)
                + Util.encode("0")
                + Util.encode(UserInfo.UID)
                + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().apply_invoice_all(Util.encode(token),
                sub_task,
                "0",
                "",
                "",
                "",
                UserInfo.UID,
                UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        dismissDialog();
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            if (object.optInt("code") == 200) {
                                // On success, closing the dialog reloads the list, and the refresh
                                // listener also clears the ticks, sub_task and total.
                                showSuccessDialog("申请成功", dialog -> {
                                    dismissDialog();
                                    srl.autoRefresh();
                                });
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

    /**
     * Pays for every id in sub_task in one request behind a loading dialog; like apply_invoice, it
     * is not added to requests.
     */
    private void batch_pay() {
        showLoadingDialog("支付中…");
        String token = Util.encode(sub_task)
                + Util.encode(UserInfo.UID)
                + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().batch_pay(Util.encode(token),
                sub_task,
                UserInfo.UID,
                UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        dismissDialog();
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            if (object.optInt("code") == 200) {
                                // On success the dialog's button unticks check-all and reloads
                                // from page 1, and the refresh listener clears the selection and
                                // total too.
                                showSuccessDialog("支付成功", dialog -> {
                                    dismissDialog();
                                    checkbox.setChecked(false);
                                    srl.autoRefresh();
                                });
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
                        // Unlike the list and invoice calls, a failure here is also shown to the
                        // user, with a fixed message.
                        Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
