/*
 * Renders each MineBean as one item_mine row. The bean's icon goes into the image view as a
 * drawable resource id, and its name, content and type go into three text views.
 */
package com.zendabex.cgbqy.pageMessage.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMine.bean.MineBean;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<MineBean, BaseViewHolder> {
    public MineAdapter(@Nullable List<MineBean> data) {
        super(R.layout.item_mine, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineBean bean) {
        helper.setImageResource(R.id.iv_icon,bean.getIcon());
        helper.setText(R.id.tv_iname,bean.getIname());
        helper.setText(R.id.tv_des,bean.getContent());
        helper.setText(R.id.tv_type,bean.getType());
    }
}
