/*
 * RecyclerView adapter listing preview photos, where each row is a single Drawee view. The row's
 * image is loaded from the photo URL, and its selected state mirrors the checked flag. The adapter
 * itself is the click listener for every row and forwards the raw view to the item click listener,
 * so the receiver must work out the position and update the checked flags. setList only swaps the
 * reference, so after changing the list or the flags the caller must call a notify method.
 */
package com.welsalio.zzznzjz.view.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welsalio.zzznzjz.R;
import com.welsalio.zzznzjz.bean.preview.PreviewPhotoBean;
import com.welsalio.zzznzjz.module.editphoto.EditPhotoListener;
import com.welsalio.zzznzjz.utils.fresco.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One item per photo, each in its background colour; the checked one is shown selected.
 */
public class PhotoColorAdapter extends RecyclerView.Adapter<PhotoColorAdapter.ViewHolder> implements View.OnClickListener {
    private final Context context;
    /**
     * Starts empty so getItemCount works before setList is called.
     */
    private List<PreviewPhotoBean> list = new ArrayList<>();
    private EditPhotoListener editPhotoListener;
    private ItemListeners.OnItemClickListener onItemClickListener;

    public PhotoColorAdapter(Context context) {
        this.context = context;
    }

    public void setEditPhotoListener(EditPhotoListener editPhotoListener) {
        this.editPhotoListener = editPhotoListener;
    }

    public void setOnItemClickListener(ItemListeners.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(List<PreviewPhotoBean> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo_color, parent, false);
        // One shared listener serves all rows; a click with no item listener set does nothing.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PreviewPhotoBean photo = list.get(position);
        ImageLoader.getInstance().loadImage(holder.photoView, photo.getPhotoUrl());
        holder.photoView.setSelected(photo.getChekedStatus() == 1);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView photoView;

        ViewHolder(View itemView) {
            super(itemView);
            // The inflated layout's root must be a SimpleDraweeView, or this cast fails.
            photoView = (SimpleDraweeView) itemView;
        }
    }
}
