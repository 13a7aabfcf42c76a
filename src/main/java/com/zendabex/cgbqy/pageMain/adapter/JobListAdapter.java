/*
 * Shows job postings as list rows in item_work_detail, filling one row per RecruitBean each time
 * the list binds it. Text fields are copied straight from the bean, the company logo is loaded
 * asynchronously with Glide, and experience and education become tag labels.
 */
package com.zendabex.cgbqy.pageMain.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMain.bean.RecruitBean;
import com.zendabex.cgbqy.utils.Util;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class JobListAdapter extends BaseQuickAdapter<RecruitBean, BaseViewHolder> {
    public JobListAdapter(List<RecruitBean> data) {
        super(R.layout.item_work_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecruitBean item) {
        holder.setText(R.id.tv_tname, item.getW_name());
        holder.setText(R.id.tv_tmoney, item.getSalary());
        // The run of spaces is literal padding, so the company name and scale share one text view,
        // e.g. "Acme            50-99".
        holder.setText(R.id.tv_enter, item.getEnter_name() + "            "+item.getEnter_scale());
        holder.setText(R.id.ctime, item.getCreate_time());
        // The show number gets the "人" suffix, so 12 displays as "12人".
        holder.setText(R.id.snum, item.getShow_number()+"人");
        holder.setText(R.id.site, item.getSite());
        holder.setText(R.id.tv_name, item.getName());
        // The logo is cropped to a circle, and the bundled head_qiye image replaces it if loading
        // fails.
        Glide.with(mContext).load(Util.img(item.getEnter_logo())).apply(new RequestOptions().circleCrop()).error(R.mipmap.head_qiye).into((ImageView) holder.getView(R.id.iv_logo));
        LabelsView labelsView = holder.getView(R.id.labels);
        // A fresh list is built on every bind, so a recycled row never keeps the labels of the
        // item it showed before.
        List<String > labels = new ArrayList<>();
        // Order fixes the label order: experience always comes first, education second.
        labels.add(item.getExperience());
        labels.add(item.getEducation());
        labelsView.setLabels(labels);
    }
}
