/*
 * Holds the head image, delete view and name text of one list item and forces the item to a fixed
 * width of 52dp with wrap-content height.
 */
package com.norrivia.consultation.dt.ui;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrivia.consultation.dt.R;
import com.norrivia.view.widget.AsyncImageView;

class ItemViewHolder extends RecyclerView.ViewHolder {
    public AsyncImageView head;
    public View delete;
    public TextView userName;

    public ItemViewHolder(View itemView) {
        super(itemView);
        // Converts 52dp to pixels for the screen density; for example, a density of 3 gives 156
        // px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, itemView.getContext().getResources().getDisplayMetrics());
        head = (AsyncImageView) itemView.findViewById(R.id.head_image);
        delete = itemView.findViewById(R.id.delete);
        userName = (TextView) itemView.findViewById(R.id.text_name);
        // Replacing the layout params gives every item the same width whatever its layout
        // declares.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(px, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
