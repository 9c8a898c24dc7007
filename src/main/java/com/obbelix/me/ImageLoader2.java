/*
 * Fetches an image URL on the shared async client that MeCloud.init creates, then shows the
 * decoded bitmap in the view.
 */
package com.obbelix.me;

import android.widget.ImageView;

public class ImageLoader2 {
    
    public static void load(final ImageView imageView, String url) {
        MeCloud.asyncClient.get(null, url, new ImageResponseHandler(imageView));
    }
}
