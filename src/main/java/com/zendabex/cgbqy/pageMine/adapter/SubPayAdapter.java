/*
 * Inflates item_subpay once for each String in the list and binds nothing in convert, so every row
 * shows the layout as inflated and the strings only set the row count.
 */
package com.zendabex.cgbqy.pageMine.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;

import java.util.List;

public class SubPayAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SubPayAdapter(@Nullable List<String> data) {
        super(R.layout.item_subpay, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
