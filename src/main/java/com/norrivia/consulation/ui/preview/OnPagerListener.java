package com.norrivia.consulation.ui.preview;

import android.view.View;

import com.norrivia.android.library.fresco.BucketType;

/**
 * Taps and long presses on a previewed image.
 */
public interface OnPagerListener {
    void onTap(View view, String url, BucketType type);

    void onLongPress(View view, String url, BucketType type);
}
