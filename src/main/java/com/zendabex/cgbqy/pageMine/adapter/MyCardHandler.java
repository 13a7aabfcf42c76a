/*
 * Inflates and fills one card view per CardBean for the card slide view. A new view is inflated on
 * every onBind call. The card name is cut at its first hyphen, and the same logo is loaded into
 * two image views. When the bean has a non-empty colour, the card background is tinted with it.
 */
package com.zendabex.cgbqy.pageMine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crazysunj.cardslideview.CardHandler;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMine.bean.CardBean;
import com.zendabex.cgbqy.utils.Util;

public class MyCardHandler implements CardHandler<CardBean> {

    @Override
    public View onBind(Context context, CardBean data, int index, int remainSize) {
        View view = View.inflate(context, R.layout.item_card_hander, null);

        TextView tvCname = view.findViewById(R.id.tv_cname);
        TextView tvCnumber = view.findViewById(R.id.tv_cnumber);
        ImageView ivClogo = view.findViewById(R.id.iv_clogo);
        ImageView ivAlpha = view.findViewById(R.id.iv_alpha);

        // Only the text before the first "-" is shown, so "Gold-Plus" shows "Gold". A name without
        // a hyphen is shown whole, and a null name throws.
        tvCname.setText(data.getCard_name().split("-")[0]);
        tvCnumber.setText(data.getCard());

        Glide.with(context).load(Util.img(data.getLogo())).into(ivClogo);
        Glide.with(context).load(Util.img(data.getLogo())).into(ivAlpha);

        if (data.getColor() != null && !"".equals(data.getColor())) {
            RelativeLayout relativeLayout = view.findViewById(R.id.ll_bg);
            // The cast requires the ll_bg background to be a GradientDrawable. Another drawable
            // type throws ClassCastException. mutate() keeps the colour off the other cards that
            // share the resource's state.
            GradientDrawable drawable = (GradientDrawable) relativeLayout.getBackground().mutate();
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot read.
            // The exception is printed, and the background keeps its default colour.
            try {
                drawable.setColor(Color.parseColor(data.getColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return view;
    }
}
