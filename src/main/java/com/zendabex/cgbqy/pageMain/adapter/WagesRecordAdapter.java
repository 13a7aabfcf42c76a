/*
 * Turns each string in the list into one item_wages_record row. No data is bound, so only the
 * number of strings matters.
 */
package com.zendabex.cgbqy.pageMain.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;

import java.util.List;

public class WagesRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public WagesRecordAdapter(List<String> data) {
        super(R.layout.item_wages_record, data);
    }

    /**
     * Nothing is set here, so every row shows whatever content the layout itself defines.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
