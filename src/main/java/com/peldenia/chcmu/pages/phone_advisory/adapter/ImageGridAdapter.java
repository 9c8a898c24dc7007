/*
 * Grid adapter that shows one image URL per cell through Fresco, optionally decoding at a fixed
 * square pixel size and always center-cropping.
 */
package com.peldenia.chcmu.pages.phone_advisory.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.peldenia.chcmu.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private ArrayList<String> images;
    /**
     * Edge length in pixels for decode resizing; 0 loads images with no resize options.
     */
    private int size;

    public ImageGridAdapter(ArrayList<String> images, int size) {
        this.images = images;
        this.size = size;
    }

    /**
     * Empties and refills the list given to the constructor, so the caller's list changes too.
     */
    public void replaceData(List<String> items) {
        images.clear();
        images.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public String getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A layout is inflated only when no recycled cell is offered; reused cells are rebound
        // below.
        if (convertView == null)
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image_item, parent, false);
        SimpleDraweeView view = (SimpleDraweeView) convertView.findViewById(R.id.drawee_view);
        // Size 0 skips resizing; with size 120, both resize arguments ask for a 120 by 120 pixel
        // image.
        if (size == 0) {
            FrescoImageLoader.displayImage(view, getItem(position));
        } else {
            FrescoImageLoader.displayImage(view, getItem(position),
                    ResizeOptionsUtils.fromPx(size, size), ResizeOptionsUtils.fromPx(size, size));
        }
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        return convertView;
    }

    /**
     * Returns the live backing list, so changes made through it are not announced to the grid.
     */
    public ArrayList<String> getData() {
        return images;
    }
}
