/*
 * Two static helpers for video files: one reads the duration in whole seconds, and one builds a
 * thumbnail bitmap. An empty or null path returns 0 or null without touching the file.
 */
package com.norrivia.consulation.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

/**
 * ClassName VideoUtil
 *
 * @title 视频相关通用方法
 */
public class VideoUtil {

    /**
     * 获取视频时长
     * @param path  视频路径
     * @return  时长单位秒
     */
    public static int getVideoDurationSeconds(String path) {
        int time = 0;
        if (!TextUtils.isEmpty(path)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // Failures from setDataSource or parseInt propagate to the caller, but the finally
                // block still releases the retriever.
                retriever.setDataSource(path);
                String duration = retriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                int duringTime = TextUtils.isEmpty(duration) ? 0 : Integer.parseInt(duration);
                // Milliseconds are truncated to whole seconds: "2500" gives 2, and a missing or
                // non-positive value gives 0.
                time = duringTime > 0 ? duringTime / 1000 : 0;
                return time;
            } finally {
                try {
                    // Errors while releasing are swallowed so they cannot replace the result or
                    // the original exception.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return time;
    }

    /**
     * 获取视频缩列图
     *
     * @param videoPath 文件路径
     * @return  图片
     */
    public static Bitmap createVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(videoPath)) {
            // Returns whatever ThumbnailUtils produces for this path.
            bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 2);
        }
        return bitmap;
    }
}
