package me.crosswall.photo.pick;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Settings of the photo picker and the builder that opens it. The picker returns the chosen
 * paths as a string array list under EXTRA_STRING_ARRAYLIST, to the request code given to
 * build(int) (or PICK_REQUEST_CODE for build()).
 */
public class PickConfig {

    /**
     * Pick mode: one photo, returned at once.
     */
    public static final int MODE_SINGLE_PICK = 1;

    /**
     * Pick mode: several photos, returned with the done button.
     */
    public static final int MODE_MULTIP_PICK = 2;

    public static final int PICK_REQUEST_CODE = 10607;

    public static final String EXTRA_STRING_ARRAYLIST = "extra_string_array_list";

    static final String EXTRA_PICK_MODE = "extra_pick_mode";
    static final String EXTRA_SPAN_COUNT = "extra_span_count";
    static final String EXTRA_MAX_SIZE = "extra_max_size";
    static final String EXTRA_TOOLBAR_COLOR = "extra_toolbar_color";

    public static class Builder {
        private final Activity activity;
        private Fragment fragment;
        private int pickMode = MODE_SINGLE_PICK;
        private int spanCount = 3;
        private int maxPickSize = 9;
        private int toolbarColor;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder pickMode(int pickMode) {
            this.pickMode = pickMode;
            return this;
        }

        public Builder spanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public Builder maxPickSize(int maxPickSize) {
            this.maxPickSize = maxPickSize;
            return this;
        }

        public Builder toolbarColor(int colorRes) {
            this.toolbarColor = colorRes;
            return this;
        }

        public Builder fragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public void build() {
            build(PICK_REQUEST_CODE);
        }

        public void build(int requestCode) {
            Intent intent = new Intent(activity, PickPhotoActivity.class);
            intent.putExtra(EXTRA_PICK_MODE, pickMode);
            intent.putExtra(EXTRA_SPAN_COUNT, spanCount);
            intent.putExtra(EXTRA_MAX_SIZE, maxPickSize);
            intent.putExtra(EXTRA_TOOLBAR_COLOR, toolbarColor);
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }
}
