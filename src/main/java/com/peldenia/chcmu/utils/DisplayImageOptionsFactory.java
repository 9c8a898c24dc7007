/*
 * Supplies Universal Image Loader display options that show one placeholder drawable while
 * loading, for an empty URI and on failure. They cache images in memory and on disk and decode
 * them as RGB_565. The three factories differ only in which placeholder they use.
 */
package com.peldenia.chcmu.utils;

import android.graphics.Bitmap;

import com.peldenia.chcmu.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DisplayImageOptionsFactory {

    /**
     * Each call builds a new options object. RGB_565 stores 2 bytes per pixel with no alpha
     * channel, so transparent areas of portraits are not kept.
     */
    public static DisplayImageOptions defaultPatientOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_patient_portrait)
                .showImageForEmptyUri(R.drawable.default_patient_portrait)
                .showImageOnFail(R.drawable.default_patient_portrait)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static DisplayImageOptions defaultDoctorOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_doctor_portrait)
                .showImageForEmptyUri(R.drawable.default_doctor_portrait)
                .showImageOnFail(R.drawable.default_doctor_portrait)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static DisplayImageOptions defaultStubOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_stub)
                .showImageOnFail(R.drawable.ic_stub)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
