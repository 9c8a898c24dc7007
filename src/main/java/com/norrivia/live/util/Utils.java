/*
 * Reads system bar sizes from the platform's own dimension and boolean resources, and turns audio
 * focus, media error and media info codes into readable names for logging. Resource lookups go
 * through Resources.getIdentifier against the android package, where a result of 0 means the
 * resource is absent. The name mappers return "UNKNOWN" for any value they do not list.
 */
package com.norrivia.live.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * @Description: 工具类
 */

public class Utils {

    /**
     * The private constructor keeps this all-static class from being instantiated.
     */
    private Utils() {

    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // The identifier is passed straight to getDimensionPixelSize, which throws
        // Resources.NotFoundException when the identifier is 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        // Logs the measured height at verbose level under a fixed tag.
        Log.v("dbw", "Status height:" + height);
        return height;
    }

    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        // Returns 0 when the platform reports no navigation bar, or when the matching dimension
        // resource is missing.
        if (hasNavigationBar(context)) {
            Resources res = context.getResources();
            int orientation = res.getConfiguration().orientation;
            int resourceId;
            // Landscape reads the navigation_bar_width dimension; portrait and any other value,
            // such as an undefined orientation, fall through to navigation_bar_height.
            switch (orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    resourceId = res.getIdentifier("navigation_bar_width", "dimen", "android");
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                default:
                    resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
                    break;
            }

            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        // The framework flag config_showNavigationBar decides the answer, and a missing resource
        // counts as having no bar.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return res.getBoolean(id);
        }
        return false;
    }

    public static String getFocusChangeName(int i) {
        // Only the four focus constants listed get a name; any other value, such as a transient
        // gain, returns "UNKNOWN".
        String result = "UNKNOWN";
        switch (i) {
            case AudioManager.AUDIOFOCUS_GAIN:
                result = "AudioManager.AUDIOFOCUS_GAIN";
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                result = "AudioManager.AUDIOFOCUS_LOSS";
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                result = "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT";
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                result = "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
                break;
            default:
                break;
        }
        return result;
    }

    public static String getErrorCode(int i) {
        String result = "UNKNOWN";
        // There is no default branch, so codes that are not listed keep the starting value
        // "UNKNOWN".
        switch (i) {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                result = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                result = "MEDIA_ERROR_SERVER_DIED";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                result = "MEDIA_ERROR_TIMED_OUT";
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                result = "MEDIA_ERROR_UNKNOWN";
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                result = "MEDIA_ERROR_IO";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                result = "MEDIA_ERROR_MALFORMED";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                result = "MEDIA_ERROR_UNSUPPORTED";
                break;
        }
        return result;
    }

    public static String getInfoCode(int i) {
        String result = "UNKNOWN";
        // Cases written as bare numbers map only to the label given beside them, and any value not
        // listed returns "UNKNOWN". Java rejects duplicate case values, so each of these numbers
        // differs from the named constants.
        switch (i) {
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                result = "MEDIA_INFO_BAD_INTERLEAVING";
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                result = "MEDIA_INFO_BUFFERING_END";
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                result = "MEDIA_INFO_BUFFERING_START";
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                result = "MEDIA_INFO_METADATA_UPDATE";
                break;
            case 703:
                result = "MEDIA_INFO_NETWORK_BANDWIDTH";
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                result = "MEDIA_INFO_NOT_SEEKABLE";
                break;
            case 2:
                result = "MEDIA_INFO_STARTED_AS_NEXT";
                break;
            case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                result = "MEDIA_INFO_SUBTITLE_TIMED_OUT";
                break;
            case 900:
                result = "MEDIA_INFO_TIMED_TEXT_ERROR";
                break;
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                result = "MEDIA_INFO_UNKNOWN";
                break;
            case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                result = "MEDIA_INFO_UNSUPPORTED_SUBTITLE";
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                result = "MEDIA_INFO_VIDEO_RENDERING_START";
                break;
            case 10001:
                result = "MEDIA_INFO_VIDEO_ROTATION_CHANGED";
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                result = "MEDIA_INFO_VIDEO_TRACK_LAGGING";
                break;
            case 10002:
                result = "MEDIA_INFO_AUDIO_RENDERING_START";
                break;
            default:
                break;
        }
        return result;
    }

}
