/*
 * Handles a video thumbnail download for one message row. On success the file is decoded into a
 * bitmap, which is shown in the row's cover view and stored on the message with its path; the
 * message is then saved to the IM database by id and the adapter is redrawn. On error the cache
 * file is deleted. The start, progress and finish callbacks do nothing.
 */
package com.peldenia.chcmu.pages.im;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.MessageEntity;
import com.peldenia.http.FileDownTask;

import java.io.File;

/**
 * Progress listener for video thumbnail download.
 */
class ChatThumbnailDownloadListener implements FileDownTask.ProgressListener {

    final MessageAdapter adapter;
    final MessageAdapter.VideoViewHolder viewHolder;
    final MessageEntity msg;
    final File cacheFile;

    ChatThumbnailDownloadListener(MessageAdapter adapter,
                                   MessageAdapter.VideoViewHolder viewHolder,
                                   MessageEntity msg,
                                   File cacheFile) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.msg = msg;
        this.cacheFile = cacheFile;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onProgressUpdate(Integer progress) {
    }

    @Override
    public void onSuccess(File file) {
        String path = file.getAbsolutePath();
        // BitmapFactory.decodeFile returns null for a file it cannot decode; the cover is then
        // cleared and a null thumbnail is stored.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // Display in list
        viewHolder.videoCover.setImageBitmap(bitmap);
        // Update database
        msg.setThumbnail(bitmap);
        msg.setThumbnailPath(path);
        String arg = msg.getMessageContent();
        IMDBManager.getInstance().updateMessageContent(msg.getMsgId(), arg);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String errorMqg) {
        // Clean up partial download
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
    }

    @Override
    public void onFinish() {
    }
}
