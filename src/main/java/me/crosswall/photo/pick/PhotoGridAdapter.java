/*
 * Supplies the picker grid's cells from the activity's photos list. It reads the activity's
 * photos, selected and pickMode fields on every call, so a notifyDataSetChanged after a change
 * redraws the cells with the new state. Each cell is a square FrameLayout holding the image at
 * child 0 and a check box at child 1 in the top end corner.
 */
package me.crosswall.photo.pick;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import me.crosswall.photo.pick.views.SuperCheckBox;

/**
 * Square cells of the picker grid: the photo, and in multiple mode a check mark.
 */
class PhotoGridAdapter extends BaseAdapter {

    private final PickPhotoActivity activity;
    private final ImageLoader imageLoader;
    /**
     * Side of a cell in pixels, used for the cell's layout size and passed to the image loader as
     * both width and height.
     */
    private final int cellSize;

    PhotoGridAdapter(PickPhotoActivity activity, ImageLoader imageLoader, int cellSize) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.cellSize = cellSize;
    }

    @Override
    public int getCount() {
        return activity.photos.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they identify a slot, not a photo.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is; the cast holds only because this adapter builds every
        // cell it hands out.
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new FrameLayout(activity);
            cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            SimpleDraweeView imageView = new SimpleDraweeView(activity);
            cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            SuperCheckBox checkBox = new SuperCheckBox(activity);
            // The check box takes no clicks or focus, so taps reach the grid's item click
            // listener, which changes the selection.
            checkBox.setClickable(false);
            checkBox.setFocusable(false);
            cell.addView(checkBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.END));
        }
        String path = activity.photos.get(position);
        // Child indexes 0 and 1 follow the order in which the image and the check box were added
        // above.
        imageLoader.displayImage(activity, path, position, (SimpleDraweeView) cell.getChildAt(0), cellSize, cellSize);
        SuperCheckBox checkBox = (SuperCheckBox) cell.getChildAt(1);
        checkBox.setVisibility(activity.pickMode == PickConfig.MODE_MULTIP_PICK ? View.VISIBLE : View.GONE);
        // Checked state comes from whether the path is in the activity's selected list, so it
        // follows the path, not the position.
        checkBox.setChecked(activity.selected.contains(path));
        return cell;
    }
}
