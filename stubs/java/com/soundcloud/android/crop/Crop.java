// Stand-in for android-crop's Crop builder (both its forms, new Crop(src).output(dst) and Crop.of(src, dst)):
// starts CropImageActivity, which hands the picked image back uncropped as the result (REQUEST_CROP).
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class Crop {

    public static final int REQUEST_CROP = 6709;

    private final Intent cropIntent = new Intent();

    public Crop(Uri source) {
        cropIntent.setData(source);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source).output(destination);
    }

    public Crop output(Uri output) {
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return this;
    }

    public Crop withAspect(int x, int y) {
        return this;
    }

    public Crop asSquare() {
        return this;
    }

    public void start(Activity activity) {
        cropIntent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }
}
