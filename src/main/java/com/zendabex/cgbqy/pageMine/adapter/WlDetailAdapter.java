/*
 * Lists TicketBean entries in item_wl_detail rows and copies getStatus and getTime into their text
 * views unchanged. Unlike the record adapters, the status is shown as the bean's own text rather
 * than mapped from a code.
 */
package com.zendabex.cgbqy.pageMine.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMine.bean.TicketBean;

import java.util.List;

public class WlDetailAdapter extends BaseQuickAdapter<TicketBean, BaseViewHolder> {
    public WlDetailAdapter(@Nullable List<TicketBean> data) {
        super(R.layout.item_wl_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketBean item) {
        helper.setText(R.id.tv_status, item.getStatus());
        helper.setText(R.id.tv_time, item.getTime());
    }
}
