/*
 * Drives a home list of exactly two rows: a banner row at position 0 and a category grid row at
 * position 1. Each position maps to a fixed view type, and each view type to one holder class, so
 * changing COUNT or the positions means changing all three switches. Data arrives through
 * setBannerData and setCategory, which store it and request a rebind. The bind step then reads the
 * stored entities into the holders. Attach and detach callbacks start and stop the motion of any
 * BannerHolder or NotificationViewHolder, and releaseViews tears down the banner and drops held
 * references.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.peldenia.chcmu.entities.chcmu.LiveVideoCategory;
import com.peldenia.chcmu.entities.child.ChildHomeEntity;
import com.peldenia.chcmu.entities.child.NotificationEntity;
import com.peldenia.chcmu.pages.child.home.section.NotificationViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_BANNER = 1;
    public static final int TYPE_ALLIED_UNITS = 2;
    public static final int COUNT = 2;
    public static final int POSITION_BANNER = 0;
    public static final int POSITION_ALLIED_UNITS = 1;
 /**
  * Set to null by releaseViews.
  */
 private ChildHomeEntity homeEntity = new ChildHomeEntity();
    /**
     * Starts empty, so the grid row is bound with no children until setCategory is called.
     */
    private LiveVideoCategory categoryEntity = new LiveVideoCategory();
    private List<LiveVideoCategory> alliedUnitsEntities = new ArrayList<LiveVideoCategory>();
    private BannerImageHolder.BannerImageListener bannerListener;
    private AlliedUnitsHolder.AlliedUnitsListener alliedUnitsListener;

    public HomeAdapter(BannerImageHolder.BannerImageListener bannerListener, AlliedUnitsHolder.AlliedUnitsListener alliedUnitsListener) {
        this.bannerListener = bannerListener;
        this.alliedUnitsListener = alliedUnitsListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder item;
        switch (viewType) {
            case TYPE_BANNER:
                item = new BannerImageHolder(parent, bannerListener);
                break;

            case TYPE_ALLIED_UNITS:
                item = new AlliedUnitsHolder(parent, alliedUnitsListener);
                break;

            default:
                // Reached when getItemViewType returns -1, which it does for any position other
                // than 0 and 1.
                throw new RuntimeException("item type not found!");
        }
        return item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_BANNER:
                homeEntity.getNewsListEntities();
                ((BannerImageHolder) holder).setTitle(" ");
                break;
            case TYPE_ALLIED_UNITS:
                // The grid shows the children minus the first one: children [A, B, C] become [B,
                // C]. Working on a copy keeps the removal out of the entity's own list. Null
                // children give null, which AlliedUnitsHolder ignores, leaving its previous cells.
                alliedUnitsEntities=categoryEntity.getChildren()==null?null:new ArrayList<LiveVideoCategory>(categoryEntity.getChildren());
                if(alliedUnitsEntities!=null&&alliedUnitsEntities.size()>0){
                    alliedUnitsEntities.remove(0);
                }
                ((AlliedUnitsHolder) holder).setCategories(alliedUnitsEntities);
                break;

            default:
        }
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks an unknown position, and onCreateViewHolder throws for it.
        int type = -1;
        switch (position) {
            case POSITION_BANNER:
                type = TYPE_BANNER;
                break;

            case POSITION_ALLIED_UNITS:
                type = TYPE_ALLIED_UNITS;
                break;

            default:
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return COUNT;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Starting motion here and stopping it on detach keeps flipping and scrolling running only
        // for rows on screen.
        if (holder instanceof NotificationViewHolder) {
            ((NotificationViewHolder) holder).startFlipping();
        }
        if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).startAutoScroll();
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof NotificationViewHolder) {
            ((NotificationViewHolder) holder).stopFlipping();
        }
        if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).stopAutoScroll();
        }
        super.onViewDetachedFromWindow(holder);
    }

    public void releaseViews(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // findViewHolderForAdapterPosition returns null when the row is not laid out, and then
            // nothing is destroyed.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(HomeAdapter.POSITION_BANNER);
            if (holder != null && holder instanceof BannerHolder) {
                ((BannerHolder) holder).destroy();
            }
            RecyclerView.ViewHolder notificationHolder = recyclerView.findViewHolderForAdapterPosition(HomeAdapter.POSITION_BANNER);
            if (notificationHolder != null && notificationHolder instanceof NotificationViewHolder) {
                ((NotificationViewHolder) notificationHolder).destroy();
            }
            // The listeners are cleared too, so holders created after this get null listeners.
            homeEntity = null;
            bannerListener = null;
            alliedUnitsListener = null;
        }
    }

    public void startBannerScroll(RecyclerView recyclerView) {
        // Both scroll methods act only on a BannerHolder that is currently laid out at position 0.
        if (recyclerView != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(HomeAdapter.POSITION_BANNER);
            if (holder != null && holder instanceof BannerHolder) {
                ((BannerHolder) holder).startAutoScroll();
            }
        }
    }

    public void stopBannerScroll(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(HomeAdapter.POSITION_BANNER);
            if (holder != null && holder instanceof BannerHolder) {
                ((BannerHolder) holder).stopAutoScroll();
            }
        }
    }

    public void setBannerData(List<NotificationEntity> dataSet) {
        // Null data keeps the old list, but row 0 is still rebound.
        if(dataSet!=null){
            homeEntity.setNewsListEntities(dataSet);
        }
        notifyItemChanged(0);

    }

    public void setCategory(LiveVideoCategory dataSet) {
        // A null category is ignored. Otherwise both rows are rebound, and the grid reads the new
        // children.
        if (dataSet != null) {
            categoryEntity=dataSet;
            notifyDataSetChanged();

        }
    }
}
