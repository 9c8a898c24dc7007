/*
 * Closes ImagePagerActivity on any tap the photo view reports, whether on the image or outside its
 * bounds; the tap coordinates are ignored.
 */
package com.peldenia.chcmu.widgets.image;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapCloseListener implements PhotoViewAttacher.OnPhotoTapListener {

    final ImagePagerActivity activity;

    PhotoTapCloseListener(ImagePagerActivity imagePagerActivity) {
        this.activity = imagePagerActivity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        activity.finish();
    }

    @Override
    public void onOutsidePhotoTap() {
        activity.finish();
    }
}
