/*
 * Progress callback for downloading a video message's thumbnail. On success it decodes the file
 * and shows it in the row's cover view. It also stores the bitmap and path on the message, writes
 * the message content to the IM database and refreshes the adapter. An error only shows a toast,
 * and the start, progress and finish callbacks do nothing.
 */
package com.peldenia.chcmu.pages.im;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.MessageEntity;
import com.peldenia.http.FileDownTask;

import dt.peldenia.com.basemodule.util.ToastUtils;

import java.io.File;

class ThumbnailDownloadListener implements FileDownTask.ProgressListener {

    final MessageAdapter2 adapter;

    final MessageAdapter2.VideoViewHolder holder;

    final MessageEntity message;

    ThumbnailDownloadListener(MessageAdapter2 messageAdapter, MessageAdapter2.VideoViewHolder viewHolder, MessageEntity entity) {
        adapter = messageAdapter;
        holder = viewHolder;
        message = entity;
    }

    @Override
    public void onPreExecute() {
        //empty
    }

    @Override
    public void onProgressUpdate(Integer progress) {
        //empty
    }

    @Override
    public void onSuccess(File result) {
        String thumbnailPath = result.getAbsolutePath();
        // 下载视频缩略图成功
        Bitmap thumbnail = BitmapFactory.decodeFile(thumbnailPath);
        holder.videoCover.setImageBitmap(thumbnail);
        message.setThumbnail(thumbnail);
        message.setThumbnailPath(thumbnailPath);
        // Content is read only after the thumbnail fields are set, so any content built from them
        // reflects the downloaded file.
        String content = message.getMessageContent();
        IMDBManager.getInstance().updateMessageContent(message.getMsgId(), content);
        // The refresh redraws every row, not just this holder's.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String errorTag) {
        ToastUtils.makeText(adapter.getContext(), "视频缩略图下载失败~");
    }

    @Override
    public void onFinish() {
        //empty
    }
}
