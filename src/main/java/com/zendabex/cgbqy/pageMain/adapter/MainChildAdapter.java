/*
 * Shows each string as the job_name text of an item_main_child row, with no other processing.
 */
package com.zendabex.cgbqy.pageMain.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;

import java.util.List;

public class MainChildAdapter  extends BaseQuickAdapter<String, BaseViewHolder> {
    public MainChildAdapter(List<String> data) {
        super(R.layout.item_main_child,data);

    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.job_name, item);
    }
}
