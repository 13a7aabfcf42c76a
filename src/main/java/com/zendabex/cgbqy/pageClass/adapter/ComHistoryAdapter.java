/*
 * Binds a list of plain strings to item_com_history rows, putting each string unchanged into
 * tv_content.
 */
package com.zendabex.cgbqy.pageClass.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;

import java.util.List;

/**
 * Complaint history rows, one text each.
 */
public class ComHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Callers keep the list and call notifyDataSetChanged after changing it.
     */
    public ComHistoryAdapter(List<String> data) {
        super(R.layout.item_com_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
    }
}
