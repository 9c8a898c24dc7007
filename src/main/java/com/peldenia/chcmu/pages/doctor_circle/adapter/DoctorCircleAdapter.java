/*
 * Drives the doctor-circle home list, a multi-type list whose rows are a header, a friends
 * shortcut block, the user's circles, hot circles with the popular-doctor heading, popular-doctor
 * ranking rows and an empty-state row. Each row type number maps to a layout registered in the
 * constructor. Holder creation stores that type so CircleViewHolder can build the nested list it
 * needs, and binding dispatches on the holder's type to one bind method. Clicks and badges come
 * from the CircleItemCallbacks passed in, which the binders query on each bind.
 */
package com.peldenia.chcmu.pages.doctor_circle.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.RankEntity;
import com.peldenia.chcmu.entities.doctorcircle.BaseDoctorCircleEntity;
import com.peldenia.chcmu.entities.doctorcircle.HotCircleEntity;
import com.peldenia.chcmu.entities.doctorcircle.MyCircleEntity;
import com.peldenia.chcmu.pages.doctor_circle.listeners.CircleItemCallbacks;

import java.util.List;

/**
 * 医生圈
 */

public class DoctorCircleAdapter extends BaseMultiItemQuickAdapter {

    private CircleItemCallbacks listener;
    // ranking icon
    private int[] rankIcons = new int[]{R.drawable.icon_circle_first, R.drawable.icon_circle_second, R.drawable.icon_circle_third};
    /**
     * Type of the holder currently being created. It is written by createDefHolder and read by
     * createBaseHolder during the same call, because createBaseViewHolder receives only the
     * inflated view.
     */
    private int viewType;

