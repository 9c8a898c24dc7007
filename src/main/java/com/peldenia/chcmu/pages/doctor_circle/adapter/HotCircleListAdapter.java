/*
 * Binds a single-layout list of hot circles. Each HotCircleEntity fills a row with its name,
 * description, watch count and picture, and the row's click opens the circle's page through
 * HotCircleClickListener.
 */
package com.peldenia.chcmu.pages.doctor_circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.doctorcircle.HotCircleEntity;

import java.util.List;

public class HotCircleListAdapter extends BaseQuickAdapter {

    public HotCircleListAdapter(List<HotCircleEntity> datas) {
        super(R.layout.item_doctor_circle_list, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object data) {
        // Every item is cast to HotCircleEntity, so the list must hold only that type.
        bindHotCircle(holder, (HotCircleEntity) data);
    }

    protected void bindHotCircle(BaseViewHolder holder, HotCircleEntity entity) {
        if (null != entity) {
            holder.setText(R.id.tv_circle_all_name, entity.getTeamName());
            holder.setText(R.id.tv_circle_all_des, entity.getTeamDesc());
            holder.setText(R.id.tv_circle_all_watch_num, String.valueOf(entity.getTeamAtmosphere()));

            // The picture is requested at 128x72 dp, a 16:9 size.
            FrescoImageLoader.displayImage((SimpleDraweeView) holder.getView(R.id.iv_circle_all_img), entity.getPicName(), ResizeOptionsUtils.fromDp(mContext, 128, 72));

            // A new listener is created on each bind so it carries the entity of the row currently
            // shown in this recycled view.
            holder.getView(R.id.ll_circle_all).setOnClickListener(new HotCircleClickListener(this, entity));
        }
    }

    private int positionOf(HotCircleEntity item) {
        return item == null || mData == null || mData.isEmpty() ? -1 : mData.indexOf(item);
    }
}
