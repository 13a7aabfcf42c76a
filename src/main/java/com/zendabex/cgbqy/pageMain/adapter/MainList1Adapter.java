/*
 * Fills item_main_list1 rows from MineBean entries, each showing an icon, a title and content
 * text.
 */
package com.zendabex.cgbqy.pageMain.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMine.bean.MineBean;

import java.util.List;

public class MainList1Adapter extends BaseQuickAdapter<MineBean, BaseViewHolder> {
    public MainList1Adapter(List<MineBean> data) {
        super(R.layout.item_main_list1,data);

    }

    @Override
    protected void convert(BaseViewHolder holder, MineBean item) {
        // getIcon is passed to setImageResource, so it must hold a drawable resource id and not a
        // URL or path.
        holder.setImageResource(R.id.iv_icon, item.getIcon());
        holder.setText(R.id.tv_title, item.getIname());
        holder.setText(R.id.tv_content, item.getContent());
    }
}
