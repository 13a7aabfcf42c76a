/*
 * Lists ClassBean items in item_w_manager as a name and a circular icon.
 */
package com.zendabex.cgbqy.pageClass.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageClass.bean.ClassBean;

import java.util.List;

public class WManagerAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {

    public WManagerAdapter(List<ClassBean> data) {
        super(R.layout.item_w_manager, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {

        helper.setText(R.id.tv_name, item.getIcname());
        // getIcon goes to Glide unchanged, without the Util.img step the other adapters use, and
        // no error drawable is set, so a failed load leaves the view without an image.
        Glide.with(mContext)
                .load(item.getIcon())
                .apply(new RequestOptions().circleCrop())
                .into((ImageView) helper.getView(R.id.iv_icon));
    }
}
