/*
 * Shows notifications as a paged banner with a dot indicator inside one row of the home list, and
 * reports taps on a page to a BannerItemListener. setNotifications hands the data to BannerAdapter
 * and rebinds the indicator. startAutoScroll and stopAutoScroll drive the indicator's loop.
 * destroy releases both widgets and nulls them, so later calls to those methods do nothing. Each
 * page's image view carries its notification as a tag, and the click handler copies it into the
 * adapter before BannerItemClickListener reads it.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.child.NotificationEntity;
import com.welnevik.widget.BannerCirclePageIndicator;
import com.welnevik.widget.PagerRecyclerAdapter;
import com.welnevik.widget.PagerRecyclerView;

import java.util.List;

public class BannerHolder extends RecyclerView.ViewHolder {
    private PagerRecyclerView pagerRecyclerView;
    private BannerCirclePageIndicator pageIndicator;
    private BannerAdapter adapter;

    public BannerHolder(ViewGroup parent, final BannerItemListener listener) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_child_home_banner_parent, parent, false));

        setupViews(listener);
    }

    /**
     * Looks up both widgets by id. The layout must contain them with these types, or the casts
     * fail.
     */
    private void setupViews(final BannerItemListener listener) {
        pagerRecyclerView = (PagerRecyclerView) itemView.findViewById(R.id.pagerRecyclerView);
        pageIndicator = (BannerCirclePageIndicator) itemView.findViewById(R.id.page_indicator);
        adapter = new BannerAdapter(listener);
        pagerRecyclerView.setAdapter(adapter);
    }

    /**
     * The indicator is torn down before the pager. The adapter is kept, so setNotifications still
     * updates its data after destroy, but the indicator is no longer rebound.
     */
    public void destroy() {
        if (pageIndicator != null) {
            pageIndicator.onDestroy();
            pageIndicator = null;
        }
        if (pagerRecyclerView != null) {
            pagerRecyclerView.destroy();
            pagerRecyclerView = null;
        }
    }

    public void startAutoScroll() {
        if (pageIndicator != null) {
            pageIndicator.startLoop();
        }
    }

    public void stopAutoScroll() {
        if (pageIndicator != null) {
            pageIndicator.stopLoop();
        }
    }

    public void setNotifications(List<NotificationEntity> dataSet) {
        // A null list changes nothing; the banner keeps its previous pages.
        if (dataSet != null) {
            // The indicator is bound with at least one page: an empty list gives a count of 1, and
            // a list of 4 gives 4.
            int count = dataSet.size() >= 1 ? dataSet.size() : 1;
            adapter.setNewData(dataSet);
            updateIndicator(count);
        }
    }

    private void updateIndicator(int count) {
        // After destroy both widgets are null, so this check turns the call into a no-op.
        if (pageIndicator != null && pagerRecyclerView != null && adapter != null) {
            pageIndicator.bindRecyclerView(pagerRecyclerView, count);
        }
    }

    public interface BannerItemListener {
        void onItemClick(NotificationEntity notification);
    }

    class BannerAdapter extends PagerRecyclerAdapter<NotificationEntity> {
        BannerItemListener listener;
        /**
         * Holds the item from the most recent bind call; a click first sets it to the tapped
         * page's item, which BannerItemClickListener then reports.
         */
        NotificationEntity notification;

        public BannerAdapter(BannerItemListener listener) {
            super(1);
            this.listener = listener;
        }

        @Override
        public PagerRecyclerView.PagerItemHolder createPageItem(Context context, ViewGroup parent, View view, int position) {
            View itemView = inflateView(context, R.layout.item_child_home_banner);
            // The holder's constructor installs its own click listener, so it is built before ours.
            PagerRecyclerView.PagerItemHolder itemHolder = new PagerRecyclerView.PagerItemHolder(itemView, position);
            final BannerItemClickListener clickListener = new BannerItemClickListener(this);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set in bindItem identifies this page's item. Copying it into
                    // notification first makes BannerItemClickListener report the tapped page
                    // rather than whichever page was bound last.
                    notification = (NotificationEntity) v.findViewById(R.id.iv_image).getTag(R.id.iv_image);
                    clickListener.onClick(v);
                }
            });
            return itemHolder;
        }

        @Override
        public void bindItem(PagerViewHolder viewHolder, PagerRecyclerView.PagerItemHolder holder, NotificationEntity item, int pageIndex, int row, int column) {
            notification = item;
            SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.iv_image);
            // The tag is keyed by the view's own id, and the click handler reads it back with the
            // same key.
            imageView.setTag(R.id.iv_image, item);
            FrescoImageLoader.displayImage(imageView, item.getTitlepic());
        }

        @Override
        public void bindEmptyItem(PagerViewHolder viewHolder, PagerRecyclerView.PagerItemHolder holder, int pageIndex, int row) {
        }
    }
}
