/*
 * Shows download records as rows and sends each row button's tap to a DownListener. The tap opens
 * a local copy when one exists and downloads the file otherwise. Only records whose tag is "0" are
 * checked against local storage; any other tag always shows the download action. The listener must
 * be set with setmListener before a button is tapped, because the click handlers call it without a
 * null check.
 */
package com.zendabex.cgbqy.pageMine.adapter;

import android.os.Environment;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMine.bean.DownBean;
import com.zendabex.cgbqy.utils.Util;

import java.io.File;
import java.util.List;

/**
 * name：下载
 */
public class DownAdapter extends BaseQuickAdapter<DownBean, BaseViewHolder> {
    /**
     * Receives the row actions. It is null until setmListener is called.
     */
    private DownListener mListener;

    public void setmListener(DownListener mListener) {
        this.mListener = mListener;
    }

    public DownAdapter(List<DownBean> datas) {
        super(R.layout.item_down, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DownBean item) {

        helper.setText(R.id.tv_title, item.getTitle() + "：");
        helper.setText(R.id.tv_filename, item.getFile_name());
        helper.setText(R.id.tv_time, item.getCreate_time());

        // Every branch sets both the button text and its listener, because a recycled row view
        // would otherwise keep the previous row's action.
        if ("0".equals(item.getTag())) {
            // The path is the external storage root, then a cgb folder, then the last segment of
            // file_url split on "/". For example, file_url "a/b/report.pdf" checks for report.pdf
            // in that folder.
            if (Util.fileIsExists(Environment.getExternalStorageDirectory() + File.separator + "/cgb/" + item.getFile_url().split("/")[item.getFile_url().split("/").length - 1])) {
                helper.setText(R.id.btn_down, "打  开");
                helper.getView(R.id.btn_down).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.openfile(item);
                    }
                });
            } else {
                helper.setText(R.id.btn_down, "下  载");
                helper.getView(R.id.btn_down).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.down(item);
                    }
                });
            }
        }else {
            helper.setText(R.id.btn_down, "下  载");
            helper.getView(R.id.btn_down).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.down(item);
                }
            });
        }

    }


    /**
     * Implemented by the host screen; both methods receive the bean of the row that was tapped.
     */
    public interface DownListener {
        void down(DownBean item);

        void openfile(DownBean item);

    }

}
