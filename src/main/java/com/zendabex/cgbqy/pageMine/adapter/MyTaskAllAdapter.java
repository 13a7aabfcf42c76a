/*
 * Binds task rows for the all-tasks view. Each row shows the base task fields plus one multi-line
 * summary of settlement, payment and invoicing amounts. The checkbox is hidden on every row, but
 * its checked state and listener are still bound, with the same zero-amount refusal as the per-tab
 * adapter. Row taps go to details on the MyTaskListener set through setListener.
 */
package com.zendabex.cgbqy.pageMine.adapter;

import android.text.Html;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMine.bean.MyTaskBean;

import java.util.List;

/**
 * name：我的任务 -- 全部
 */
public class MyTaskAllAdapter extends BaseQuickAdapter<MyTaskBean, BaseViewHolder> {

    private MyTaskListener listener;

    private int index; // 当前页签，决定勾选时校验哪项金额

    public void setListener(MyTaskListener listener) {
        this.listener = listener;
    }

    public MyTaskAllAdapter(List<MyTaskBean> data, int index, int c_status) {
        super(R.layout.item_mytask_all, data);
        this.index = index;
        this.c_status = c_status;
    }

    private int c_status;
    @Override
    protected void convert(BaseViewHolder helper, MyTaskBean item) {

        helper.setText(R.id.tv_task_name, item.getTask_name());
        helper.setText(R.id.tv_total_money, "¥ " + item.getTotal_money());
        helper.setText(R.id.tv_count, item.getCount() + "人报名");
        helper.setText(R.id.tv_show_number, item.getShow_number() + "人");
        helper.setText(R.id.tv_create_time, item.getCreate_time());
        helper.setText(R.id.tv_site, item.getSite());
        // false makes the checkbox GONE, so the user cannot tick it. The code below still keeps
        // its state in step with isSel.
        helper.setGone(R.id.checkbox, false);

        AppCompatCheckBox checkBox = helper.getView(R.id.checkbox);
        // The previous item's listener is dropped first, so setting the box does not report it.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isSel());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Tabs 2 and 6 check not_pay_money; every other tab checks not_invoice_money. A
            // refused tick re-enters this listener with false and reports sel(position, false).
            switch (index) {
                case 2:
                case 6:
                    // The amount is parsed only when isChecked is true, because && short-circuits.
                    // A non-numeric amount then throws NumberFormatException.
                    if (isChecked && Double.parseDouble(item.getNot_pay_money()) == 0) {
                        checkBox.setChecked(false);
                    } else {
                        listener.sel(helper.getLayoutPosition(), isChecked);
                    }
                    break;
                default:
                    if (isChecked && Double.parseDouble(item.getNot_invoice_money()) == 0) {
                        checkBox.setChecked(false);
                    } else {
                        listener.sel(helper.getLayoutPosition(), isChecked);
                    }

                    break;
            }


        });


        // Each amount is joined in exactly as its getter returns it, so a null value shows as the
        // text "null".
        helper.setText(R.id.tv_all_money, Html.fromHtml("结算金额：<font color='#FA6933'>¥"+item.getClose_money()+"</font>" +
                "<br>已付款：<font color='#FA6933'>¥"+item.getPay_money()+"</font>，未付款：<font color='#FA6933'>¥"+item.getNot_pay_moneys()+"</font>" +
                "<br>未申请开票：<font color='#FA6933'>¥"+item.getNot_apply()+"</font>，已申请未开票：<font color='#FA6933'>¥"+ item.getNot_invoice_moneys()+"</font>，已开票：<font color='#FA6933'>¥"+item.getInvoice_money()+"</font>"));

        helper.itemView.setOnClickListener(v -> listener.details(item));
    }

    /**
     * This interface is separate from MyTaskAdapter's listener and has no apply_invoice method, so
     * one implementation does not serve both adapters unless it implements both interfaces.
     */
    public interface MyTaskListener {
        void sel(int position, boolean selected);

        void details(MyTaskBean item);

    }
}
