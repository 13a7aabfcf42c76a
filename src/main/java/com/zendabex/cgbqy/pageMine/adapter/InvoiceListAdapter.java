/*
 * Builds each invoice row from an InvoiceListBean as HTML-styled text blocks. These are a coloured
 * status, a multi-line description, the unbilled and billed amounts, and an optional mailing
 * block. Status "0" is shown in blue. Status "3" is orange, followed by a grey reason when one is
 * present. Any other status is orange.
 */
package com.zendabex.cgbqy.pageMine.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMine.bean.InvoiceListBean;

import java.util.List;

/**
 * name：发票管理
 */
public class InvoiceListAdapter extends BaseQuickAdapter<InvoiceListBean, BaseViewHolder> {

    public InvoiceListAdapter(List<InvoiceListBean> datas) {
        super(R.layout.item_invoice, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceListBean item) {

        // The status must not be null: a switch on a null String throws NullPointerException.
        switch (item.getStatus()) {
            case "0":
                helper.setText(R.id.tv_status, Html.fromHtml("<font color='#2C72A3'>" + item.getStatus_name() + "</font>"));
                break;
            case "3":
                // 附带原因（如有）

                helper.setText(R.id.tv_status, Html.fromHtml("<font color='#FA6933'>" + item.getStatus_name() + "</font>" + (item.getReasion() != null ? ("<font color='#999999'>(" + item.getReasion() + ")</font>") : "")));
                break;
            default:
                helper.setText(R.id.tv_status, Html.fromHtml("<font color='#FA6933'>" + item.getStatus_name() + "</font>"));
        }

        // The tax string is parsed as a double and cast to int, which truncates, so "13.0" shows
        // as 13% and "6.5" as 6%. A non-numeric or null tax throws.
        helper.setText(R.id.tv_desciable, Html.fromHtml("<font color='#000000'>开票项目：</font>" + item.getProject()
                + "<br><font color='#000000'>开票税率：</font>" + (int) Double.parseDouble(item.getTax()) + "%"
                + "<br><font color='#000000'>发票类型：</font>" + item.getType()
                + "<br><font color='#000000'>开票种类：</font>" + item.getInvoice_type()
                + "<br><font color='#000000'>开票日期：</font>" + item.getCreate_time()));

        // The unbilled and billed amounts share one text view, split over two lines by the br tag.
        helper.setText(R.id.tv_money, Html.fromHtml("<font color='#999999'>未开票¥" + item.getMoney() + "<br>已开票</font>¥" + item.getPay_invoice_money()));

        // 邮寄信息，无收件人时不显示
        if (item.getName() != null && !"null".equals(item.getName())) {
            // A literal "null" name counts as no recipient, the same as a real null.
            helper.setText(R.id.tv_address, Html.fromHtml("邮寄信息：<font color='#ACACAC'>" + item.getName() + "   " + item.getPhone() + "</font>"
                    + "<br>邮寄地址：<font color='#ACACAC'>" + item.getSite() + "</font>"));
        } else {
            // The text is cleared on purpose so that a recycled row does not keep the previous
            // row's address.
            helper.setText(R.id.tv_address, "");
        }
    }
}
