/*
 * Binds each TaskBean to an item_publish row showing a circular company logo, task name,
 * green-highlighted apply/hire/on-duty counts, site, view count and creation time split over two
 * lines. The type given at construction fixes which action buttons and badge are visible, and a
 * status of "2" reveals the return reason. Re-publish and row taps go to a PublishListener, so
 * setListener has to be called before any row is tapped, because the click lambdas call the
 * listener directly.
 */
package com.zendabex.cgbqy.pageClass.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageClass.bean.TaskBean;
import com.zendabex.cgbqy.utils.Util;

import java.util.List;

public class PublishAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {

    private PublishListener listener;
    /**
     * Only 0, 1 and 2 have a case in convert; any other value leaves the four views' visibility as
     * the layout or a recycled row left it.
     */
    private int type = 1;

    public PublishAdapter(List<TaskBean> data, int type) {
        super(R.layout.item_publish, data);
        this.type = type;
    }

    public void setListener(PublishListener listener) {
        this.listener = listener;
    }


    @Override
    protected void convert(BaseViewHolder helper, TaskBean item) {
        Glide.with(mContext)
                .load(Util.img(item.getEnter_logo()))
                .apply(new RequestOptions().circleCrop())
                .error(R.mipmap.head_qiye)
                .into((ImageView) helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_jname, item.getTask_name());

        //报名、录用、到岗人数，数字以绿色显示
        String happenTotal = "报名<font color='#23AD6E'>  " + item.getApply() + "</font>  人|录用<font color='#23AD6E'>  " + item.getHire() + "</font>  人|到岗<font color='#23AD6E'>  " + item.getDuty() + "</font>  人";
        // Html.fromHtml turns the font tags into coloured spans; setting the raw string would show
        // the tags as literal text.
        helper.setText(R.id.tv_num, Html.fromHtml(happenTotal));

        helper.setText(R.id.tv_jadress, item.getSite());

        helper.setText(R.id.tv_jchakan, item.getShow_number() + "人");
        // create_time is read as seconds and multiplied by 1000 for milliseconds, e.g. "12"
        // becomes 12000, then formatted twice as time over date; Long.parseLong throws on a null
        // or non-numeric value.
        helper.setText(R.id.tv_ptime, Util.timeStampDate(Long.parseLong(item.getCreate_time()) * 1000, "HH:mm:ss") + "\n" + Util.timeStampDate(Long.parseLong(item.getCreate_time()) * 1000, "yyyy-MM-dd"));
        // Type 1 shows only btn_bmgl, type 2 only the iv_bmjz badge, and type 0 hides all four;
        // btn_again_pub is hidden under every type.
        switch (type) {
            case 0:
                helper.setGone(R.id.btn_jzbm, false);
                helper.setGone(R.id.btn_bmgl, false);
                helper.setGone(R.id.btn_again_pub, false);
                helper.setGone(R.id.iv_bmjz, false);
                break;
            case 1:
                helper.setGone(R.id.btn_jzbm, false);
                helper.setGone(R.id.btn_bmgl, true);
                helper.setGone(R.id.btn_again_pub, false);
                helper.setGone(R.id.iv_bmjz, false);
                break;
            case 2:
                helper.setGone(R.id.btn_jzbm, false);
                helper.setGone(R.id.btn_bmgl, false);
                helper.setGone(R.id.btn_again_pub, false);
                helper.setGone(R.id.iv_bmjz, true);
                break;
        }
        // Both branches set tv_intro's visibility because rows are recycled, so a row that showed
        // a reason would otherwise keep it for the next item.
        if (item.getStatus().equals("2")) {//审核失败
            helper.setGone(R.id.tv_intro, true);
            helper.setText(R.id.tv_intro, "被退回  " + item.getReason());
        } else {
            helper.setGone(R.id.tv_intro, false);
        }
        // The listener field is read when the click happens, not at bind time, so a listener set
        // later also applies to rows already bound.
        helper.getView(R.id.btn_again_pub).setOnClickListener(v -> listener.againPublish());

        //点击
        helper.itemView.setOnClickListener(v -> listener.details(item));

    }

    /**
     * againPublish takes no arguments; details receives the TaskBean bound to the tapped row.
     */
    public interface PublishListener {
        void againPublish();

        void details(TaskBean item);
    }
}
