/*
 * Binds each BaoMingBean to an item_sign_up row. The avatar is cropped to a circle, with the logo
 * shown if loading fails, and the other fields are set as text straight from the bean.
 */
package com.zendabex.cgbqy.pageClass.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageClass.bean.BaoMingBean;
import com.zendabex.cgbqy.utils.Util;

import java.util.List;

/**
 * Applicants of a job post: avatar, name, phone, age, education and experience, and when they
 * applied.
 */
public class BaoMingAdapter extends BaseQuickAdapter<BaoMingBean, BaseViewHolder> {

    public BaoMingAdapter(List<BaoMingBean> data) {
        super(R.layout.item_sign_up, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaoMingBean item) {
        Glide.with(mContext)
                .load(Util.img(item.getHead_image()))
                .apply(new RequestOptions().circleCrop())
                .error(R.mipmap.logo)
                .into((ImageView) helper.getView(R.id.iv_head));
        // The row reuses item_sign_up ids: the name goes into tv_task_name and the phone into
        // tv_qname.
        helper.setText(R.id.tv_task_name, item.getTrue_name());
        helper.setText(R.id.tv_qname, item.getPhone());
        // The three fields are joined with " | ". A null field prints as "null", so age "25",
        // education null and experience "3" show as "25 | null | 3".
        helper.setText(R.id.tv_number, item.getAge() + " | " + item.getEducation() + " | " + item.getExperience());
        helper.setText(R.id.tv_time, item.getCreate_time());
    }
}
