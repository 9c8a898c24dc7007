/*
 * Toggles selection of one grid image when its thumbnail is tapped. It updates the ImageItem flag,
 * the cell's mark and label background, the adapter's selectedCount and path map, and notifies the
 * selection listener. While the count is below maxSize any tap toggles. At or above the limit a
 * tap can only deselect, and a tap on an unselected image sends message 0 to the adapter's handler
 * instead.
 */
package com.peldenia.chcmu.widgets.ChoosePhotos;

import android.graphics.Color;
import android.os.Message;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;

class ImageClickListener2 implements View.OnClickListener {

    final ImageGridAdapter adapter;
    final int position;
    final ImageItem image;
    final  ImageGridAdapter.GridViewHolder holder;
    ImageClickListener2(ImageGridAdapter adapter, int position, ImageItem image, ImageGridAdapter.GridViewHolder holder) {
        this.adapter=adapter;
        this.position = position;
        this.image = image;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The path is read from the adapter's list at position, while the flag is changed on the
        // captured item; both refer to the same image only while the list is unchanged since
        // getView bound this listener.
        String imagePath = adapter.images.get(position).imagePath;
        // Example with maxSize 9: at a selectedCount of 8, tapping an unselected image selects it
        // and the count becomes 9; the next tap on an unselected image takes the else branch and
        // only triggers the toast.
        if (adapter.selectedCount < adapter.maxSize) {
            image.isSelected = !image.isSelected;
            if (image.isSelected) {
                holder.selectedMark.setImageResource(R.drawable.icon_data_select);

                holder.label.setBackgroundResource(R.drawable.bgd_relatly_line);
                adapter.selectedCount++;

                if (adapter.selectionListener != null)
                    adapter.selectionListener.onSelectionCountChanged(adapter.selectedCount);
                // The path is both key and value, so the map holds one entry per selected path.
                adapter.map.put(imagePath, imagePath);
            } else {
                holder.selectedMark.setImageBitmap(null);
                holder.label.setBackgroundColor(Color.TRANSPARENT);
                adapter.selectedCount--;

                if (adapter.selectionListener != null)
                    adapter.selectionListener.onSelectionCountChanged(adapter.selectedCount);
                adapter.map.remove(imagePath);
            }
        } else if (adapter.selectedCount >= adapter.maxSize) {
            if (image.isSelected) {
                // This branch runs only when isSelected is true, so the expression sets it to
                // false.
                image.isSelected = !image.isSelected ? true : false;
                holder.selectedMark.setImageBitmap(null);
                holder.label.setBackgroundColor(Color.TRANSPARENT);
                adapter.selectedCount--;

                if (adapter.selectionListener != null)
                    adapter.selectionListener.onSelectionCountChanged(adapter.selectedCount);
                adapter.map.remove(imagePath);
            } else {
                // limit reached: ask the handler to show the max-size toast
                Message.obtain(adapter.mHandler, 0).sendToTarget();
            }
        }
    }
}
