/*
 * Launches the image pager for private or public images and turns its result into Listener
 * callbacks. Both show methods start the pager for a result with the same request code, so the
 * host activity must forward onActivityResult here. A matching result with RESULT_OK delivers the
 * "pictures" list and the "networkCount" value; any other result code calls onCancel.
 */
package com.peldenia.chcmu.pages.photo;

import android.app.Activity;
import android.content.Intent;

import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.consulation.ui.preview.ImagePagerActivity;

import java.util.ArrayList;

public class ImageSelectorImpl implements ImageSelector {
    /**
     * Derived from the class hash, and only its low 8 bits are used, so the request code stays
     * within 0..255 even when the hash is negative. Example: a hash of 0x1A2B3C4D gives 0x4D,
     * which is 77.
     */
    private final static int REQUEST_CODE = ImageSelectorImpl.class.hashCode();
    private ImageSelector.Listener callback;

    @Override
    public void setListener(Listener listener) {
        this.callback = listener;
    }

    @Override
    public void showImages(Activity activity, ArrayList<String> dataList, int currentPosition, int netCount) {
        //传递的是私有的
        activity.startActivityForResult(ImagePagerActivity.INTENT_PROVIDER.createIntent(activity, new ImagePagerActivity.Data(dataList, currentPosition, netCount, false, BucketType.PRIVATE)), REQUEST_CODE & 0xff);
    }


    @Override
    public void showPublicImages(Activity activity, ArrayList<String> dataList, int currentPosition, int netCount) {
        //传递的是公有的
        activity.startActivityForResult(ImagePagerActivity.INTENT_PROVIDER.createIntent(activity, new ImagePagerActivity.Data(dataList, currentPosition, netCount, false, BucketType.PUBLIC)), REQUEST_CODE & 0xff);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with a different request code, or results that arrive with no listener set, are
        // ignored.
        if (requestCode == (REQUEST_CODE & 0xff) && callback != null) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // The pager's "networkCount" extra becomes delImageCount, and it defaults to 0
                    // when the extra is missing.
                    dispatchOnRes(data.getStringArrayListExtra("pictures"), data.getIntExtra("networkCount", 0));
                    break;
                default:
                    dispatchOnCancel();
                    break;
            }
        }
    }

    /**
     * The null check repeats here, so calling this method with no listener set does nothing.
     */
    protected void dispatchOnRes(ArrayList<String> displayImages, int delImageCount) {
        if (callback != null) {
            callback.onResult(displayImages, delImageCount);
        }
    }

    protected void dispatchOnCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
