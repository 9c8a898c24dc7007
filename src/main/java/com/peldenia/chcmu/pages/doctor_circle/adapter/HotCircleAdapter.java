/*
 * Feeds the horizontal hot-circle strip that CircleViewHolder builds for row type 1284.
 * DoctorCircleAdapter hands it a list through setData, which replaces the held list and redraws.
 * Each card then gets edge margins by position, the circle's name, description and picture, and a
 * click listener obtained from the shared callbacks.
 */
package com.peldenia.chcmu.pages.doctor_circle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.norrivia.app.utils.DensityUtil;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.doctorcircle.HotCircleEntity;
import com.peldenia.chcmu.pages.doctor_circle.listeners.CircleItemCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门圈子
 */

public class HotCircleAdapter extends RecyclerView.Adapter<HotCircleAdapter.HotCircleViewHolder> {
    /**
     * The list starts empty, so getItemCount is 0 before the first setData. setData must not be
     * given null, or getItemCount will throw.
     */
    private List<HotCircleEntity> data = new ArrayList<>();
    private final CircleItemCallbacks listener;

    @Override
    public HotCircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(HotCircleViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public HotCircleAdapter(CircleItemCallbacks listener) {
        this.listener = listener;
    }

    public HotCircleViewHolder createItemHolder(ViewGroup parent, int viewType) {
        HotCircleViewHolder holder = new HotCircleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_hot, parent, false));
        return holder;
    }

    public void bindItem(HotCircleViewHolder holder, int position) {
        // item的左右边距
        ViewGroup.MarginLayoutParams params= (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Margins are set on every bind because recycled views keep their old layout params.
        // Resetting middle items to zero stops a former edge card's margin from appearing
        // mid-strip. Example: with four cards, card 0 gets 12 dp on the left, card 3 gets 12 dp on
        // the right, and cards 1 and 2 get none. With a single card, only the left margin applies,
        // since position 0 is checked first.
        if(position==0){
            params.setMargins(DensityUtil.dp2px(holder.itemView.getContext(),12.0F),0,0,0);
            holder.itemView.setLayoutParams(params);
        }else if(position==data.size()-1){
            params.setMargins(0,0, DensityUtil.dp2px(holder.itemView.getContext(),12.0F),0);
            holder.itemView.setLayoutParams(params);
        }else{
            params.setMargins(0,0,0,0);
            holder.itemView.setLayoutParams(params);
        }
        HotCircleEntity hotCircleEntity = data.get(position);
        // When the entity or the callbacks are null, the card's text, image and click listener are
        // not updated.
        if (hotCircleEntity != null && listener != null) {
            holder.name.setText(hotCircleEntity.getTeamName());
            holder.desc.setText(hotCircleEntity.getTeamDesc());
            // The picture is requested at 144x81 dp, a 16:9 size.
            FrescoImageLoader.displayImage(holder.image, hotCircleEntity.getPicName(), ResizeOptionsUtils.fromDp(holder.image.getContext(), 144, 81));
            holder.itemView.setOnClickListener(listener.getHotCircleClickListener(hotCircleEntity));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<HotCircleEntity> data) {
        // The caller's list itself is kept rather than a copy, so later changes to it show up
        // after the next notify.
        this.data=data;
        notifyDataSetChanged();
    }

    class HotCircleViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView image;
        private TextView name;
        private TextView desc;
        public HotCircleViewHolder(View itemView) {
            super(itemView);
            image=(SimpleDraweeView) itemView.findViewById(R.id.iv_circle_hot_img);
            name=(TextView) itemView.findViewById(R.id.tv_circle_hot_name);
            desc=(TextView) itemView.findViewById(R.id.iv_circle_hot_des);
        }
    }
}
