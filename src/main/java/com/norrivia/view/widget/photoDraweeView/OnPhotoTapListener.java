package com.norrivia.view.widget.photoDraweeView;

import android.view.View;

/**
 * Told where a photo was tapped, as fractions of its width and height.
 */
public interface OnPhotoTapListener {

    void onPhotoTap(View view, float x, float y);
}
