/*
 * Renders history rows for several screens from one item_publish_history layout, with the mode
 * fixed by the type passed at construction. Type 0 hides the query button, type 1 shows hire
 * history with a count and whole-row clicks, type 2 adds invoice state to publish records, and
 * type 3 lists invoice applications. Every click is forwarded to the PublishListener set through
 * setmListener, so that must be set before any row is tapped.
 */
package com.zendabex.cgbqy.pageMain.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMain.bean.SalaryBean;
import com.zendabex.cgbqy.utils.Util;

import java.util.List;

public class PublishHistoryAdapter extends BaseQuickAdapter<SalaryBean, BaseViewHolder> {
    /**
     * Chosen once in the constructor and read on every bind; any value other than 1, 2 or 3 is
     * drawn like 0, except that only 0 hides the query button.
     */
    private int type = 0;

    public PublishHistoryAdapter(List<SalaryBean> data,int type) {
        super(R.layout.item_publish_history,data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, SalaryBean item) {
        if (this.type != 0) {
            // In this adapter library setGone(id, true) makes the view visible and false makes it
            // GONE, so this shows btn_chakan for every type except 0.
            holder.setGone(R.id.btn_chakan, true);
        } else {
            holder.setGone(R.id.btn_chakan, false);
        }
        if (this.type == 1) {
            //被聘历史
            holder.setGone(R.id.tv_jchakan, true);
            // Only type 1 shows tv_jchakan, filled with the show number.
            holder.setText(R.id.tv_jchakan, item.getShow_number());
        } else {
            holder.setGone(R.id.tv_jchakan, false);
        }
        Glide.with(mContext).load(Util.img(item.getEnter_logo())).apply(new RequestOptions().circleCrop()).error(R.mipmap.head_qiye).into((ImageView) holder.getView(R.id.iv_logo));
        holder.setText(R.id.tv_jadress, item.getSite());
        holder.setText(R.id.tv_time, "申请时间：" + item.getCreate_time());
        if (this.type == 1) {
            holder.setText(R.id.tv_jname, item.getW_name());
        } else {
            holder.setText(R.id.tv_jname, item.getIndustry());
        }
        if (this.type == 3) {
            //开票申请列表
            holder.setVisible(R.id.tv_title, true);
            holder.setText(R.id.tv_title, item.getIndustry());
            // Type 3 overwrites the name and address set above: the name becomes the invoice
            // amount in red through Html.fromHtml, and the address becomes the invoice type.
            holder.setText(R.id.tv_jname, Html.fromHtml("开票金额：" + "<font color='#ff0000'>¥"+item.getMoney()+"</font>"));
            holder.setText(R.id.tv_jadress, "发票类型："+item.getType() );
            // Status "0" and "1" each have their own label, and any other value, null included,
            // falls through to "审核失败".
            holder.setText(R.id.btn_chakan, "0".equals(item.getStatus()) ? "审 核 中" : "1".equals(item.getStatus()) ? "结果查询":"审核失败");
            if ("1".equals(item.getStatus()) ) {
                holder.getView(R.id.btn_chakan).setOnClickListener(view -> mListener.chaxun(item.getId()));
            } else {
                // Clearing is needed because rows are recycled, and an earlier bind may have left
                // a query listener on this button.
                holder.getView(R.id.btn_chakan).setOnClickListener(null);
            }
        } else {
            holder.getView(R.id.btn_chakan).setOnClickListener(view -> mListener.chaxun(item.getId()));
            if (this.type == 2) {
                // Status "1" with invoice status 2 shows btn_again_pub labelled "申请开票"; any other
                // invoice status hides it and appends a grey "(已开票)" marker.
                if (item.getStatus().equals("1")) {
                    if (item.getInvice_status() == 2) {
                        //可重新申请开票金额
                        holder.setGone(R.id.btn_again_pub, true);
                        holder.setText(R.id.btn_again_pub, "申请开票");
                    } else {
                        //all deal with
                        holder.setGone(R.id.btn_again_pub, false);
                        holder.setText(R.id.tv_jname, Html.fromHtml( item.getIndustry() + "<font color='#999999'>(已开票)</font>"));
                    }
                } else {
                    holder.setGone(R.id.btn_again_pub, false);
                    // For example, status "0" gives the industry followed by a grey "(审核中)", and
                    // any other status gives "(审核失败)".
                    holder.setText(R.id.tv_jname, Html.fromHtml( item.getIndustry() + "<font color='#999999'>(" + (item.getStatus().equals("0") ? "审核中": "审核失败") + ")</font>"));
                }
            }
        }
        // The handler passes the id, invoice status and invoice type, so the listener can tell
        // which kind of new application to open.
        holder.getView(R.id.btn_again_pub).setOnClickListener(view -> mListener.againPub(item.getId(), item.getInvice_status(), item.getType()));
        if (this.type == 1) {
            // Only type 1 rows respond to taps on the whole row, and each tap reports the item id
            // to details.
            holder.itemView.setOnClickListener(view -> mListener.details(item.getId()));
        }
    }

    /**
     * Stays null until setmListener is called.
     */
    private PublishListener mListener;

    public void setmListener(PublishListener mListener) {
        this.mListener = mListener;
    }

    public interface PublishListener {
        void chaxun(String id);
        void againPub(String id, int invice_status, String type);
        void details(String id);
    }
}
