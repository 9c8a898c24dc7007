package com.peldenia.chcmu.pages.im;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.torbevio.im.db.IMDBManager;
import com.peldenia.http.FileDownTask;

import java.io.File;

class VideoDownloadListener implements FileDownTask.ProgressListener {

    final MessageAdapter2.MessageClickListener holder;


    VideoDownloadListener(MessageAdapter2.MessageClickListener clickListener) {
       holder = clickListener;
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
        String path = result.getAbsolutePath();
        // The path is set before the content is read, so the stored content carries it; the viewer
        // intent then uses the same path read back from the message.
        holder.msg.setPath(path);
        String content = holder.msg.getMessageContent();
        IMDBManager.getInstance().updateMessageContent(holder.msg.getMsgId(), content);

        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(holder.msg.getPath())), "video/*");
        holder.adapter.getContext().startActivity(intent);
    }

    @Override
    public void onError(String errorTag) {
        Toast toast = Toast.makeText(holder.adapter.getContext(), "视频下载失败", Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
    }

    @Override
    public void onFinish() {
        //empty
    }
}
