/*
 * Launches ImagePagerActivity for a result and turns what comes back into Listener callbacks. Both
 * show methods set the same list, position and count extras; showPublicImages also sets the OSS
 * flag to false. The launching Activity must pass its onActivityResult calls here, or no callback
 * is ever made.
 */
package com.norrivia.ui.image;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

class ImageShowImpl implements ImageShow {

    /**
     * The hash is masked with 0xff each time it is used, keeping the request code between 0 and
     * 255; e.g. 0x1A2B3C4D gives 0x4D, which is 77. The check in onActivityResult applies the same
     * mask so the codes match.
     */
    private static final int REQUEST_CODE = ImageShowImpl.class.hashCode();
    private Listener listener;

    @Override
    public void registerListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void showImages(Activity activity, ArrayList<String> images, int position, int networkCount) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putStringArrayListExtra(ImagePagerActivity.URLS_KEY, images);
        intent.putExtra(ImagePagerActivity.POSITION_KEY, position);
        intent.putExtra(ImagePagerActivity.NETWORK_COUNT_KEY, networkCount);
        activity.startActivityForResult(intent, REQUEST_CODE & 0xff);
    }
    @Override
    public void showPublicImages(Activity activity, ArrayList<String> images, int position, int networkCount) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putStringArrayListExtra(ImagePagerActivity.URLS_KEY, images);
        intent.putExtra(ImagePagerActivity.POSITION_KEY, position);
        intent.putExtra(ImagePagerActivity.NETWORK_COUNT_KEY, networkCount);
        intent.putExtra(ImagePagerActivity.OSS_LOAD_PRIVETE, false);
        activity.startActivityForResult(intent, REQUEST_CODE & 0xff);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == (REQUEST_CODE & 0xff)) {
            // With no listener registered, the result is dropped.
            if (listener != null) {
                // RESULT_OK is set only together with a data Intent after a deletion, so reading
                // data here is valid; any other code, including the default when nothing was
                // deleted, is reported as a cancel.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        dispatchOnRes(data.getStringArrayListExtra(ImagePagerActivity.URLS_KEY),
                                data.getIntExtra(ImagePagerActivity.NETWORK_COUNT_KEY, 0));
                        break;
                    default:
                        dispatchOnCancel();
                }
            }
        }
    }

    protected void dispatchOnRes(ArrayList<String> images, int netWorkCount) {
        if (listener != null) {
            listener.onImagesResult(images, netWorkCount);
        }
    }
    protected void dispatchOnCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
