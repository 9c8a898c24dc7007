/*
 * Builds its screen in code: a toolbar with a title and, in multiple mode, a done label, above a
 * grid of square photo cells. Settings come from the intent extras written by PickConfig.Builder,
 * using the same defaults when an extra is missing. The photos and selected lists are shared with
 * PhotoGridAdapter, which reads them on every redraw, and the click listeners call back into
 * onPhotoClick and finishWithResult. The activity ends by returning a new list of the selected
 * paths with RESULT_OK.
 */
package me.crosswall.photo.pick;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.PickImageLoader;

import java.util.ArrayList;

import me.crosswall.photo.pick.statusbar.KitKatTranslucentHelper;

/**
 * Grid of the photos in the device's media store, newest first. In single mode a tap returns the
 * photo; in multiple mode taps mark up to the maximum and the done button returns them.
 */
public class PickPhotoActivity extends Activity {

    /**
     * Any value other than MODE_MULTIP_PICK is treated as single mode.
     */
    int pickMode;
    int maxPickSize;
    /**
     * Image file paths in query order; grid positions index this list.
     */
    final ArrayList<String> photos = new ArrayList<String>();
    /**
     * Paths in the order they were marked. A path appears at most once, because tapping a marked
     * path removes it.
     */
    final ArrayList<String> selected = new ArrayList<String>();
    TextView doneView;
    PhotoGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        pickMode = intent.getIntExtra(PickConfig.EXTRA_PICK_MODE, PickConfig.MODE_SINGLE_PICK);
        maxPickSize = intent.getIntExtra(PickConfig.EXTRA_MAX_SIZE, 9);
        int spanCount = intent.getIntExtra(PickConfig.EXTRA_SPAN_COUNT, 3);
        int toolbarColor = intent.getIntExtra(PickConfig.EXTRA_TOOLBAR_COLOR, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout toolbar = new LinearLayout(this);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        toolbar.setPadding(padding, padding, padding, padding);
        // The value is treated as a colour resource id; 0 means none was given, so a plain dark
        // grey is used and the status bar is left as it is.
        if (toolbarColor != 0) {
            toolbar.setBackgroundResource(toolbarColor);
            KitKatTranslucentHelper.applyStatusBarTint(this, toolbarColor);
        } else {
            toolbar.setBackgroundColor(Color.DKGRAY);
        }
        TextView titleView = new TextView(this);
        titleView.setText("选择图片");
        titleView.setTextColor(Color.WHITE);
        toolbar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        doneView = new TextView(this);
        doneView.setTextColor(Color.WHITE);
        doneView.setOnClickListener(new PickDoneClickListener(this));
        // The done label is created in every mode so updateDoneText can always set its text, but
        // it is only shown in multiple mode.
        if (pickMode == PickConfig.MODE_MULTIP_PICK) {
            toolbar.addView(doneView);
        }
        root.addView(toolbar);

        GridView gridView = new GridView(this);
        gridView.setNumColumns(spanCount);
        // Screen width divided by the column count, e.g. 1080 px / 3 = 360 px. Math.max turns a
        // count of 0 into 1 to avoid division by zero.
        int cellSize = getResources().getDisplayMetrics().widthPixels / Math.max(spanCount, 1);
        adapter = new PhotoGridAdapter(this, new PickImageLoader(this), cellSize);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new PhotoItemClickListener(this));
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // The adapter must already exist, because loadPhotos ends with notifyDataSetChanged.
        loadPhotos();
        updateDoneText();
    }

    private void loadPhotos() {
        photos.clear();
        // Only the DATA column is requested, newest first by DATE_ADDED. Rows with a null path are
        // skipped, a null cursor leaves the list empty, and the finally block closes the cursor
        // even if reading fails.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        photos.add(path);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    final void updateDoneText() {
        // Shows the marked count and the maximum separated by a slash, e.g. 2/9.
        doneView.setText("完成(" + selected.size() + "/" + maxPickSize + ")");
    }

    /**
     * A tap returns the photo in single mode and marks or unmarks it in multiple mode.
     */
    final void onPhotoClick(int position) {
        String path = photos.get(position);
        // Single mode replaces any selection with this one path and returns it at once.
        if (pickMode != PickConfig.MODE_MULTIP_PICK) {
            selected.clear();
            selected.add(path);
            finishWithResult();
            return;
        }
        // The limit is checked only when adding, so a photo can still be unmarked at the limit.
        // When full, e.g. 9 of 9, the tap only shows a toast and changes nothing.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxPickSize) {
            VdsAgent.showToast(Toast.makeText(this, "最多选择" + maxPickSize + "张图片", Toast.LENGTH_SHORT));
            return;
        } else {
            selected.add(path);
        }
        // Redraws the cells so the check boxes match the new selection.
        adapter.notifyDataSetChanged();
        updateDoneText();
    }

    final void finishWithResult() {
        Intent data = new Intent();
        // A new list is put in the result rather than the activity's own field.
        data.putStringArrayListExtra(PickConfig.EXTRA_STRING_ARRAYLIST, new ArrayList<String>(selected));
        setResult(RESULT_OK, data);
        finish();
    }
}
