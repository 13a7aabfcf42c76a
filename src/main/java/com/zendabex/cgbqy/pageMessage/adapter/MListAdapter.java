/*
 * Shows each string of its list as one item_m_list row, writing the string into the tv_nick text
 * view.
 */
package com.zendabex.cgbqy.pageMessage.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;

import java.util.List;

public class MListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MListAdapter(@Nullable List<String> data) {
        super(R.layout.item_m_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_nick, item);
    }
}
