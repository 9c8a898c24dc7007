/*
 * Logs MediaRecorder errors under VoiceRecordManager's tag, without stopping or resetting the
 * recorder.
 */
package com.peldenia.chcmu.pages.home;

import android.media.MediaRecorder;
import android.util.Log;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    final VoiceRecordManager manager;

    RecorderErrorListener(VoiceRecordManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        final String reason;
        // Only the unknown-error code gets a name, and any other code is logged as its number; for
        // example, code 7 with extra -5 logs "7,-5".
        switch (what) {
            case MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN:
                reason = "MEDIA_RECORDER_ERROR_UNKNOWN";
                break;
            default:
                reason = Integer.toString(what);
                break;
        }

        Log.e(VoiceRecordManager.TAG,
                String.format("MediaRecorder error occured: %s,%d", reason, extra));
    }
}
