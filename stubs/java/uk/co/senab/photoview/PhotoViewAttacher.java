// Stand-in for PhotoView's PhotoViewAttacher: only its tap listener type is used (the zoomable view itself is the
// project's com.norrivia.android.widgets.PhotoView).
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

    public interface OnPhotoTapListener {

        /** x and y are the tap's position within the photo, from 0 to 1. */
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
