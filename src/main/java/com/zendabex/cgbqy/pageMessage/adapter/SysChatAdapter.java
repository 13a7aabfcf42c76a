/*
 * Renders system notices as one item_sys_chat row per SysBean. Each row shows a circular app logo,
 * the formatted time, the title, the HTML content, an unread dot and a details button. Button
 * clicks go to the externally set SysListener, which decides what opens.
 */
package com.zendabex.cgbqy.pageMessage.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMessage.bean.SysBean;
import com.zendabex.cgbqy.utils.Util;

import java.util.List;

public class SysChatAdapter extends BaseQuickAdapter<SysBean, BaseViewHolder> {

    /**
     * This must be set before any details button is clicked. MChatFragment sets it in setListener,
     * which runs after the adapter is created.
     */
    private SysListener sysListener;

    public void setSysListener(SysListener sysListener) {
        this.sysListener = sysListener;
    }

    public interface SysListener {
        void showdetails(SysBean bean);
    }

    public SysChatAdapter(@Nullable List<SysBean> data) {
        super(R.layout.item_sys_chat, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SysBean item) {
        //logo
        Glide.with(mContext)
                .load(R.mipmap.logo)
                .apply(new RequestOptions().circleCrop())
                .into((ImageView) helper.getView(R.id.iv_logo));

        //时间
        helper.setText(R.id.tv_time, Util.convertTimeToFormat(item.getCreate_time() * 1000L));

        //标题
        helper.setText(R.id.tv_title, item.getTitle());

        // The content is parsed as HTML, so markup in the notice appears as styled text rather
        // than raw tags.
        helper.setText(R.id.tv_content, Html.fromHtml(item.getContent()));

        // In this adapter library, setGone's true means visible. So the red dot shows only when
        // is_read is "0" and is hidden for any other value, including null.
        if ("0".equals(item.getIs_read())) {
            helper.setGone(R.id.view_red, true);
        } else {
            helper.setGone(R.id.view_red, false);
        }

        // Likewise, the details button is hidden only for type "0", whose case in MChatFragment
        // opens nothing.
        if ("0".equals(item.getType())) {
            helper.setGone(R.id.bt_ck, false);
        } else {
            helper.setGone(R.id.bt_ck, true);
        }

        helper.getView(R.id.bt_ck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sysListener.showdetails(item);
            }
        });

    }
}
