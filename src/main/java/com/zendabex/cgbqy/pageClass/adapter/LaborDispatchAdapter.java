/*
 * Binds LaborBean rows and hands every user action to the one SettleListener given by setListener:
 * selection changes, pictures, résumé, salary grant and dialling. type is fixed at construction
 * and decides which of the checkbox and the grant button is visible. The handlers call the
 * listener without a null check, so it must be set before the user interacts with any row.
 */
package com.zendabex.cgbqy.pageClass.adapter;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageClass.bean.LaborBean;
import com.zendabex.cgbqy.utils.Util;

import java.util.List;

/**
 * Applicants of a labour dispatch. Type 0 (to confirm) rows can be selected; type 1 (confirmed)
 * rows also open the worker's salary grants. Every row opens the worker's pictures and résumé, and
 * the phone dials.
 */
public class LaborDispatchAdapter extends BaseQuickAdapter<LaborBean, BaseViewHolder> {
    private SettleListener listener;
    /**
     * 0 shows the checkbox and 1 the grant button; any other value shows neither.
     */
    private int type;

    public LaborDispatchAdapter(List<LaborBean> data, int type) {
        super(R.layout.item_labor_dispatch, data);
        this.type = type;
    }

    public void setListener(SettleListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, LaborBean item) {
        Glide.with(mContext)
                .load(Util.img(item.getHead_image()))
                .apply(new RequestOptions().circleCrop())
                .error(R.mipmap.logo)
                .into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.getTrue_name());
        helper.setText(R.id.tv_phone, item.getPhone());
        helper.setText(R.id.tv_time, item.getCreate_time());
        // Here setGone(id, true) shows the view, so the checkbox appears only for type 0 and the
        // grant button only for type 1.
        helper.setGone(R.id.checkbox, type == 0);
        helper.setGone(R.id.btn_grant, type == 1);
        AppCompatCheckBox checkbox = helper.getView(R.id.checkbox);
        // The checked state is restored from the bean on every bind. Nothing in the adapter
        // changes that flag, so the listener has to keep it in step for selections to survive
        // recycling.
        checkbox.setChecked(item.isSel());
        // Reports the holder's layout position at the time of the change, which indexes the
        // current data.
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> listener.sel(helper.getLayoutPosition(), isChecked));
        helper.getView(R.id.btn_pic).setOnClickListener(v -> listener.seePic(item.getId(), item.getUser_id()));
        // type is passed through so the listener knows which list the row belongs to.
        helper.getView(R.id.btn_jl).setOnClickListener(v -> listener.seejl(item.getId(), item.getUser_id(), type));
        helper.getView(R.id.btn_grant).setOnClickListener(v -> listener.laborGrant(item.getId(), item.getUser_id(), type));
        // Tapping the phone text passes the number to call().
        helper.getView(R.id.tv_phone).setOnClickListener(v -> listener.call(item.getPhone()));
    }

    public interface SettleListener {
        void sel(int position, boolean isChecked);

        void seePic(String id, String userid);

        void seejl(String id, String userid, int type);

        void laborGrant(String id, String userid, int type);

        void call(String phone);
    }
}
