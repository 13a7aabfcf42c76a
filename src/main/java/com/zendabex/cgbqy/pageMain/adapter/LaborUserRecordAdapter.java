/*
 * Lists salary records for a worker, one item_labor_user_record row per LaborUserSalaryBean,
 * showing the entered amount, the creation time and a two-state status.
 */
package com.zendabex.cgbqy.pageMain.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMain.bean.LaborUserSalaryBean;

import java.util.List;

public class LaborUserRecordAdapter extends BaseQuickAdapter<LaborUserSalaryBean, BaseViewHolder> {
    public LaborUserRecordAdapter(List<LaborUserSalaryBean> data) {
        super(R.layout.item_labor_user_record, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LaborUserSalaryBean item) {
        // The amount is concatenated after "¥ ", so a value of 300 displays as "¥ 300".
        holder.setText(R.id.tv_money, "¥ "+item.getEnter_amount());
        holder.setText(R.id.tv_time, item.getCreate_time());
        // The status depends only on whether the system amount is null: null shows "平台确认中", and
        // any value, even zero, shows "已发放".
        if (item.getSystem_amount() == null) {
            holder.setText(R.id.tv_status, "平台确认中");
        } else {
            holder.setText(R.id.tv_status, "已发放");
        }
    }
}
