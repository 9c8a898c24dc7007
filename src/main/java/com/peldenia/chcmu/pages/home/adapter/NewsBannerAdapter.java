/*
 * Supplies the pages of the looping banner. For n news items it reports n + 2 positions: position
 * 0 shows the last item, positions 1 to n show the items in order, and position n + 1 shows the
 * first item again. The position helpers read the current page from the LinearLayoutManager and
 * translate between adapter positions and news indices for BannerViewHolder and ScrollListener.
 */
package com.peldenia.chcmu.pages.home.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.home.NewsListEntity;

import java.util.ArrayList;
import java.util.List;

public class NewsBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private RecyclerView recyclerView;
    private List<NewsListEntity> list;
    private float width;
    private float height;
    private OnItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // There is only one view type, so viewType is ignored.
        return createBannerHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBanner((BannerImageHolder) holder, position);
    }

    public NewsBannerAdapter(Context context, RecyclerView recyclerView, float width, float height, OnItemClickListener listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        // setData clears this list and adds the caller's items, so later changes to the caller's
        // list itself are not seen here.
        list = new ArrayList();
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    public void setData(List<NewsListEntity> dataList) {
        list.clear();
        if (dataList != null) {
            // A null list leaves the banner empty.
            list.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public BannerImageHolder createBannerHolder(ViewGroup parent, int viewType) {
        return new BannerImageHolder(LayoutInflater.from(context).inflate(R.layout.item_home_banner, parent, false), width, height);
    }

    public void bindBanner(BannerImageHolder holder, int position) {
        NewsListEntity entity = getNewsAt(position);
        // Each bind gets a fresh listener, so a recycled holder reports the item it now shows.
        holder.itemView.setOnClickListener(new ItemClickListener(entity, listener));
        FrescoImageLoader.displayImage(holder.image, entity.getTitlepic());
    }

    private NewsListEntity getNewsAt(int position) {
        int realPosition = getRealPosition(position);
        return list.get(realPosition);
    }

    private int getRealPosition(int position) {
        // Worked example with 3 items: positions 0, 1, 2, 3 and 4 map to indices 2, 0, 1, 2 and 0.
        if (position == 0) {
            return list.size() - 1;
        }

        if (position == getItemCount() - 1) {
            return 0;
        }

        return position - 1;
    }

    @Override
    public int getItemCount() {
        // The two extra positions are the padding copies. An empty list gets none, so no copy ever
        // refers to a missing item.
        return list.size() == 0 ? 0 : list.size() + 2;
    }

    public int getInitialPosition() {
        // Position 1 is the first real item, and -1 signals an empty adapter.
        return getItemCount() == 0 ? -1 : 1;
    }

    public int getLastPosition() {
        return getItemCount() == 0 ? -1 : getItemCount() - 2;
    }

    public int getNextPosition() {
        if (getItemCount() == 0) {
            return -1;
        }

        // With 3 items, the next position after 3 is 1, and after 0 or 2 it is the position + 1.
        // When no item is visible, it starts at 1.
        int currentPosition = getCurrentPosition();
        if (currentPosition == -1) {
            return 1;
        }

        if (currentPosition == getItemCount() - 2) {
            return 1;
        }

        return currentPosition + 1;
    }

    public int getPreviousPosition() {
        if (getItemCount() == 0) {
            return -1;
        }

        // This mirrors getNextPosition: from position 1 it wraps to the last real item at count -
        // 2.
        int currentPosition = getCurrentPosition();
        if (currentPosition == -1) {
            return 1;
        }

        if (currentPosition == 1) {
            return getItemCount() - 2;
        }

        return currentPosition - 1;
    }

    public int getCurrentPosition() {
        int position = -1;
        try {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (manager == null) {
                return -1;
            }

            // If no page is fully visible, the first partly visible one is used instead. A value
            // of -1 means nothing is laid out.
            position = manager.findFirstCompletelyVisibleItemPosition();
            if (position == -1) {
                position = manager.findFirstVisibleItemPosition();
                if (position == -1) {
                    return -1;
                }
            }
        } catch (ClassCastException e) {
            // A layout manager of another type gives position 0.
            e.printStackTrace();
            return 0;
        }

        return position;
    }

    public int getCurrentNewsIndex() {
        int position = getCurrentPosition();

        if (position == -1) {
            return -1;
        }

        // Maps the visible adapter position to an index into the news list, so a padding copy
        // reports the item it copies.
        return getRealPosition(position);
    }

    public int getDataCount() {
        return list.size();
    }

    /**
     * Sizes the image to the width and height computed by BannerViewHolder, so every page has the
     * same fixed size.
     */
    static class BannerImageHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;

        public BannerImageHolder(View itemView, float width, float height) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_image);
            ViewGroup.LayoutParams params = image.getLayoutParams();
            params.width = (int) width;
            params.height = (int) height;
            image.setLayoutParams(params);
        }

    }

    private class ItemClickListener implements View.OnClickListener {

        private NewsListEntity news;
        private OnItemClickListener listener;

        public ItemClickListener(NewsListEntity news, OnItemClickListener listener) {
            this.news = news;
            this.listener = listener;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // A null listener makes taps do nothing.
            if (listener != null) {
                listener.onItemClick(news);
            }
        }
    }

    public interface OnItemClickListener {

        void onItemClick(NewsListEntity news);

    }

}
