/*
 * Binds each invoice detail row to its amount, shown in red after a label, and to its creation
 * time.
 */
package com.zendabex.cgbqy.pageMine.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMine.bean.InvoiceDetailsBean;

import java.util.List;

/**
 * name：开票明细
 */
public class InvoiceDetailsAdapter extends BaseQuickAdapter<InvoiceDetailsBean, BaseViewHolder> {

    public InvoiceDetailsAdapter(List<InvoiceDetailsBean> datas) {
        super(R.layout.item_invoice_details, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceDetailsBean item) {


        // The amount goes into the markup exactly as the getter returns it, with no number
        // formatting.
        helper.setText(R.id.tv_money, Html.fromHtml("开票金额：<font color='#e51c23'>¥ " + item.getInvoice_money() + "</font>"));
        helper.setText(R.id.tv_time, item.getCreate_time());


    }
}
