/*
 * Opens the image viewer and reports its outcome: the caller registers a Listener, calls one of
 * the show methods, and forwards its own onActivityResult so the result can be delivered.
 */
package com.norrivia.ui.image;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public interface ImageShow {

    public void registerListener(Listener listener);

    public void showImages(Activity activity, ArrayList<String> images, int position, int networkCount);
    public void showPublicImages(Activity activity, ArrayList<String> images, int position, int networkCount);
    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public interface Listener {
        public void onImagesResult(ArrayList<String> images, int networkCount);
        public void onCancel();
    }
}
