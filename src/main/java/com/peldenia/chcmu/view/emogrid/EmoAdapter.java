/*
 * Supplies a GridView with one square image cell per drawable resource id in the array it is
 * given, decoding each id to a bitmap when the cell is bound. New cells are built by ViewHolder as
 * a vertical LinearLayout that centres an ImageView sized by AppInfoUtils.getElementSize. The
 * holder is stored in the cell's tag, so recycled cells skip that construction. The final position
 * gets an extra top margin; EmoGridView puts its back icon in that slot.
 */
package com.peldenia.chcmu.view.emogrid;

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

import com.peldenia.chcmu.utils.AppInfoUtils;

public class EmoAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Resource ids shown in order; the same values serve as both items and item ids.
     */
    private int[] emojiIds = null;

    public EmoAdapter(Context ctx, int[] emoijiIds) {
        this.context = ctx;
        this.emojiIds = emoijiIds;
    }

    @Override
    public int getCount() {
        return emojiIds.length;
    }

    @Override
    public Object getItem(int position) {
        return emojiIds[position];
    }

    @Override
    public long getItemId(int position) {
        return emojiIds[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        try {
            // A new cell needs a context because ViewHolder builds its views from it; a recycled
            // cell brings its holder back from its tag.
            if (view == null && context != null) {
                holder = new ViewHolder();
                //获取初始化好的布局对象，并添加到view（item）上
                view = holder.container;
                //把holder在添加到view的tag方法中，方便重复用的时候提高执行效率。
                if (null != view) {
                    view.setTag(holder);
                }
            } else
                holder = (ViewHolder) view.getTag();
            // If ViewHolder's construction failed, its container is null, so view stays null and
            // the grid gets no cell for this position.
            if (null == holder || view == null) {
                return null;
            }
            // A failed decode yields null, which clears the image rather than leaving the recycled
            // cell's old bitmap.
            holder.imageView.setImageBitmap(decodeBitmap(position));
            // Example: for a page of 21 ids, position 20 gets WRAP_CONTENT params with a top
            // margin of a third of the element size, replacing the square size set in ViewHolder.
            if (position == emojiIds.length - 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = AppInfoUtils.getElementSize(context) / 3;
                holder.imageView.setLayoutParams(params);
            }
        } catch (Exception ex) {
            // Any exception while binding makes the method return null for this cell.
            view = null;
        }
        return view;
    }

    /**
     * Decodes the resource at position with BitmapFactory; an out-of-range position or a decode
     * failure is swallowed and gives null.
     */
    private Bitmap decodeBitmap(int position) {
        try {
            int resource = emojiIds[position];
            return BitmapFactory.decodeResource(context.getResources(), resource);
        } catch (Exception ex) {

        }
        return null;
    }

    /**
     * Non-static so it can use the adapter's context; if building a view throws, fields not yet
     * assigned stay null.
     */
    public class ViewHolder {
        public LinearLayout container;//父容器 linearLayout
        public ImageView imageView;//表情

        /**
         * 在构造器里面初始化布局和布局中的各个子控件。
         */
        public ViewHolder() {
            try {
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                container = new LinearLayout(context);
                imageView = new ImageView(context);

                container.setLayoutParams(params);
                container.setOrientation(LinearLayout.VERTICAL);
                container.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(AppInfoUtils.getElementSize(context), AppInfoUtils.getElementSize(context));
                imageParams.gravity = Gravity.CENTER;
                container.addView(imageView, imageParams);
            } catch (Exception ex) {

            }
        }
    }
}
