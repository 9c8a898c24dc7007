/*
 * Lays out the home page as exactly four fixed rows: banner, notification marquee, units title and
 * units grid, each with its own view type and holder. All row data lives in one ChildHomeEntity.
 * Each setter updates part of it and notifies its row, and onBindViewHolder reads it back by
 * position. Attach and detach callbacks start and stop the banner scroll and marquee flipping, and
 * the public start/stop helpers do the same for rows that are currently laid out. release must
 * come last: it destroys the banner and marquee holders and sets data to null, which the setters
 * and onBindViewHolder dereference.
 */
package com.peldenia.chcmu.pages.child.home.section;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.peldenia.chcmu.entities.child.ChildHomeEntity;
import com.peldenia.chcmu.entities.child.NotificationEntity;
import com.peldenia.chcmu.entities.child.UnitEntity;
import com.peldenia.chcmu.entities.child.UnitsEntity;

import java.util.List;

/**
 * 首页数据结构 <pre>
 *     0 banner
 *     1 公告
 *     2 协作机构引述
 *     3 xx协作机构列表
 * </pre>
 */

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemCount always returns this, so the valid positions are 0 to 3.
     */
    public static final int COUNT = 4;

    public static final int POSITION_BANNER = 0;
    public static final int POSITION_NOTIFICATION = 1;
    public static final int POSITION_TITLE = 2;
    public static final int POSITION_UNITS = 3;

    /**
     * View types are not the positions: getItemViewType maps position n to type n + 1, for example
     * position 2 to TYPE_TITLE (3).
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_NOTIFICATION = 2;
    public static final int TYPE_TITLE = 3;
    public static final int TYPE_UNITS = 4;

    /**
     * Starts non-null so setters can run before any load. Only release sets it to null.
     */
    private ChildHomeEntity data = new ChildHomeEntity();

    private BannerViewHolder.BannerItemListener bannerListener;
    private NotificationViewHolder.NotificationListener notificationListener;
    private TitleViewHolder.MoreClickListener titleListener;
    private AlliedUnitsViewHolder.UnitClickListener unitsListener;

    public HomeAdapter(BannerViewHolder.BannerItemListener bannerListener,
                       NotificationViewHolder.NotificationListener notificationListener,
                       TitleViewHolder.MoreClickListener titleListener,
                       AlliedUnitsViewHolder.UnitClickListener unitsListener) {
        this.bannerListener = bannerListener;
        this.notificationListener = notificationListener;
        this.titleListener = titleListener;
        this.unitsListener = unitsListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        switch (viewType){
            case TYPE_BANNER:
                holder = new BannerViewHolder(parent,bannerListener);
                break;
            case TYPE_NOTIFICATION:
                holder = new NotificationViewHolder(parent,notificationListener);
                break;
            case TYPE_TITLE:
                holder = new TitleViewHolder(parent,titleListener);
                break;
            case TYPE_UNITS:
                holder = new AlliedUnitsViewHolder(parent,unitsListener);
                break;
            default:
                // Reached only for a type outside 1 to 4, such as the -1 that getItemViewType
                // returns for positions past 3.
                throw new RuntimeException("item type not found!");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is derived from the position, so each cast matches the holder
        // onCreateViewHolder built for that type.
        switch (getItemViewType(position)) {
            case TYPE_BANNER:
                List<NotificationEntity> newsList = data.getNewsListEntities();
                ((BannerViewHolder) holder).setNotifications(newsList);
                break;
            case TYPE_NOTIFICATION:
                List<NotificationEntity> notifications = data.getNotificationEntities();
                ((NotificationViewHolder) holder).setNotifications(notifications);
                break;
            case TYPE_TITLE:
                ((TitleViewHolder) holder).setTitle(data.getAlliedUnitstTile());
                break;
            case TYPE_UNITS:
                List<UnitEntity> units = data.getAlliedUnitsEntities();
                ((AlliedUnitsViewHolder) holder).setUnits(units);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Stays -1 for any position outside 0 to 3.
        int type = -1;
        switch (position){
            case 0:
                type = TYPE_BANNER;
                break;
            case 1:
                type = TYPE_NOTIFICATION;
                break;
            case 2:
                type = TYPE_TITLE;
                break;
            case 3:
                type = TYPE_UNITS;
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return COUNT;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Resumes animation each time the row comes on screen, including after it scrolls back
        // into view.
        if (holder instanceof NotificationViewHolder){
            ((NotificationViewHolder) holder).startFlipping();
        }
        if (holder instanceof BannerViewHolder){
            ((BannerViewHolder) holder).startAutoScroll();
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Halts animation while the row is off screen.
        if (holder instanceof NotificationViewHolder){
            ((NotificationViewHolder) holder).stopFlipping();
        }
        if (holder instanceof BannerViewHolder){
            ((BannerViewHolder) holder).stopAutoScroll();
        }
        super.onViewDetachedFromWindow(holder);
    }

    public void release(RecyclerView recyclerView){
        if (recyclerView != null){
            // This returns null when the row is not currently laid out; in that case its holder is
            // not destroyed.
            RecyclerView.ViewHolder banner = recyclerView.findViewHolderForAdapterPosition(POSITION_BANNER);
            if (banner != null && banner instanceof BannerViewHolder){
                ((BannerViewHolder) banner).destroy();
            }
            RecyclerView.ViewHolder notification = recyclerView.findViewHolderForAdapterPosition(POSITION_NOTIFICATION);
            if (notification != null && notification instanceof NotificationViewHolder){
                ((NotificationViewHolder) notification).destroy();
            }
            data = null;
            bannerListener = null;
            notificationListener = null;
            titleListener = null;
            unitsListener = null;
        }
    }

    /**
     * Restarts the marquee of the visible notification row. Does nothing if that row is not laid
     * out.
     */
    public void startNotificationFlipping(RecyclerView recyclerView){
        if (recyclerView != null){
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(POSITION_NOTIFICATION);
            if (viewHolder != null && viewHolder instanceof NotificationViewHolder){
                ((NotificationViewHolder) viewHolder).startFlipping();
            }
        }
    }

    public void stopNotificationFlipping(RecyclerView recyclerView){
        if (recyclerView != null){
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(POSITION_NOTIFICATION);
            if (viewHolder != null && viewHolder instanceof NotificationViewHolder){
                ((NotificationViewHolder) viewHolder).stopFlipping();
            }
        }
    }

    /**
     * Same as the notification helpers, but for the banner row's auto scroll.
     */
    public void startBannerAutoScroll(RecyclerView recyclerView){
        if (recyclerView != null){
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(POSITION_BANNER);
            if (viewHolder != null && viewHolder instanceof BannerViewHolder){
                ((BannerViewHolder) viewHolder).startAutoScroll();
            }
        }
    }

    public void stopBannerAutoScroll(RecyclerView recyclerView){
        if (recyclerView != null){
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(POSITION_BANNER);
            if (viewHolder != null && viewHolder instanceof BannerViewHolder){
                ((BannerViewHolder) viewHolder).stopAutoScroll();
            }
        }
    }

    public void setNewsList(List<NotificationEntity> newsList){
        // A null list keeps the previous news, but the banner row is still refreshed.
        if (newsList != null){
            data.setNewsListEntities(newsList);
        }
        notifyItemChanged(POSITION_BANNER);
    }

    public void setNotificationList(List<NotificationEntity> notifications){
        if (notifications != null){
            data.setNotificationEntities(notifications);
        }
        // Only the notification row is rebound.
        notifyItemChanged(POSITION_NOTIFICATION);
    }

    /**
     * A null entity changes nothing and triggers no refresh. A blank title keeps the old title,
     * and a null unit list keeps the old units. A non-null list is copied into the entity's
     * existing list. notifyDataSetChanged then rebinds all four rows, not just the title and grid.
     */
    public void setUnits(UnitsEntity entity){
        if (entity != null){
            final String title = entity.getTitle();
            if (!TextUtils.isEmpty(title)){
                data.setAlliedUnitstTile(title);
            }
            List<UnitEntity> unitList = entity.getUnitList();
            if (unitList != null){
                data.getAlliedUnitsEntities().clear();
                data.getAlliedUnitsEntities().addAll(unitList);
            }
            this.notifyDataSetChanged();
        }
    }
}
