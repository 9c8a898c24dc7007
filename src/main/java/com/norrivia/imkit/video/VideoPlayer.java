/*
 * Opens a video message in an external player, downloading the file first when no local copy
 * exists. A local file plays at once. A message already in status 17, or no network, only shows a
 * toast. In every other case the file is fetched into a new cache file. On success the path is
 * saved to the message store, and the video plays only if that message is still loadingEntity.
 * stop clears loadingEntity, and a later download replaces it.
 */
package com.norrivia.imkit.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.norrivia.app.http.FileDownTask;
import com.norrivia.app.http.HttpRequest;
import com.norrivia.app.utils.NetworkUtil;
import com.norrivia.app.utils.StorageUtil;
import com.norrivia.app.utils.ToastUtils;
import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.MessageEntity;

import java.io.File;

/**
 * 视频播放器：本地没有视频文件时先下载，再交给系统播放器
 */
public class VideoPlayer {
    private static VideoPlayer instance;

    /**
     * 正在下载的视频消息，stop 后下载结果不再播放
     */
    private MessageEntity loadingEntity;

    public static VideoPlayer getInstance() {
        synchronized (VideoPlayer.class) {
            if (instance == null) {
                instance = new VideoPlayer();
            }
            return instance;
        }
    }

    public void stop() {
        loadingEntity = null;
    }

    public void play(final Context context, final MessageEntity entity, View videoView, final View progressView) {
        // A path from an earlier download is reused only while the file exists; a deleted file
        // falls through to downloading again.
        if (!TextUtils.isEmpty(entity.getPath()) && new File(entity.getPath()).exists()) {
            playVideo(context, entity.getPath());
            return;
        }
        // onPreExecute sets status 17, so a second tap during a download only shows a toast.
        if (entity.getMsgSendStatus() == 17) {
            ToastUtils.makeText(context, "视频在加载ing");
            return;
        }
        if (!NetworkUtil.isConnected(context)) {
            ToastUtils.makeText(context, "当前无网络~");
            return;
        }
        final File cacheFile = StorageUtil.createVideoFile(context);
        loadingEntity = entity;
        HttpRequest.downPrivate(context, entity.getUrl(), cacheFile, new FileDownTask.ProgressListener() {
            @Override
            public void onPreExecute() {
                entity.setMsgSendStatus(17);
                progressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressUpdate(Integer progress) {
            }

            @Override
            public void onSuccess(File result) {
                entity.setMsgSendStatus(18);
                progressView.setVisibility(View.INVISIBLE);
                entity.setPath(result.getAbsolutePath());
                IMDBManager.getInstance().updateMessageContent(entity.getMsgId(), entity.getMessageContent());
                // Reference comparison: if stop ran or another video started downloading, the file
                // is saved but not opened.
                if (loadingEntity == entity) {
                    loadingEntity = null;
                    playVideo(context, entity.getPath());
                }
            }

            @Override
            public void onError(String error) {
                entity.setMsgSendStatus(19);
                progressView.setVisibility(View.INVISIBLE);
                ToastUtils.makeText(context, "视频下载失败" + error);
                // The partly written file is removed, so a failed download leaves no file at that
                // path.
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void playVideo(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android N, file uris cannot be handed to other apps. Instead a FileProvider content
        // uri with read permission is used. Its authority, the package name plus ".fileProvider",
        // has to match the provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(path));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(path));
        }
        intent.setDataAndType(uri, "video/*");
        context.startActivity(intent);
    }
}
