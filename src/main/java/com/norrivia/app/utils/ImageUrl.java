/*
 * Builds image URLs from an image id, mostly by appending the id to the prefix from ConfigApp.
 */
package com.norrivia.app.utils;

import com.norrivia.app.ConfigApp;

public class ImageUrl {
    public static String getOssUrl(String tImageId) {
        return String.format("http://oss/%s", tImageId);
    }

    public static String getImgUrlWithPrefix(String tImageId) {
        return String.format("%s%s", ConfigApp.getInstance().getUrl_img(), tImageId);
    }

    public static String getThumbnailUrl(String tImageId) {
        return getImgUrl(tImageId, "300", "300");
    }

    public static String getImgUrl(String tImageId, String width, String height) {
        return String.format("%s%s@%sw_%sh_80q.jpg", ConfigApp.getInstance().getUrl_img(), tImageId, width, height);
    }

    public static String getImgUrl(String tImageId, int width, int height) {
        return getImgUrl(tImageId, String.valueOf(width), String.valueOf(height));
    }
}
