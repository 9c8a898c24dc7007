/*
 * Backs a GridView with a list of picture strings. Each picture is drawn into a SimpleDraweeView
 * through FrescoImageLoader's private-image loader and center-cropped. Callers fill the list
 * through getPictures.
 */
package com.norrivia.consultation.dt.ui.patient;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.norrivia.consultation.dt.R;

import java.util.ArrayList;

public class PictureAdapter extends BaseAdapter {

    private final ArrayList<String> pictures = new ArrayList<String>();
    /**
     * Zero, set by the no-arg constructor, means no resize options. Any other value requests a
     * square pixel resize; for example, 200 gives 200×200.
     */
    private final int size;
    public PictureAdapter() {
        size = 0;
    }
    public PictureAdapter(int size) {
        this.size = size;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public String getItem(int position) {
        return pictures.get( position );
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when no recycled view is offered, and a reused view gets its
        // image replaced below.
        if( convertView == null ) {
            convertView = LayoutInflater.from( parent.getContext() )
                    .inflate( R.layout.layout_image_item, parent, false );
        }

        SimpleDraweeView draweeView = (SimpleDraweeView) convertView.findViewById( R.id.drawee_view );
        if(size!=0) {
            FrescoImageLoader.displayPrivateImage(draweeView,getItem( position ), ResizeOptionsUtils.fromPx(size,size), ResizeOptionsUtils.fromPx(size,size));
        }else{
            FrescoImageLoader.displayPrivateImage(draweeView,getItem( position ));
        }
        draweeView.getHierarchy().setActualImageScaleType(
                ScalingUtils.ScaleType.CENTER_CROP
        );

        return convertView;
    }

    /**
     * Returns the live backing list. Edits made after the adapter is attached appear only once
     * notifyDataSetChanged is called.
     */
    public ArrayList<String> getPictures() {
        return pictures;
    }
}
