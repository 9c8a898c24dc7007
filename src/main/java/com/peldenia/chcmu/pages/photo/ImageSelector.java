/*
 * Contract for showing images in a pager and reporting the outcome. The host activity must forward
 * its onActivityResult, and the Listener then gets either the resulting image list with a count,
 * or a cancel.
 */
package com.peldenia.chcmu.pages.photo;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public interface ImageSelector {
    void setListener(Listener listener);

    void showImages(Activity activity, ArrayList<String> dataList, int currentPosition, int netCount);
    void showPublicImages(Activity activity, ArrayList<String> dataList, int currentPosition, int netCount);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface Listener {
        void onResult(ArrayList<String> displayImages, int delImageCount);

        void onCancel();
    }

}
