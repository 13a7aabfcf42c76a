/*
 * Shows bank-card withdrawal records: a status label chosen from the status code, a description
 * holding the card tail, the amount after a full-width currency sign, and the time.
 */
package com.zendabex.cgbqy.pageMine.adapter;

import android.text.Html;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMine.bean.TiRecordBean;

import java.util.List;

public class TiRecordAdapter extends BaseQuickAdapter<TiRecordBean, BaseViewHolder> {
    public TiRecordAdapter(@Nullable List<TiRecordBean> data) {
        super(R.layout.item_ti_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TiRecordBean item) {
        // Status must be non-null, because a switch on a null String throws NullPointerException.
        // Codes other than 0, 1 or 2 leave tv_status with the recycled view's old text.
        switch (item.getStatus()) {
            case "0":
                helper.setText(R.id.tv_status, Html.fromHtml("<font color='#2C72A3'>申请中</font>"));
                break;
            case "1":
                helper.setText(R.id.tv_status, Html.fromHtml("<font color='#FA6933'>成功</font>"));
                break;
            case "2":
                // With a reason of "no funds" the label is the failure text followed by "(no
                // funds)" in a separate font colour; with a null reason only the failure text
                // shows.
                String msg = item.getReason() != null ? "<font color='#999999'>(" + item.getReason() + ")</font>" : "";
                helper.setText(R.id.tv_status, Html.fromHtml("<font color='#FA6933'>审核失败</font>" + msg));
                break;
        }

        helper.setText(R.id.tv_desciable, "银行卡提现(尾号" + item.getCard() + ")");
        helper.setText(R.id.tv_money, "￥" + item.getMoney());
        helper.setText(R.id.tv_time, item.getCreate_time());
    }
}
