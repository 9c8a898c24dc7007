/*
 * Feeds the vertical my-circle list that CircleViewHolder builds for row type 1283.
 * DoctorCircleAdapter supplies items through setData. Each row shows the circle's title, picture
 * and optional hot count, hides its divider when it is last, and takes its click listener from the
 * shared callbacks.
 */
package com.peldenia.chcmu.pages.doctor_circle.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.doctorcircle.MyCircleEntity;
import com.peldenia.chcmu.pages.doctor_circle.listeners.CircleItemCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人圈子
 */

public class MyCircleAdapter extends RecyclerView.Adapter<MyCircleAdapter.MyCircleViewHolder> {

    /**
     * The list is empty until setData runs, so no rows show. setData must not receive null, since
     * getItemCount reads its size.
     */
    private List<MyCircleEntity> data = new ArrayList<>();
    private CircleItemCallbacks listener;

    public MyCircleAdapter(CircleItemCallbacks listener) {
        this.listener = listener;
    }

    public MyCircleViewHolder createItemHolder(ViewGroup parent, int viewType) {
        MyCircleViewHolder holder = new MyCircleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_mine, parent, false));
        return holder;
    }

    public void bindItem(MyCircleViewHolder holder, int position) {
        MyCircleEntity item = data.get(position);
        // Rows with a null entity or missing callbacks are left as they were. Example: with three
        // circles, rows 0 and 1 keep their divider and row 2 hides it.
        if (item != null && listener != null) {
            //隐藏分割线
            holder.divider.setVisibility(position==data.size()-1?View.GONE:View.VISIBLE);
            //隐藏点击人数
            holder.hotNum.setVisibility(!TextUtils.isEmpty(item.getTeamAtmosphere())?View.VISIBLE:View.GONE);
            // An empty or null atmosphere hides the count. The text is still set, so a recycled
            // row never keeps an old value.
            holder.hotNum.setText(item.getTeamAtmosphere());

            holder.title.setText(item.getTeamName());
            // The picture is requested at 112x63 dp, the same 16:9 shape as the hot-circle cards
            // at a smaller size.
            FrescoImageLoader.displayImage(holder.image, item.getPicName(), ResizeOptionsUtils.fromDp(holder.image.getContext(), 112, 63));
            holder.layout.setOnClickListener(listener.getMyCircleClickListener(item));
        }

    }


    @Override
    public MyCircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MyCircleViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    public void setData(List<MyCircleEntity> data){
        // The caller's list is held directly, and all rows are redrawn.
        this.data=data;
        notifyDataSetChanged();
    }

    /**
     * The row's views are looked up once when the row is inflated, so binding makes no
     * findViewById calls.
     */
    class MyCircleViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;//item布局
        private SimpleDraweeView image;
        private TextView title;
        private TextView hotNum;
        private View divider;//分割线

        public MyCircleViewHolder(View itemView) {
            super(itemView);

            layout = (LinearLayout) itemView.findViewById(R.id.ll_my_circle);
            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_my_circle_img);
            title = (TextView) itemView.findViewById(R.id.tv_my_circle_title);
            hotNum = (TextView) itemView.findViewById(R.id.tv_my_circle_hot_num);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
