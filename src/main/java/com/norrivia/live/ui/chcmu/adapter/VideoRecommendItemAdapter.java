/*
 * Shows a list of recommended videos, each with a cover image and a name, and reports taps to a
 * listener given at construction. setData replaces the adapter's own list and refreshes it. Each
 * bind attaches a new click handler that holds that row's item, so the listener receives the entry
 * itself rather than a position.
 */
package com.norrivia.live.ui.chcmu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.live.R;
import com.norrivia.live.entity.VideoRecommendItem;

import java.util.ArrayList;
import java.util.List;

public class VideoRecommendItemAdapter extends RecyclerView.Adapter<VideoRecommendItemAdapter.Holder> {

    private Context context;
    private List<VideoRecommendItem> list;
    private OnItemClickListener onItemClickListener;

    public VideoRecommendItemAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        list = new ArrayList<>();
    }

    /**
     * Entries are copied into the adapter's own list, so later changes to the caller's list are
     * not seen; passing null empties the adapter.
     */
    public void setData(List<VideoRecommendItem> list) {
        this.list.clear();
        if (list!=null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_video_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        VideoRecommendItem entry = list.get(position);
        // A new handler on every bind ties the click to the entry shown now, because recycled
        // holders are rebound to other positions.
        holder.itemView.setOnClickListener(new ItemClickListener(entry, onItemClickListener));
        holder.name.setText(entry.getVideoname());
        FrescoImageLoader.displayImage(holder.image,entry.getCoverImgurl());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ItemClickListener implements View.OnClickListener {

        private VideoRecommendItem item;
        private OnItemClickListener listener;

        public ItemClickListener(VideoRecommendItem item, OnItemClickListener listener) {
            this.item = item;
            this.listener = listener;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // The click is first reported to the GrowingIO agent; when the listener is null, the
            // tap does nothing more.
            VdsAgent.onClick(this, v);
            if (listener!=null) {
                listener.onItemClick(item);
            }
        }
    }

    static class Holder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;
        TextView name;

        public Holder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and then reused on every bind.
            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_image);
            name = (TextView) itemView.findViewById(R.id.tv_video_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(VideoRecommendItem entry);
    }
}
