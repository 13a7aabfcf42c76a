/*
 * Shows one recharge record per row: a status line, the amount after a currency sign, and the
 * creation time. A non-null describe text replaces the status line outright; otherwise the status
 * code picks a coloured label.
 */
package com.zendabex.cgbqy.pageMine.adapter;

import android.text.Html;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMine.bean.RechargeBean;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RechargeBean, BaseViewHolder> {
    public RechargeAdapter(@Nullable List<RechargeBean> data) {
        super(R.layout.item_recharg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeBean item) {
        if (item.getDescribe()!=null){
            helper.setText(R.id.tv_status, item.getDescribe());
        }else {
            // This branch runs only when describe is null, and status must then be non-null, since
            // a switch on a null String throws NullPointerException. Codes other than 0, 1 or 2
            // leave tv_status holding whatever text the recycled view already had.
            switch (item.getStatus()) {
                case "0":
                    helper.setText(R.id.tv_status, Html.fromHtml("余额充值<font color='#2C72A3'>(申请中)</font>"));
                    break;
                case "1":
                    helper.setText(R.id.tv_status, Html.fromHtml("余额充值<font color='#FA6933'>(成功)</font>"));
                    break;
                case "2":
                    // With a reason of "timeout" the line becomes the recharge label followed by
                    // "(失败:timeout)" in its own colour; with a null reason it becomes the plain
                    // label followed by the failure text.
                    String msg = item.getReason() != null ? "<font color='#999999'>(失败:" + item.getReason() + ")</font>" : "充值失败";
                    helper.setText(R.id.tv_status, Html.fromHtml("余额充值" + msg));
                    break;
            }
        }
        helper.setText(R.id.tv_money, "¥ "+item.getMoney());
        helper.setText(R.id.tv_time, item.getCreate_time());
    }
}
