/*
 * Fills item_main_list2 rows from MineBean entries, showing two images, a title, content and a
 * numeric or time field.
 */
package com.zendabex.cgbqy.pageMain.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMine.bean.MineBean;

import java.util.List;

public class MainList2Adapter extends BaseQuickAdapter<MineBean, BaseViewHolder> {
    public MainList2Adapter(List<MineBean> data) {
        super(R.layout.item_main_list2, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, MineBean item) {
        // getMini and getIcon must both return drawable resource ids, since both go to
        // setImageResource.
        holder.setImageResource(R.id.iv_mini, item.getMini());
        holder.setImageResource(R.id.iv_icon, item.getIcon());
        holder.setText(R.id.tv_title, item.getIname());
        holder.setText(R.id.tv_content, item.getContent());
        // The numtime value goes into the tv_num view as text.
        holder.setText(R.id.tv_num, item.getNumtime());
    }
}
