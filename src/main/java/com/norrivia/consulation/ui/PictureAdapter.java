/*
 * Adapter for a grid of picture tiles followed by one trailing "add" tile, capped at maxSize
 * cells. The first networkCount entries of the pictures list load as private remote images, the
 * remaining entries as local files, and the cell just past the last picture shows addImage.
 * Callers change what is shown only through the list returned by getPictures and through
 * setNetworkCount.
 */
package com.norrivia.consulation.ui;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.consulation.R;

import java.io.File;
import java.util.ArrayList;

public class PictureAdapter extends BaseAdapter {
    private final String addImage;
    private final ArrayList<String> pictures = new ArrayList<>();
    private final ResizeOptions mResizeOptions;
    private final int maxSize;
    /**
     * Count of leading entries in pictures that are remote, not local paths; it is expected to
     * stay at or below pictures.size().
     */
    private int networkCount = 0;

    public PictureAdapter(String addImage, ResizeOptions resizeOptions, int maxSize) {
        this.addImage = addImage;
        this.mResizeOptions = resizeOptions;
        this.maxSize = maxSize;
    }

    @Override
    public int getCount() {
        // One extra cell for the add tile until the cap is reached. For example, maxSize 9 with 3
        // pictures gives 4 cells; with 9 or more pictures it gives 9 cells and no add tile.
        return pictures.size() >= maxSize ? maxSize : pictures.size() + 1;
    }

    @Override
    public String getItem(int position) {
        // Valid only for positions below pictures.size(); getView never calls it for the add
        // tile's position.
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, so every branch below sets both the image and the scale type
        // to override what the previous position left behind.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image_item, parent, false);
        }
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) convertView.findViewById(R.id.drawee_view);
        // With networkCount 2 and 5 pictures, positions 0 and 1 load remotely, 2 to 4 load from
        // files, and 5 is the add tile.
        if (position < networkCount) {
            FrescoImageLoader.displayPrivateImage(simpleDraweeView, getItem(position), mResizeOptions, null);
            simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        } else if (position < pictures.size()) {
            // local images
            File file = new File(getItem(position));
            // Each local entry is treated as a file path and turned into a file URI string for the
            // loader.
            Uri uri = Uri.fromFile(file);
            FrescoImageLoader.displayLocalImage(simpleDraweeView, uri.toString(), mResizeOptions);
            simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        } else {
            simpleDraweeView.setImageURI(addImage);
            // CENTER_INSIDE keeps the add icon whole, while the photos above are cropped to fill
            // the tile.
            simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        }

        return convertView;
    }

    public ArrayList<String> getPictures() {
        // Returns the live list, not a copy, so edits made through it change what the adapter
        // shows.
        return pictures;
    }

    public int getNetworkCount() {
        return networkCount;
    }

    public void setNetworkCount(int networkCount) {
        this.networkCount = networkCount;
    }
}
