/*
 * Binds SettlementBean rows into item_settlement with a circular avatar, a name cut to four
 * characters, time, amounts, user id and phone. Checkbox changes report the row position and new
 * state to SettleListener.sel, and the owner keeps the state in the beans so that convert can
 * restore it from isSel on every bind. Phone taps go to call, and only for type 1 do row taps go
 * to stages.
 */
package com.zendabex.cgbqy.pageClass.adapter;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageClass.bean.SettlementBean;
import com.zendabex.cgbqy.utils.Util;

import java.util.List;

/**
 * Settlement rows. type is fixed per adapter and picks which amounts, colours, checkbox and click
 * handling each row gets.
 */
public class SettlementAdapter extends BaseQuickAdapter<SettlementBean, BaseViewHolder> {

    private SettleListener listener;
    private int type = 1;

    public SettlementAdapter(List<SettlementBean> data, int type) {
        super(R.layout.item_settlement, data);
        this.type = type;
    }

    public void setListener(SettleListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SettlementBean item) {
        // The "" + prefix turns a null head image into the text "null" before it reaches Util.img.
        Glide.with(mContext)
                .load(Util.img("" + item.getHead_image()))
                .apply(new RequestOptions().circleCrop())
                .error(R.mipmap.logo)
                .into((ImageView) helper.getView(R.id.iv_head));

        //姓名，最多显示4个字
        String name = item.getTrue_name();
        // Length counts UTF-16 units, so a six-character name keeps its first four; a null name
        // throws here.
        if (item.getTrue_name().length() > 4) {
            name = item.getTrue_name().substring(0, 4);
        }
        helper.setText(R.id.tv_name, name);
        //时间
        helper.setText(R.id.tv_time, item.getCreate_time());
        // Cleared first because only type 1 writes tv_pay_money, so a recycled row would otherwise
        // keep another item's paid text.
        helper.setText(R.id.tv_pay_money, "");

        // Type 1 shows the paid total in tv_pay_money and the enterprise amount in tv_money; type
        // 2 shows sum_pay_money in tv_money; every other type, 0 included, shows the enterprise
        // amount.
        switch (type) {
            case 1:
                helper.setText(R.id.tv_pay_money, "已付款" + "¥" + item.getSum_pay_money());
                helper.setText(R.id.tv_money, "¥" + item.getEnter_pay_money());
                break;
            case 2:
                helper.setText(R.id.tv_money, "¥ " + item.getSum_pay_money());
                break;
            default:
                helper.setText(R.id.tv_money, "¥" + item.getEnter_pay_money());
                break;
        }

        //编号
        helper.setText(R.id.tv_number, "编号：" + item.getUser_id());
        //手机号码
        helper.setText(R.id.tv_phone, "手机号：" + item.getPhone());

        // Types 0 and 1 show the checkbox; only type 1 colours the amount red and makes the whole
        // row open stages.
        switch (type) {
            case 1:
                helper.setGone(R.id.checkbox, true);
                helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.liji_material_red_500));
                //点击条目
                helper.itemView.setOnClickListener(v -> listener.stages(item));
                break;
            case 0:
                helper.setGone(R.id.checkbox, true);
                helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.color_999999));
                break;
            default:
                helper.setGone(R.id.checkbox, false);
                helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.color_999999));
                break;
        }
        AppCompatCheckBox checkbox = helper.getView(R.id.checkbox);
        checkbox.setChecked(item.isSel());
        // getLayoutPosition is read when the box changes, so it gives the row's current place in
        // the list, which the listener uses to index its own data.
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> listener.sel(helper.getLayoutPosition(),isChecked));

        helper.getView(R.id.tv_phone).setOnClickListener(v -> listener.call(item.getPhone()));
    }

    /**
     * sel receives the row position and the new checked state; call receives the phone string
     * exactly as the bean holds it.
     */
    public interface SettleListener {
        void stages(SettlementBean item);

        void call(String phone);

        void sel(int position,boolean isChecked);
    }
}
