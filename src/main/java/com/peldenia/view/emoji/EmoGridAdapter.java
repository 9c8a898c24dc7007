/*
 * Adapter that shows one emoji image per grid cell from an array of drawable resource ids. getView
 * builds a cell holder whose LinearLayout becomes the row view, tags the row with the holder for
 * reuse, and decodes the bitmap for the position on each bind. Errors while building or decoding
 * are swallowed, yielding a null row or an empty image.
 */
package com.peldenia.view.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldenia.utils.DimenUtils;

public class EmoGridAdapter extends BaseAdapter {
    private Context context = null;
    private int[] emojiIds = null;

    public EmoGridAdapter(Context context, int[] emojiIds) {
        this.context = context;
        this.emojiIds = emojiIds;
    }

    @Override
    public int getCount() {
        return emojiIds.length;
    }

    @Override
    public Object getItem(int position) {
        // The resource id itself serves as both item and item id, so duplicate ids in the array
        // give equal item ids.
        return emojiIds[position];
    }

    @Override
    public long getItemId(int position) {
        return emojiIds[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = null;
        EmoCell cell = null;
        try {
            // A holder is built only when there is nothing to recycle and a context exists; with
            // no context and no convertView the else branch throws on getTag, and the catch turns
            // that into a null row.
            if (null == convertView && null != context) {
                cell = new EmoCell();
                rowView = cell.container;

                if (rowView != null) {
                    rowView.setTag(cell);
                }
            } else {
                cell = (EmoCell) convertView.getTag();
                rowView = convertView;
            }

            if (cell != null && rowView != null) {
                cell.imageView.setImageBitmap(decodeBitmap(position));
                // The last entry is the back icon placed there by EmoGridView; these params
                // replace the fixed element-size params with wrap-content plus a top margin of a
                // third of the element size.
                if(emojiIds.length-1 == position){
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    p.topMargin = DimenUtils.getElementSize(context)/3;
                    cell.imageView.setLayoutParams(p);
                }
            } else {
                rowView = null;
            }
        } catch (Exception e) {
            // ignore, may return null
            rowView = null;
        }
        return rowView;
    }

    /**
     * Decodes synchronously on every bind; a failed decode returns null, which leaves the image
     * view empty.
     */
    private Bitmap decodeBitmap(int position) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(context.getResources(), emojiIds[position]);
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Holder that builds a vertical, centred container with one square image sized by
     * DimenUtils.getElementSize; if construction throws, its fields can stay null, which getView
     * checks.
     */
    public class EmoCell {
        public LinearLayout container;
        public ImageView imageView;

        public EmoCell() {
            try {
                AbsListView.LayoutParams setLayout = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                container = new LinearLayout(context);
                imageView = new ImageView(context);
                container.setLayoutParams(setLayout);
                container.setOrientation(LinearLayout.VERTICAL);
                container.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams imageViewLayout = new LinearLayout.LayoutParams(DimenUtils.getElementSize(context), DimenUtils.getElementSize(context));
                imageViewLayout.gravity = Gravity.CENTER;
                container.addView(imageView, imageViewLayout);
            } catch (Exception e) {
            }
        }

    }
}
