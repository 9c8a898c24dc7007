/*
 * Shows the images of one bucket as a grid of selectable thumbnails and holds the selection state:
 * each ImageItem's isSelected flag, selectedCount, and a map of selected paths that
 * getSelectedPaths returns. getView reuses cells through GridViewHolder, starts a thumbnail load
 * checked by GridImageCallback and paints the mark from the item's flag. It also binds a fresh
 * ImageClickListener2, which changes these fields directly. The limit maxSize and the Handler that
 * shows the limit message come from the creating activity.
 */
package com.peldenia.chcmu.widgets.ChoosePhotos;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldenia.chcmu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {

    final String TAG = getClass().getSimpleName();
    Activity activity;
    List<ImageItem> images;
    ImageLoader2 imageLoader;
    ImageLoader2.ImageLoadCallback imageCallback;
    /**
     * Keys and values are both image paths; ImageClickListener2 adds a path on select and removes
     * it on deselect.
     */
    public Map<String, String> map = new HashMap<String, String>();
    /**
     * Changed only by ImageClickListener2 and compared against maxSize there; the listener is told
     * each new value.
     */
    int selectedCount = 0;
    SelectionCountListener selectionListener = null;
    /**
     * Receives message 0 when a tap on an unselected image would go past maxSize.
     */
    Handler mHandler;
    int maxSize = 0;

    public ImageGridAdapter(Activity activity, List<ImageItem> list, Handler handler, int max) {
        this.imageCallback = new GridImageCallback(this);
        this.activity = activity;
        this.images = list;
        this.imageLoader = new ImageLoader2();
        this.mHandler = handler;
        this.maxSize = max;
    }

    public void setSelectionListener(SelectionCountListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        GridViewHolder holder;
        if (view == null) {
            holder = new GridViewHolder();
            view = View.inflate(activity, R.layout.choose_item_image_grid, null);
            holder.thumbnail = (ImageView) view.findViewById(R.id.image);
            holder.selectedMark = (ImageView) view.findViewById(R.id.isselected);
            holder.label = (TextView) view.findViewById(R.id.item_image_grid_text);
            view.setTag(holder);
        } else {
            holder = (GridViewHolder) view.getTag();
        }

        ImageItem image = images.get(position);
        // The tag is the full image path, which comes back as args[0] through
        // DeliverThumbnailTask; GridImageCallback compares the two before showing the bitmap.
        holder.thumbnail.setTag(image.imagePath);
        imageLoader.load(holder.thumbnail, image.thumbnailPath, image.imagePath, imageCallback);
        // Both branches are needed because a recycled cell may still show the mark and label
        // background of the item it held before.
        if (image.isSelected) {
            holder.selectedMark.setImageResource(R.drawable.icon_data_select);

            holder.label.setBackgroundResource(R.drawable.bgd_relatly_line);
        } else {
            holder.selectedMark.setImageBitmap(null);
            holder.label.setBackgroundResource(android.R.color.white);
        }
        // A new listener on every bind captures the current position, item and holder, replacing
        // the one a recycled cell carried.
        holder.thumbnail.setOnClickListener(new ImageClickListener2(this,position, image, holder));
        return view;
    }

    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> list = new ArrayList<String>();
        // The loop body is empty; the update clause adds each map value. The order follows the
        // HashMap, not the order in which images were selected.
        for (Iterator<?> iterator = map.values().iterator(); iterator.hasNext(); list.add((String) iterator.next()))
            ;
        return list;
    }

    class GridViewHolder {

        private ImageView thumbnail;
        ImageView selectedMark;
        TextView label;

    }

    /**
     * Implemented by ConfirmCountListener to relabel the confirm button on every count change.
     */
    public static interface SelectionCountListener {

        public abstract void onSelectionCountChanged(int count);
    }
}
