/*
 * Turns the room's endpoint-update callback into eight separate abstract hooks.
 * onEndpointsUpdateInfo logs each event under a readable name, then dispatches the identifier
 * array to the hook matching the numeric event id. Subclasses implement the hooks and never see
 * the raw id. An id outside the known set is logged and otherwise dropped.
 */
package module.android.com.library.conversation;

import android.util.Log;

import com.tencent.av.sdk.AVRoomMulti;

import java.util.Arrays;

abstract class AbstractEventListener implements AVRoomMulti.EventListener {
    private static final String TAG = "EventListener";
    /**
     * The ids come in on/off pairs: user in/out are 1 and 2, camera video 3 and 4, audio 5 and 6,
     * screen video 7 and 8.
     */
    private static final int EVENT_USER_IN = 1;
    private static final int EVENT_USER_OUT = 2;
    private static final int EVENT_CAMERA_VIDEO_ENABLE = 3;
    private static final int EVENT_CAMERA_VIDEO_UNABLE = 4;
    private static final int EVENT_AUDIO_ENABLE = 5;
    private static final int EVENT_AUDIO_UNABLE = 6;
    private static final int EVENT_SCREEN_VIDEO_ENABLE = 7;
    private static final int EVENT_SCREEN_VIDEO_UNABLE = 8;

    /**
     * Used only for logging, and it keeps the raw id beside the name. For example, 3 becomes
     * EVENT_CAMERA_VIDEO_ENABLE(3) and 42 becomes UNKNOWN event_id(42).
     */
    private static String eventName(int eventId) {
        String eventName;
        switch (eventId) {
            case EVENT_USER_IN:
                eventName = String.format("EVENT_USER_IN(%s)", eventId);
                break;
            case EVENT_USER_OUT:
                eventName = String.format("EVENT_USER_OUT(%s)", eventId);
                break;
            case EVENT_CAMERA_VIDEO_ENABLE:
                eventName = String.format("EVENT_CAMERA_VIDEO_ENABLE(%s)", eventId);
                break;
            case EVENT_CAMERA_VIDEO_UNABLE:
                eventName = String.format("EVENT_CAMERA_VIDEO_UNABLE(%s)", eventId);
                break;
            case EVENT_AUDIO_ENABLE:
                eventName = String.format("EVENT_AUDIO_ENABLE(%s)", eventId);
                break;
            case EVENT_AUDIO_UNABLE:
                eventName = String.format("EVENT_AUDIO_UNABLE(%s)", eventId);
                break;
            case EVENT_SCREEN_VIDEO_ENABLE:
                eventName = String.format("EVENT_SCREEN_VIDEO_ENABLE(%s)", eventId);
                break;
            case EVENT_SCREEN_VIDEO_UNABLE:
                eventName = String.format("EVENT_SCREEN_VIDEO_UNABLE(%s)", eventId);
                break;
            default:
                eventName = String.format("UNKNOWN event_id(%s)", eventId);
                break;
        }
        return eventName;
    }

    /**
     * Final, so subclasses cannot bypass the dispatch. The identifier array is passed through as
     * received, and because the switch has no default case, an unknown id reaches no hook.
     */
    @Override public final void onEndpointsUpdateInfo(int eventId, String[] identifiers) {
        // Arrays.toString prints "null" for a null array, so the log line itself does not fail on
        // one.
        Log.d(TAG, "onEndpointsUpdateInfo(eventId=" + eventName(eventId) + ", identifiers=" + Arrays.toString(identifiers) + ')');
        switch (eventId) {
            case EVENT_USER_IN:
                onUserEnter(identifiers);
                break;
            case EVENT_USER_OUT:
                onUserExit(identifiers);
                break;
            case EVENT_CAMERA_VIDEO_ENABLE:
                onCameraVideoEnable(identifiers);
                break;
            case EVENT_CAMERA_VIDEO_UNABLE:
                onCameraVideoUnable(identifiers);
                break;
            case EVENT_AUDIO_ENABLE:
                onAudioEnable(identifiers);
                break;
            case EVENT_AUDIO_UNABLE:
                onAudioUnable(identifiers);
                break;
            case EVENT_SCREEN_VIDEO_ENABLE:
                onScreenVideoEnable(identifiers);
                break;
            case EVENT_SCREEN_VIDEO_UNABLE:
                onScreenVideoUnable(identifiers);
                break;
        }
    }

    // 屏幕分享视频开启
    protected abstract void onScreenVideoEnable(String[] endpointNames);

    /**
     * Receives the identifiers of event 8; the hook above receives event 7.
     */
    protected abstract void onScreenVideoUnable(String[] endpointNames);

    protected abstract void onCameraVideoEnable(String[] endpointNames);

    protected abstract void onCameraVideoUnable(String[] endpointNames);

    protected abstract void onAudioEnable(String[] endpointNames);

    protected abstract void onAudioUnable(String[] endpointNames);

    /**
     * Receives the identifiers of event 1; onUserExit receives event 2.
     */
    protected abstract void onUserEnter(String[] endpointNames);

    protected abstract void onUserExit(String[] endpointNames);
}
