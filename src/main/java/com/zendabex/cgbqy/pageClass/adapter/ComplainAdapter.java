/*
 * Binds Complain items to item_complain rows: the content text, then the filing time followed by
 * the number of attached pictures.
 */
package com.zendabex.cgbqy.pageClass.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageClass.bean.Complain;

import java.util.List;

/**
 * Complaints already filed: the text, when it was filed and how many pictures it carries.
 */
public class ComplainAdapter extends BaseQuickAdapter<Complain, BaseViewHolder> {

    public ComplainAdapter(List<Complain> data) {
        super(R.layout.item_complain, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Complain item) {
        helper.setText(R.id.tv_content, item.getContent());
        // A null image list counts as zero pictures; three images put 3 into the label after four
        // spaces.
        int pictures = item.getImages() == null ? 0 : item.getImages().size();
        helper.setText(R.id.tv_time, item.getCreate_time() + "    附图" + pictures + "张");
    }
}
