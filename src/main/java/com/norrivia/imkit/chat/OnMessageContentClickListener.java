/*
 * Handles a tap on a message's content within one chat row. It hides the row's unread marker. For
 * display types 35 and 36 it marks the message read (status 2) in memory and in the database, then
 * passes it to AudioPlayer or VideoPlayer with the row's progress bar. Taps on any other type only
 * hide the marker.
 */
package com.norrivia.imkit.chat;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.imkit.R;
import com.norrivia.imkit.audio.AudioPlayer;
import com.norrivia.imkit.video.VideoPlayer;
import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.MessageEntity;

/**
 * 消息内容触发事件
 *
 */
public class OnMessageContentClickListener implements View.OnClickListener {
    private Context context;
    private MessageEntity msg;
    private int position = 0;
    private BaseMessageAdapter.BaseMessageViewHolder viewHoler;

    public OnMessageContentClickListener(Context context, MessageEntity msg, 
                                         int position, BaseMessageAdapter.BaseMessageViewHolder viewHoler) {
        this.context = context;
        this.msg = msg;
        this.position = position;
        this.viewHoler = viewHoler;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // VdsAgent.onClick is called first with the same view.
        VdsAgent.onClick(this, view);
        View unreadNotify = viewHoler.getItemRoot().findViewById(R.id.unread_notify);
        if (unreadNotify != null) {
            unreadNotify.setVisibility(View.GONE);
        }
        switch (msg.getMsgDisplayType()) {
            // 语音
            case 35:
                // The write happens only below status 2, so repeat taps do not update the database
                // again; the in-memory entity is changed as well, so this row sees the new status.
                if(msg.getMsgReadStatus() < 2) {
                    msg.setMsgReadStatus(2);
                    IMDBManager.getInstance().updateMessageReadStatus(msg.getMsgId(), 2);
                }
                AudioPlayer.getInstance().play(context, msg, view, viewHoler.progressBar);
                break;

            // 视频
            case 36:
                if(msg.getMsgReadStatus() < 2) {
                    msg.setMsgReadStatus(2);
                    IMDBManager.getInstance().updateMessageReadStatus(msg.getMsgId(), 2);
                }
                VideoPlayer.getInstance().play(context, msg, view, viewHoler.progressBar);

                break;
        }
    }
}
