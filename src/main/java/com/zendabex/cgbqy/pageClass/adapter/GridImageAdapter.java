/*
 * Shows the picked LocalMedia items as a grid plus a trailing add cell. getItemCount adds that
 * cell only while fewer than selectMax items are picked. onBindViewHolder treats the position
 * equal to list.size() as the add cell, wires it to the listener and clears its image. Every other
 * position loads the compressed path when compression has run, and the original path otherwise.
 * setList replaces the list reference without notifying, so callers must notify afterwards.
 */
package com.zendabex.cgbqy.pageClass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.zendabex.cgbqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked pictures as a grid, with an "add" cell after them while fewer than the maximum are
 * picked; tapping that cell calls the listener.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private final Context context;
    private final onAddPicClickListener mOnAddPicClickListener;
    /**
     * Starts empty so getItemCount works before setList is called.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Nine pictures at most unless setSelectMax changes it.
     */
    private int selectMax = 9;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        // Not followed by a notify, so a changed limit shows after the caller's next notify.
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9 and 4 picked there are 5 cells, the last being add. With 9 picked there
        // are 9 cells and no add cell. If the limit is lowered below the number picked, all picked
        // items still show.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the extra cell can have this position, and it exists only when getItemCount added
        // it.
        boolean add = position == list.size();
        holder.add.setVisibility(add ? View.VISIBLE : View.GONE);
        // Picture cells get a null listener because holders are recycled between the add position
        // and picture positions.
        holder.add.setOnClickListener(add ? v -> mOnAddPicClickListener.onAddPicClick() : null);
        if (add) {
            // Clears any picture a recycled holder still shows.
            holder.image.setImageDrawable(null);
        } else {
            LocalMedia media = list.get(position);
            // Uses the compressed file once compression has produced one, which keeps the preview
            // matching what will be uploaded.
            Glide.with(context).load(media.isCompressed() ? media.getCompressPath() : media.getPath()).into(holder.image);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View add;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_img);
            add = view.findViewById(R.id.tv_add);
        }
    }
}
