/*
 * Shows a paginated settlement list for one task and lets the user select rows, then either delete
 * them or pay for them from the balance, depending on the index given to newInstance. init reads
 * index and taskid, sets up the pay bar and adapter, and starts the first refresh. setListener
 * wires refresh, load-more, the row callbacks and the select-all box. Selection lives in each
 * SettlementBean's sel flag: total rebuilds the label and the select-all box from those flags, and
 * onViewClicked turns them into a comma-separated id string for del_close_amount or, after
 * confirmation, for a full payment through staging_close. A successful delete or payment starts a
 * new refresh, which clears the selection.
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
import com.zendabex.cgbqy.pageClass.adapter.SettlementAdapter;
import com.zendabex.cgbqy.pageClass.bean.SettlementBean;
import com.zendabex.cgbqy.ui.dialog.StagesDialog;
import com.zendabex.cgbqy.utils.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结算子页
 */
public class SettlementFragment extends BaseFragment {

    private View rootView;
    private Unbinder unbinder;
    //控件类
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Bar holding the select-all box, the total label and the action button. It is hidden when
     * type is 2.
     */
    @BindView(R.id.wait_pay)
    LinearLayout waitPay;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    /**
     * Shows the number of selected rows when type is 0, otherwise the sum of their amounts.
     */
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.btn_apy)
    TextView btnApy;
    //变量
    private int type = 1; //0时为删除模式，2时隐藏支付栏
    /**
     * Read from the arguments and sent with every balance request.
     */
    private int taskid = 0;
    private int page = 1;            // 分页页码
    private List<SettlementBean> datas;    // 数据
    private SettlementAdapter settlementAdapter;
    /**
     * Kept as a field so that a successful staging_close or del_close_amount can dismiss the
     * instalment dialog that started it.
     */
    private StagesDialog stagesDialog;
    // 选中数据
    private String selectedIds = "";


    /**
     * Both values go into the arguments Bundle, and init reads them back as type and taskid.
     */
    public static SettlementFragment newInstance(int index, int taskid) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);      // 角标
        bundle.putInt("taskid", taskid);      // taskid
        SettlementFragment fragment = new SettlementFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settlement, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setListener() needs settlementAdapter, which is created in init().
        init();
        setListener();
    }

    /**************************************************************************************************************************
     * 初始化
     *************************************************************************************/

    private void init() {
        // data
        Bundle bundle = getArguments();
        // Every branch on type in this class tests only 0 and 2. Any other value takes the payment
        // path in onViewClicked.
        type = bundle.getInt("index");
        taskid = bundle.getInt("taskid");

        if (type == 2) {
            waitPay.setVisibility(View.GONE);
        } else {
            waitPay.setVisibility(View.VISIBLE);

            if (type == 0) {
                // Delete mode replaces the default label and button text. Other visible modes keep
                // the layout's text until total writes a sum.
                tvTotal.setText("已选0项");
                btnApy.setText("删除");
            }
        }
        // Created once here and only mutated afterwards. The adapter receives this same reference,
        // so every change is followed by a notify call.
        datas = new ArrayList<>();

        // recycler
        recycler.setLayoutManager(new LinearLayoutManager(context));
        settlementAdapter = new SettlementAdapter(datas, type);
        // The parent is used only for layout params, and the view is not attached there but handed
        // to the adapter as its empty view.
        View view = getLayoutInflater().inflate(R.layout.rv_empty, (ViewGroup) recycler.getParent(), false);
        settlementAdapter.setEmptyView(view);
        recycler.setAdapter(settlementAdapter);

        srl.autoRefresh(); //第一次进入触发自动刷新
    }

    private void setListener() {

        // Reset page, selection flags, selectedIds, label and select-all box together, so the totals
        // never count rows from the previous list.
        srl.setOnRefreshListener(refreshLayout -> {
            page = 1;
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).setSel(false);
            }
            datas.clear();
            settlementAdapter.notifyDataSetChanged();
            selectedIds = "";
            if (type == 0) {
                tvTotal.setText("已选0项");
            } else {
                tvTotal.setText("¥0.0");
            }
            checkbox.setChecked(false);
            getData();
            // Closes the header after 2000 ms at the latest. getData's callbacks close it earlier
            // when a response or error arrives.
            srl.finishRefresh(2000);
        });

        srl.setOnLoadMoreListener(refreshLayout -> {
            // Raised before the request so getData fetches the next page, and onError lowers it
            // again.
            page++;
            getData();
            srl.finishLoadMore(2000);
        });

        settlementAdapter.setListener(new SettlementAdapter.SettleListener() {
            @Override
            public void sel(int pos, boolean isChecked) {
                // pos indexes datas directly, so it must be the position of a row in the current
                // list.
                datas.get(pos).setSel(isChecked);
                // fromItem true recomputes the label and sets the select-all box from the row
                // flags without changing any row.
                total(true, false);
            }

            @Override
            public void call(String phone) {
                // Empty numbers are ignored. ACTION_DIAL only opens the dialer with the number; it
                // does not place the call.
                if (!"".equals(phone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    context.startActivity(intent);
                }
            }

            @Override
            public void stages(SettlementBean bean) {
                // A new dialog is made on each tap and replaces the field, so the success handlers
                // dismiss only the latest one.
                stagesDialog = new StagesDialog(context);
                stagesDialog.setListener(new StagesDialog.StagesListener() {
                    @Override
                    public void add(String smoney) {
                        Log.d("__________", smoney);
                        // Pays the amount typed in the dialog for this one row. A non-empty money
                        // makes staging_close an instalment instead of a full payment.
                        staging_close(bean.getId(), smoney);
                    }
                });
                stagesDialog.show();
                stagesDialog.setStageItem(bean);
            }
        });

        // checkbox
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already holds the state after the click, and fromItem false makes
                // total apply it to the rows.
                total(false, checkbox.isChecked());
            }
        });
    }

    /**************************************************************************************************************************
     * 设置可见
     *************************************************************************************/

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // srl is null until onCreateView binds it and again after onDestroyView, so hints
        // delivered outside that span do nothing.
        if (srl != null) {
            if (getUserVisibleHint()) {
                // Each time the page becomes visible, the list is reloaded from page 1 through the
                // refresh listener, which also drops the current selection.
                srl.autoRefresh();
            }
        }
    }

    /**************************************************************************************************************************
     * 逻辑
     *************************************************************************************/

    // 获取数据
    private void getData() {
        // balance
        String key = Util.encode("" + taskid) + Util.encode("" + type) + Util.encode("" + page) + Util.encode("10") + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        // The key encodes taskid, type, page, page size, UID and token in the order they are
        // passed to balance, then encodes the joined string again. The page size goes to balance
        // as the string "10".
        RetrofitUtil.getInstance().getDataService()
                .balance(Util.encode(key), taskid, type, page, "10", UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // A response can arrive after onDestroyView has unbound the views, and
                        // then srl is null.
                        if (srl != null) {
                            srl.finishRefresh();
                            srl.finishLoadMore();
                        }
                        try {
                            JSONObject object = new JSONObject(body.string());
                            // Any code other than 200 shows the server's msg and leaves datas
                            // unchanged.
                            if (object.optInt("code") == 200) {
                                JSONArray array = object.optJSONArray("data");
                                if (array != null) {
                                    // The TypeToken keeps the generic element type for Gson. Rows
                                    // are appended, so page 1 lands in the list the refresh
                                    // listener cleared.
                                    List<SettlementBean> list = new Gson().fromJson(array.toString(), new TypeToken<List<SettlementBean>>() {
                                    }.getType());
                                    if (list != null) {
                                        datas.addAll(list);
                                        settlementAdapter.notifyDataSetChanged();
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
                        if (srl != null) {
                            srl.finishRefresh();
                            srl.finishLoadMore();
                        }
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (page > 1) page--;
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

    /**************************************************************************************************************************
     * 重写
     *************************************************************************************/

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field. Network callbacks that finish later see srl as null and
        // skip their view updates.
        unbinder.unbind();
    }

    // <editor-fold defaultstate="collapsed" desc="点击事件">

    @OnClick(R.id.btn_apy)
    public void onViewClicked() {
        // 选择的id需要 逗号分割
        selectedIds = "";
        // Walks datas in list order. With rows whose ids are 3 and 8 selected, the string becomes
        // "3,8".
        for (SettlementBean bean : datas) {
            if (bean.isSel()) {
                if ("".equals(selectedIds)) {
                    selectedIds = bean.getId();
                } else {
                    selectedIds = selectedIds + "," + bean.getId();
                }
            }
        }

        // With nothing selected, the click does nothing.
        if (!"".equals(selectedIds)) {
            // type 0 deletes at once without confirmation. Other types ask first and show the
            // label text written by total as the amount.
            if (type == 0) {
                //删除
                del_close_amount(selectedIds);
            } else {
                // 结算
                showBuyDialog("您需支付" + tvTotal.getText().toString() + ",支付金额将从余额扣除，请先确保余额充足",
                        "确认支付", "取消支付", dialog -> {
                            dismissDialog();
                            // close() pays in full for the ids just collected in selectedIds.
                            close();
                        }, dialog -> {
                            dismissDialog();
                        }, true);
            }
        }
    }

    // </editor-fold>

    /**************************************************************************************************************************
     * 设置全选
     *************************************************************************************/

    private void total(boolean fromItem, boolean isChecked) {
        // Sums the amounts and counts the rows that are selected when total is entered. In the
        // select-all path, that count is taken before the loops below change the rows.
        double money = 0;
        int num = 0;
        for (SettlementBean bean : datas) {
            if (bean.isSel()) {
                // getEnter_pay_money must parse as a double, or Double.parseDouble throws
                // NumberFormatException.
                money = money + Double.parseDouble(bean.getEnter_pay_money());
                num++;
            }
        }

        if (type == 0) {
            tvTotal.setText("已选" + num + "项");
        } else {
            // The double goes through its string form. For 12.5 and 7.5 selected, money is 20.0
            // and the label reads "¥20.0". toPlainString avoids exponent notation, so a sum
            // printed by Double as 1.0E7 shows as 10000000.
            BigDecimal d = new BigDecimal("" + money);
            tvTotal.setText("¥" + d.toPlainString());
        }

        // fromItem true derives the select-all box from the rows. false pushes isChecked onto the
        // rows.
        if (fromItem) {
            // 根据各项选中状态同步全选框
            if (type == 0) {
                // An empty list leaves allSelected true, so the box ends up checked.
                boolean allSelected = true;
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).isSel() == false) {
                        allSelected = false;
                        break;
                    }
                }
                checkbox.setChecked(allSelected);
            } else {
                boolean allSelected = true;
                for (int i = 0; i < datas.size(); i++) {
                    // Rows whose amount is not above zero are skipped. With amounts 5 and 0,
                    // selecting only the 5 row checks the box.
                    if (datas.get(i).isSel() == false && Double.parseDouble(datas.get(i).getEnter_pay_money()) > 0) {
                        allSelected = false;
                        break;
                    }
                }
                checkbox.setChecked(allSelected);
            }
        } else {
            /*设置数据*/
            if (type == 0) {
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setSel(isChecked);
                }
            } else {
                for (int i = 0; i < datas.size(); i++) {
                    // money不为0的项才选中
                    if (Double.parseDouble(datas.get(i).getEnter_pay_money()) != 0) {
                        datas.get(i).setSel(isChecked);
                        Log.d("____", ",,,,,,,,,,," + datas.get(i).getEnter_pay_money());
                    }
                }
            }
            // RecyclerView throws IllegalStateException if notified while computing layout.
            if (!recycler.isComputingLayout()) {
                settlementAdapter.notifyDataSetChanged();
            }
        }
    }

    /**************************************************************************************************************************
     * 结算
     *************************************************************************************/

    private void close() {
        staging_close(selectedIds, "");
    }

    // 全款/分期支付
    private void staging_close(String id, String money) {
        // money 分期的金额    传空为全款

        showLoadingDialog("结算中…");
        // Same scheme as getData: id, money, UID and token are each encoded in argument order,
        // joined, and encoded again.
        String key = Util.encode(id) + Util.encode(money) + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService()
                .staging_close(Util.encode(key), id, money, UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // The loading dialog is closed here before parsing, and in onError.
                        // onComplete leaves it alone.
                        dismissDialog();
                        try {
                            JSONObject object = new JSONObject(body.string());
                            if (object.optInt("code") == 200) {
                                // stagesDialog is set only on the instalment path, so after a full
                                // payment it is null or an earlier dialog.
                                if (stagesDialog != null) {
                                    stagesDialog.dismiss();
                                }

                                showSuccessDialog(object.optString("msg"));
                                // autoRefresh reloads the list, and through the refresh listener
                                // it clears the selection. The views are gone once the page has been left.
                                if (srl != null) {
                                    srl.autoRefresh();
                                    // Reset at once so the label does not keep showing the paid
                                    // amount while the refresh runs.
                                    tvTotal.setText("¥0.0");
                                }
                            } else {
                                Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | IOException e) {
                            // The outcome is unknown: report the error and reload the list, which shows it.
                            Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                            if (srl != null) srl.autoRefresh();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a transport error the list is not reloaded, and the selection stays
                        // as it was.
                        dismissDialog();
                        Log.d("_____", e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Deletes the rows with the given comma-separated ids. On code 200 it shows the server message
     * and reloads the list.
     */
    private void del_close_amount(String ids) {
        showLoadingDialog("请求中…");
        // Key built as elsewhere: ids, UID and token each encoded in argument order, joined, and
        // encoded again.
        String key = Util.encode(ids) + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService()
                .del_close_amount(Util.encode(key), ids, UserInfo.UID, UserInfo.USER_TOKEN)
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
                                if (stagesDialog != null) {
                                    stagesDialog.dismiss();
                                }

                                showSuccessDialog(object.optString("msg"));
                                if (srl != null) {
                                    srl.autoRefresh();
                                    // Reset to the delete-mode label while the refresh runs.
                                    tvTotal.setText("已选0项");
                                }
                            } else {
                                Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | IOException e) {
                            // A parse failure is only logged. The list is not reloaded and the
                            // selection stays.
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
                        dismissDialog();
                    }
                });
    }

}
