/*
 * Shows one row per evaluation: a round-cropped logo, the name, the time, the content, and a
 * five-star rating with a matching score label. The rank sets how many of the five star images
 * show the selected icon, filling from the left. For example, rank 3 sets iv_1 to iv_3 to the
 * selected icon and iv_4 and iv_5 to the unselected one, and the label reads 3.0.
 */
package com.zendabex.cgbqy.pageMine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMine.bean.Evaluate;
import com.zendabex.cgbqy.utils.Util;

import java.util.List;

/**
 * name：我评价的企业
 */
public class EvaluateAdapter extends BaseQuickAdapter<Evaluate, BaseViewHolder> {

    public EvaluateAdapter(List<Evaluate> evaluates) {
        super(R.layout.item_evaluate, evaluates);
    }

    @Override
    protected void convert(BaseViewHolder helper, Evaluate item) {

        // The logo value passes through Util.img before Glide loads it, and circleCrop makes the
        // head image round.
        Glide.with(mContext).load(Util.img(item.getEnter_logo())).apply(new RequestOptions().circleCrop()).into((ImageView) helper.getView(R.id.iv_head));

        helper.setText(R.id.tv_name,item.getEnter_name());
        helper.setText(R.id.tv_time,item.getCreate_time());
        helper.setText(R.id.tv_content,item.getContent());

        // Each case sets all five stars and the label, so a recycled row never mixes star states
        // with the row it showed before. A rank outside 1 to 5 matches no case, so those views
        // keep whatever the view last showed.
        switch (item.getRank()){
            case 1:
                helper.setImageResource(R.id.iv_1,R.mipmap.icon_star_sel);
                helper.setImageResource(R.id.iv_2,R.mipmap.icon_star_unsel);
                helper.setImageResource(R.id.iv_3,R.mipmap.icon_star_unsel);
                helper.setImageResource(R.id.iv_4,R.mipmap.icon_star_unsel);
                helper.setImageResource(R.id.iv_5,R.mipmap.icon_star_unsel);
                // The label is the rank with one decimal place and the score unit, so rank 1
                // becomes "1.0 分".
                helper.setText(R.id.tv_score,"1.0 分");
                break;
            case 2:
                helper.setImageResource(R.id.iv_1,R.mipmap.icon_star_sel);
                helper.setImageResource(R.id.iv_2,R.mipmap.icon_star_sel);
                helper.setImageResource(R.id.iv_3,R.mipmap.icon_star_unsel);
                helper.setImageResource(R.id.iv_4,R.mipmap.icon_star_unsel);
                helper.setImageResource(R.id.iv_5,R.mipmap.icon_star_unsel);
                helper.setText(R.id.tv_score,"2.0 分");
                break;
            case 3:
                helper.setImageResource(R.id.iv_1,R.mipmap.icon_star_sel);
                helper.setImageResource(R.id.iv_2,R.mipmap.icon_star_sel);
                helper.setImageResource(R.id.iv_3,R.mipmap.icon_star_sel);
                helper.setImageResource(R.id.iv_4,R.mipmap.icon_star_unsel);
                helper.setImageResource(R.id.iv_5,R.mipmap.icon_star_unsel);
                helper.setText(R.id.tv_score,"3.0 分");
                break;
            case 4:
                helper.setImageResource(R.id.iv_1,R.mipmap.icon_star_sel);
                helper.setImageResource(R.id.iv_2,R.mipmap.icon_star_sel);
                helper.setImageResource(R.id.iv_3,R.mipmap.icon_star_sel);
                helper.setImageResource(R.id.iv_4,R.mipmap.icon_star_sel);
                helper.setImageResource(R.id.iv_5,R.mipmap.icon_star_unsel);
                helper.setText(R.id.tv_score,"4.0 分");
                break;
            case 5:
                helper.setImageResource(R.id.iv_1,R.mipmap.icon_star_sel);
                helper.setImageResource(R.id.iv_2,R.mipmap.icon_star_sel);
                helper.setImageResource(R.id.iv_3,R.mipmap.icon_star_sel);
                helper.setImageResource(R.id.iv_4,R.mipmap.icon_star_sel);
                helper.setImageResource(R.id.iv_5,R.mipmap.icon_star_sel);
                helper.setText(R.id.tv_score,"5.0 分");
                break;


        }
    }
}
