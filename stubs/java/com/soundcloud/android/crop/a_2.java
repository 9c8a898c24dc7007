// Stand-in for android-crop's Crop under its obfuscated name com.soundcloud.android.crop.a_2 (k = output,
// Oa = asSquare, z = start).
package com.soundcloud.android.crop;

import android.app.Activity;
import android.net.Uri;

public class a_2 extends Crop {

    public a_2(Uri source) {
        super(source);
    }

    public a_2 k(Uri output) {
        output(output);
        return this;
    }

    public a_2 Oa() {
        asSquare();
        return this;
    }

    public void z(Activity activity) {
        start(activity);
    }
}
