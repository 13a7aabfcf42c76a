/*
 * Binds each OneApplyBean to an item_one_apply_invoice row with its amount, creation time and a
 * checkbox that mirrors isSel. Toggling the checkbox calls the SettleListener with the row's
 * position and new state. setListener must be called before any toggle, because the listener is
 * used without a null check.
 */
package com.zendabex.cgbqy.pageMine.adapter;

import android.text.Html;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMine.bean.OneApplyBean;

import java.util.List;

public class OneApplyInvoiceAdapter extends BaseQuickAdapter<OneApplyBean, BaseViewHolder> {
    private SettleListener listener;

    public void setListener(SettleListener listener) {
        this.listener = listener;
    }

    public OneApplyInvoiceAdapter(@Nullable List<OneApplyBean> data) {
        super(R.layout.item_one_apply_invoice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OneApplyBean item) {
        // The amount sits inside a font tag, so Html.fromHtml colours only the number and leaves
        // the label prefix in the row's default colour.
        helper.setText(R.id.tv_money, Html.fromHtml("申请金额：<font color='#FF1414'>"+item.getInvoice_money()+"</font>"));
        helper.setText(R.id.tv_time, "创建时间："+item.getCreate_time());
        AppCompatCheckBox checkbox = helper.getView(R.id.checkbox);
        checkbox.setChecked(item.isSel());
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The position is read when the box changes rather than captured at bind time, so it
            // follows the row's current place in the layout.
            listener.sel(helper.getLayoutPosition(), isChecked);
        });
    }

    public interface SettleListener {
        void sel(int position, boolean selected);
    }
}