    public DoctorCircleAdapter(List<BaseDoctorCircleEntity> items, @NonNull CircleItemCallbacks listener) {
        super(items);
        this.listener = listener;
        addItemType(1281, R.layout.item_doctor_head);//头部布局
        addItemType(1282, R.layout.item_doctor_friends);//医生好友
        addItemType(1283, R.layout.item_doctor_my_circle);//我的圈子
        addItemType(1284, R.layout.item_doctor_hot_circle);//热门圈子
        addItemType(1285, R.layout.item_doctor_list);//人气医生
        addItemType(1286, R.layout.item_doctor_no_data);//没数据
        addItemType(1280, R.layout.item_doctor_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object data) {
        // Both casts rely on createBaseHolder always returning a CircleViewHolder and on every
        // list item being a BaseDoctorCircleEntity.
        bindByType((CircleViewHolder) holder, (BaseDoctorCircleEntity) data);
    }

    /**
     * 布局条目数据绑定
     *
     * @param holder
     * @param item
     */
    protected void bindByType(CircleViewHolder holder, BaseDoctorCircleEntity item) {
        // The holder's type is the one it was created with, so the nested adapter found in the
        // holder matches the binder chosen here.
        switch (holder.getItemViewType()) {
            case 1281:
                bindHead(holder, item);
                break;
            case 1282:
                bindFriends(holder, item);
                break;
            case 1283:
                bindMyCircle(holder, item);
                break;
            case 1284:
                bindHotCircle(holder, item);
                break;
            case 1285:
                bindRanking(holder, item);
                break;
            case 1286:
                bindNoData(holder, item);
                break;
            // 1280 and any unregistered type end up here and are set to GONE through convertView.
            default:
                holder.convertView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createDefHolder(parent, viewType);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return createBaseHolder(view);
    }

    protected CircleViewHolder createDefHolder(ViewGroup parent, int viewType) {
        // This must be stored before the super call, because the super call inflates the type's
        // layout and then reaches createBaseViewHolder(View), which builds the CircleViewHolder
        // from this field. Example: for type 1284 the field holds 1284 when createBaseHolder runs,
        // so the holder builds the horizontal hot-circle list.
        this.viewType = viewType;
        return (CircleViewHolder) super.onCreateDefViewHolder(parent, viewType);
    }

    protected CircleViewHolder createBaseHolder(View view) {
        // The shared listener is passed on so the nested adapters can attach click listeners for
        // their own items.
        return new CircleViewHolder(viewType, view, listener);
    }

    //头
    private void bindHead(CircleViewHolder holder, BaseDoctorCircleEntity item) {

    }

    //医生好友
    private void bindFriends(CircleViewHolder holder, BaseDoctorCircleEntity item) {
        // The heading is an included layout, so its text view is looked up inside the tag
        // container rather than by its own id on the holder.
        TextView tvTag = (TextView) holder.getView(R.id.tag_doctor_friend).findViewById(R.id.tv_doctor_common_tag);
        tvTag.setText("医生好友");

        LinearLayout llRecent = (LinearLayout) holder.getView(R.id.ll_doctor_circle_recent);
        LinearLayout llNewDoc = (LinearLayout) holder.getView(R.id.ll_doctor_circle_new_doctor);
        LinearLayout llFriend = (LinearLayout) holder.getView(R.id.ll_doctor_circle_friend);
        LinearLayout llFind = (LinearLayout) holder.getView(R.id.ll_doctor_circle_find);

        // Listeners are fetched from the callbacks on every bind, so the callbacks decide what
        // each shortcut opens.
        llRecent.setOnClickListener(listener.getRecentContactClickListener());
        llNewDoc.setOnClickListener(listener.getNewDoctorClickListener());
        llFriend.setOnClickListener(listener.getDoctorContactsClickListener());
        llFind.setOnClickListener(listener.getDiscoverDoctorClickListener());

        ImageView ivRecent = (ImageView) holder.getView(R.id.iv_doctor_circle_recent);
        ImageView ivNewDoc = (ImageView) holder.getView(R.id.iv_doctor_circle_new_doctor);
        ImageView ivFriend = (ImageView) holder.getView(R.id.iv_doctor_circle_friend);
        ImageView ivFind = (ImageView) holder.getView(R.id.iv_doctor_circle_find);

        // Only the new-doctor and recent-contact icons are handed to the callbacks for badge
        // setup.
        listener.setupCircleBadge(ivNewDoc);
        listener.setupMessageBadge(ivRecent);
    }

    //我的圈子
    private void bindMyCircle(CircleViewHolder holder, BaseDoctorCircleEntity item) {
        TextView tvTag = (TextView) holder.getView(R.id.tag_doctor_circle_mine).findViewById(R.id.tv_doctor_common_tag);
        tvTag.setText("我的圈子");
        // myCircleAdapter exists only for holders built with type 1283; otherwise the whole row is
        // hidden.
        if (null != holder.myCircleAdapter) {
            // Only the first element's type is checked before the list is handed to the adapter. A
            // null or empty list, or one that starts with another type, counts as no data.
            // Example: a list of three MyCircleEntity objects is shown and the join button is
            // hidden.
            if (null != item.getList() && item.getList().size() > 0&& item.getList().get(0) instanceof MyCircleEntity) {
                List<MyCircleEntity> entity = item.getList();
                holder.myCircleAdapter.setData(entity);
                //有数据的时候就隐藏“加入圈子button”
                holder.setGone(R.id.btn_doctor_circle_add, false);
            } else {
                //没有数据的时候就显示“加入圈子button”
                holder.setGone(R.id.btn_doctor_circle_add, true);
                // With no circles, the join button opens the circle list through the callbacks.
                holder.getView(R.id.btn_doctor_circle_add).setOnClickListener(listener.getCircleListClickListener());
            }
        } else {
            holder.convertView.setVisibility(View.GONE);
        }
    }

    //圈子热门
    private void bindHotCircle(CircleViewHolder holder, BaseDoctorCircleEntity item) {
        // This row carries two headings: the hot-circle heading with a 更多 link and the
        // popular-doctor heading with a 往期 link.
        View viewTag = holder.getView(R.id.tag_doctor_circle_hot);
        LinearLayout llTag = (LinearLayout) viewTag.findViewById(R.id.ll_doctor_tag);
        TextView tvTag = (TextView) viewTag.findViewById(R.id.tv_doctor_common_tag);
        TextView tvMore = (TextView) viewTag.findViewById(R.id.tv_doctor_common_more);

        tvTag.setText("热门圈子");
        tvMore.setText("更多");
        tvMore.setVisibility(View.VISIBLE);
        // The listener sits on the enclosing LinearLayout, so a tap anywhere on the heading bar
        // triggers it, not only a tap on the link text.
        llTag.setOnClickListener(listener.getCircleEntryClickListener());
        //人气医生
        View listTag = holder.getView(R.id.tag_doctor_list);
        LinearLayout llListTag = (LinearLayout) listTag.findViewById(R.id.ll_doctor_tag);
        TextView tvListTag = (TextView) listTag.findViewById(R.id.tv_doctor_common_tag);
        TextView tvListMore = (TextView) listTag.findViewById(R.id.tv_doctor_common_more);

        tvListTag.setText("人气医生");
        tvListMore.setText("往期");
        tvListMore.setVisibility(View.VISIBLE);
        llListTag.setOnClickListener(listener.getHistoryRankClickListener());

        //热门圈子数据
        if (null != holder.hotCircleAdapter) {
            if (null != item.getList() && item.getList().size() > 0 && item.getList().get(0) instanceof HotCircleEntity) {
                List<HotCircleEntity> entity = item.getList();
                holder.hotCircleAdapter.setData(entity);
                holder.setGone(R.id.ll_doctor_circle_hot, true);
            } else {
                holder.setGone(R.id.ll_doctor_circle_hot,false);
            }
        } else {
            holder.setGone(R.id.ll_doctor_circle_hot, false);
        }
    }

    //人气排行
    private void bindRanking(CircleViewHolder holder, BaseDoctorCircleEntity item) {
        if (null != item) {
            // Ranking rows must hold RankEntity instances; another subclass here would throw
            // ClassCastException.
            RankEntity entity = (RankEntity) item;

            // The divider shows unless the item's index in mData equals getItemCount() - 1.
            // Example: with five items, the item at index 4 gets no divider. An item that is not
            // found gives -1 and keeps its divider.
            holder.setGone(R.id.divider, positionOf(item) != getItemCount() - 1);
            int rankIndex = entity.getRankNum();
            // rankNum is a 0-based index into rankIcons: 0, 1 and 2 get the first, second and
            // third icons. A value of 3 or more gets the placeholder drawable, which the next call
            // hides. A negative value is outside the array's range.
            int rankIcon = rankIndex < 3 ? rankIcons[rankIndex] : R.drawable.transaction;
            holder.setImageResource(R.id.iv_circle_ranking_logo, rankIcon);
            holder.setGone(R.id.iv_circle_ranking_logo, rankIndex < 3);
            //点击人数是否隐藏
            holder.setGone(R.id.tv_circle_ranking_atmosphere, !TextUtils.isEmpty(entity.getOrdercount()));
            holder.setText(R.id.tv_circle_ranking_atmosphere, String.format("%s次", entity.getOrdercount()));
            holder.setText(R.id.tv_circle_ranking_doctor_name, entity.getName());
            holder.setText(R.id.tv_circle_ranking_doctor_hospital, entity.getHospital() + " " + entity.getDept());
            // The avatar is requested at 48x48 dp.
            FrescoImageLoader.displayImage((SimpleDraweeView) holder.getView(R.id.iv_circle_ranking_avatar), entity.getPhoto(), ResizeOptionsUtils.fromDp(mContext, 48, 48));
            // The listener is built per entity so the callbacks receive the doctor of this row.
            holder.getView(R.id.ll_circle_ranking_list_item).setOnClickListener(listener.getRankClickListener(entity));
        }
    }

    //暂无数据
    private void bindNoData(CircleViewHolder holder, BaseDoctorCircleEntity item) {
        // The empty-state row is visible only while the entity reports no data.
        holder.convertView.setVisibility(item.isHasData() ? View.GONE : View.VISIBLE);
    }

    private int positionOf(BaseDoctorCircleEntity item) {
        // Returns -1 for a null item or a null or empty list; otherwise it uses indexOf. indexOf
        // compares with equals, so two equal entities both resolve to the first one's index.
        return item == null || mData == null || mData.isEmpty() ? -1 : mData.indexOf(item);
    }
}
