/*
 * Reads a local video's duration through MediaMetadataRetriever and makes a mini-size thumbnail
 * with ThumbnailUtils, which gives null when none can be made.
 */
package com.peldenia.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.IOException;

/**
 * Facts about a local video file.
 */
public class VideoUtils {

    /**
     * Length in whole seconds, rounded up; 0 when the file cannot be read.
     */
    public static int getVideoDurationSeconds(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata is in milliseconds, and adding 999 rounds up: 1000 gives 1 and 1001
            // gives 2.
            return duration == null ? 0 : (int) ((Long.parseLong(duration) + 999) / 1000);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                // Runs on every path, including the returns above, to free the retriever.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static Bitmap getVideoThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }
}
