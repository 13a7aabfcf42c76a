/*
 * Binds each SignUpBean into item_sign_up with a circular avatar, name, creation time, phone and a
 * labelled user id.
 */
package com.zendabex.cgbqy.pageClass.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMain.bean.SignUpBean;
import com.zendabex.cgbqy.utils.Util;

import java.util.List;

public class SignUpAdapter extends BaseQuickAdapter<SignUpBean, BaseViewHolder> {


    public SignUpAdapter(List<SignUpBean> data) {
        super(R.layout.item_sign_up, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignUpBean item) {
        // With no head image, a reused row drops the previous applicant's load and picture and
        // shows the layout's placeholder.
        if (item.getHead_image() != null) {
            // The null check above means the "" + prefix only ever concatenates a real value here.
            Glide.with(mContext)
                    .load(Util.img("" + item.getHead_image()))
                    .apply(new RequestOptions().circleCrop())
                    .error(R.mipmap.head_qiye)
                    .into((ImageView) helper.getView(R.id.iv_head));
        } else {
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_head));
            helper.setImageResource(R.id.iv_head, R.mipmap.head_qiye);
        }

        helper.setText(R.id.tv_task_name, item.getTrue_name());
        helper.setText(R.id.tv_time, item.getCreate_time());
        // The phone number is written into the view with the id tv_qname.
        helper.setText(R.id.tv_qname, item.getPhone());
        // The id is shown after the 编号： label; for example, id 57 gives 编号：57.
        helper.setText(R.id.tv_number, "编号：" + item.getUser_id());
    }
}
