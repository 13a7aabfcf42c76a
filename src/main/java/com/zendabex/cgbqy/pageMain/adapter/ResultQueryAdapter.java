/*
 * Shows payout results, one item_result_query row per ResultBean, copying name, phone, user id,
 * time and status as given.
 */
package com.zendabex.cgbqy.pageMain.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMain.bean.ResultBean;

import java.util.List;

public class ResultQueryAdapter extends BaseQuickAdapter<ResultBean, BaseViewHolder> {
    public ResultQueryAdapter(List<ResultBean> data) {
        super(R.layout.item_result_query, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ResultBean item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_phone, item.getPhone());
        // The tv_industry view shows the amount prefixed with "¥", e.g. 1200 becomes "¥1200".
        holder.setText(R.id.tv_industry, "¥" + item.getAmount());
        holder.setText(R.id.tv_user_id, item.getUser_id());
        holder.setText(R.id.tv_give_time, item.getGive_time());
        // The status string is shown exactly as received, with no mapping to labels.
        holder.setText(R.id.tv_status, item.getStatus());
    }
}
