/*
 * Binds PTaxBean rows: the name, income and tax as one text, and a button whose label and handler
 * depend on whether the certificate exists locally. Both handlers hand the bean to mListener. The
 * local check runs in convert, so a finished download changes a row's button only after that row
 * is bound again, for example after a notify.
 */
package com.zendabex.cgbqy.pageClass.adapter;

import android.os.Environment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageClass.bean.PTaxBean;
import com.zendabex.cgbqy.utils.Util;

import java.io.File;
import java.util.List;

/**
 * Personal tax certificates of a task. A certificate already saved under cgb/ (by the last segment
 * of its individual_file) offers to open it, any other to download it.
 */
public class PTaxAdapter extends BaseQuickAdapter<PTaxBean, BaseViewHolder> {
    private PTaxListener mListener;

    public PTaxAdapter(List<PTaxBean> data) {
        super(R.layout.item_ptax, data);
    }

    public void setmListener(PTaxListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PTaxBean item) {
        helper.setText(R.id.tv_name, item.getName() + "  收入¥" + item.getMoney() + "  个税¥" + item.getTax());
        // The last path segment becomes the local file name: "a/b/c.pdf" gives "c.pdf", and a
        // value without "/" is used whole.
        String[] segments = item.getIndividual_file().split("/");
        // The path is the external storage root, a separator, then "/cgb/" and the name. A root of
        // "/storage/emulated/0" therefore gives "/storage/emulated/0//cgb/c.pdf", which names the
        // same file as a single slash.
        if (Util.fileIsExists(Environment.getExternalStorageDirectory() + File.separator + "/cgb/" + segments[segments.length - 1])) {
            helper.setText(R.id.btn_down, "打  开");
            helper.getView(R.id.btn_down).setOnClickListener(v -> mListener.openfile(item));
        } else {
            helper.setText(R.id.btn_down, "下  载");
            helper.getView(R.id.btn_down).setOnClickListener(v -> mListener.down(item));
        }
    }

    public interface PTaxListener {
        void openfile(PTaxBean file);

        void down(PTaxBean file);
    }
}
