// Stand-in for Umeng share's UMImage (the same class as its obfuscated name j).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends j {

    public UMImage(Context context, String url) {
        super(context, url);
    }
}
