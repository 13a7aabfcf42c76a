/*
 * Shows option strings in item_change_type rows, appending a percent sign to any value that parses
 * as a number.
 */
package com.zendabex.cgbqy.pageMain.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;

import java.util.List;

public class TypeAdapter extends BaseQuickAdapter<String, BaseViewHolder>{
    public TypeAdapter(List<String> data) {
        super(R.layout.item_change_type,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // numeric values are shown as percentages
        try {
            // The parsed value is thrown away, since it only tests the string. "3.5" shows as
            // "3.5%", "abc" throws and shows unchanged, and strings such as "NaN" or " 5 " also
            // parse and get "%".
            Double.parseDouble(item);
            holder.setText(R.id.tv_name, item + "%");
        } catch (Exception e) {
            holder.setText(R.id.tv_name, item);
        }
    }
}
