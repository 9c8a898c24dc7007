/*
 * Reads every external image once through the content resolver, newest first. It groups the images
 * by album name in the order each album first appears and keeps the result in the singleton. init
 * must run before the first getImageBuckets, which needs the resolver that init stores.
 */
package com.peldenia.chcmu.widgets.ChoosePhotos;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's photo albums, read from the media store and grouped by folder.
 */
class AlbumManager {

    /**
     * Shared by every caller, so every caller sees the same cached album list.
     */
    private static AlbumManager instance;

    private ContentResolver contentResolver;
    private List<ImageBucket> buckets;

    static synchronized AlbumManager getInstance() {
        if (instance == null) {
            instance = new AlbumManager();
        }
        return instance;
    }

    /**
     * Only the first context's resolver is kept, and later calls change nothing.
     */
    void init(Context context) {
        if (contentResolver == null) {
            contentResolver = context.getContentResolver();
        }
    }

    /**
     * The albums, newest image first in each; read once and then kept unless refresh is true.
     */
    List<ImageBucket> getImageBuckets(boolean refresh) {
        // A cached list, even an empty one, is returned as is until a call passes refresh=true.
        if (buckets != null && !refresh) {
            return buckets;
        }
        // Keeps albums in the order of their first image. Because rows arrive newest first, the
        // album holding the newest photo comes first.
        Map<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // The cursor's column indexes 0, 1 and 2 follow the order of columns.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows without a file path are skipped and count toward no album.
                    if (path == null) {
                        continue;
                    }
                    String bucketName = cursor.getString(2);
                    // Images with no album name are grouped together under "".
                    if (bucketName == null) {
                        bucketName = "";
                    }
                    ImageBucket bucket = map.get(bucketName);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.bucketName = bucketName;
                        bucket.images = new ArrayList<ImageItem>();
                        map.put(bucketName, bucket);
                    }
                    ImageItem item = new ImageItem();
                    item.imagePath = path;
                    item.displayName = cursor.getString(1);
                    bucket.images.add(item);
                    // count always equals images.size().
                    bucket.count++;
                }
            } finally {
                // Closed in finally, so the cursor is released even if reading a row throws.
                cursor.close();
            }
        }
        // A fresh list replaces the cache. Lists returned earlier are left as they were.
        buckets = new ArrayList<ImageBucket>(map.values());
        return buckets;
    }
}
