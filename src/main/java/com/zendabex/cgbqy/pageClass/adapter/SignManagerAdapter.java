/*
 * Shows each SignBean in item_sign_manager as a name, a sign time and a circular avatar.
 */
package com.zendabex.cgbqy.pageClass.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMain.bean.SignBean;
import com.zendabex.cgbqy.utils.Util;

import java.util.List;

public class SignManagerAdapter extends BaseQuickAdapter<SignBean, BaseViewHolder> {


    public SignManagerAdapter(List<SignBean> data) {
        super(R.layout.item_sign_manager, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignBean item) {
        helper.setText(R.id.tv_name, item.getTrue_name());
        helper.setText(R.id.tv_time, item.getSign_time());
        // The head image goes to Util.img without a null check; a failed load shows the round
        // launcher icon instead.
        Glide.with(mContext)
                .load(Util.img(item.getHead_image()))
                .apply(new RequestOptions().circleCrop())
                .error(R.mipmap.ic_launcher_round)
                .into((ImageView) helper.getView(R.id.iv_head));
    }
}
