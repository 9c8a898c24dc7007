/*
 * Applies voice-recording updates on the chat screen by message code: 0 stops recording and sends
 * the file, 1 refreshes the dialog image, and 2 also shows the seconds left; other codes are
 * ignored.
 */
package com.peldenia.chcmu.pages.im;

import android.os.Handler;
import android.os.Message;

class ChatVoiceHandler extends Handler {
    final ChatActivity activity;

    ChatVoiceHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                activity.voiceManager.stopRecord();
                activity.sendAudio(activity.recordFilePath, (int) activity.recordSeconds);
                // The path is cleared only after sendAudio has been given it, so the next
                // recording starts without the old path.
                activity.recordFilePath = null;
                break;
            case 1:
                activity.setDialogImage();
                break;
            case 2:
                activity.setDialogImage();
                // message.obj is joined into the text as it is, so the sender must put the
                // remaining seconds there.
                activity.voiceDialogText.setText("您还可以说" + message.obj + "秒");
        }

    }
}
