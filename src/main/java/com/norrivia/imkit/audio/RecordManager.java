/*
 * Records microphone audio to AMR-NB files with a MediaRecorder, plays files back with a
 * MediaPlayer, and switches output between speaker and earpiece, all through one lazily created
 * shared instance. startRecord builds and configures the recorder the first time. stopRecord and
 * cancelRecord release it and set the field to null, so the next start builds a fresh one;
 * cancelRecord also deletes the file at the last path passed to startRecord. The static isRecord
 * flag is set when start succeeds and cleared on stop, cancel or failure, and getAmplitude reads
 * it. Playback reports completion, or an IOException, to the single registered
 * OnAudioCompleteListener. The AudioManager, PowerManager and wake lock are fetched on first use
 * from the application context.
 */
package com.norrivia.imkit.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.norrivia.base.app.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 录音管理
 */
public class RecordManager implements RecordControlListener{

    /**
     * Used both as the log tag and as the wake lock tag.
     */
    static final String TAG = RecordManager.class.getSimpleName();
    /**
     * Static, so it holds the last path given to startRecord on any instance; cancelRecord deletes
     * the file at this path.
     */
    private static String mRecorderPath;
    private MediaRecorder mMediaRecorder;
    private MediaPlayer mMediaPlayer;
    /**
     * volatile lets a thread that skips the lock in getInstance see a fully constructed instance.
     */
    private static volatile RecordManager mRecordManager;
    private static int SAMPLE_RATE_IN_HZ = 8000;
    private static Object INSTANCE_LOCK = new Object();
    /**
     * True only between a successful start and the next stop, cancel or start failure.
     */
    private static AtomicBoolean isRecord = new AtomicBoolean(false);

    private AudioManager audioManager;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private Context context;

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * passed the first check from each creating an instance.
     */
    public static RecordManager getInstance() {
        if (mRecordManager == null) {
            synchronized (INSTANCE_LOCK) {
                if (mRecordManager == null) {
                    mRecordManager = new RecordManager();
                }
            }
        }
        return mRecordManager;
    }

    /**
     * Only the first call sets the mode and turns the speaker on; later calls return the cached
     * manager untouched. context is the application, set by the constructor.
     */
    private AudioManager getAudioManager() {
        if(audioManager != null) return audioManager;
        audioManager = (AudioManager)context.getSystemService(
                Context.AUDIO_SERVICE);
        // MODE_IN_COMMUNICATION exists from API 11 (Honeycomb); older releases fall back to
        // MODE_IN_CALL.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        audioManager.setSpeakerphoneOn(true);
        return audioManager;
    }

    public RecordManager() {
        // The application object serves as the context for every system service this class looks
        // up.
        context = BaseApplication.getInstance();
    }

    // 音频录制权限
    private void setAudioRecordPermission(MediaRecorder mediaRecorder) {
        boolean isBlocked = false;
        // Reads the recorder's private mAudioRecordPermission field by reflection, then its public
        // isAudioRecordBlocked boolean, and logs both; any lookup or access failure is caught and
        // ignored.
        try {
            Field field = mediaRecorder.getClass().getDeclaredField("mAudioRecordPermission");
            Log.d(TAG, "获取录音权限" + field);
            if (field != null) {
                field.setAccessible(true);
                Object object = field.get(mediaRecorder);
                Log.d(TAG, "audioRecordPermission" + object);
                if (object != null) {
                    Field field1 = object.getClass().getField("isAudioRecordBlocked");
                    if (field1 != null) {
                        isBlocked = field1.getBoolean(object);
                    }
                    Log.d(TAG, "isBlocked" + isBlocked);
                }
            }
        } catch (Exception e) {
        }
    }

    private void initRecorder(String recorderPath) {
    }


    /**
     * Starts recording into recorderPath. A new recorder gets the mic source, AMR-NB format and
     * encoder, plus an error listener that only logs; an existing recorder is stopped and reset
     * before reuse.
     */
    @Override
    public void startRecord(String recorderPath) {
        Log.d(TAG, "START RECORDING ...");
        mRecorderPath = recorderPath;
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 音频源
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);// 设置输出格式
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);// 设置音频的编码格式
            mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    String msg;
                    switch(what) {
                        case MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN:
                            msg = "MEDIA_RECORDER_ERROR_UNKNOWN";
                            break;
                        default:
                            msg = Integer.toString(what);
                    }
                    Log.e(TAG, String.format("MediaRecorder error occured: %s,%d", msg, extra));
                }
            });
        } else {
            mMediaRecorder.stop();
            mMediaRecorder.reset();
        }
        try {
            // MediaRecorder needs this order: output file, then prepare, then start; calling start
            // before prepare throws IllegalStateException.
            mMediaRecorder.setOutputFile(recorderPath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            isRecord.set(true);
        } catch (IllegalStateException e) {
            Log.i("voice", "IllegalStateException thrown while trying to record a greeting");
            isRecord.set(false);
            mMediaRecorder.release();
            mMediaRecorder = null;
        } catch (IOException e) {
            Log.i("voice", "IOException thrown while trying to record a greeting");
            isRecord.set(false);
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    @Override
    public void cancelRecord() {
        Log.d(TAG, "CANCEL RECORDING ...");
        if (mMediaRecorder != null) {
            // The error listener is detached first so nothing is reported through it while the
            // recorder is torn down.
            mMediaRecorder.setOnErrorListener(null);
            try {
                // stop() throws a RuntimeException when nothing valid was recorded. The finally
                // block still releases and drops the recorder, clears the flag and deletes the
                // file.
                mMediaRecorder.stop();

            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                mMediaRecorder.release();
                mMediaRecorder = null;
                isRecord.set(false);
                deleteRecord(mRecorderPath);
            }
        }
    }

    @Override
    public void stopRecord() {
        Log.d(TAG, "STOP RECORDING ...");
        if (mMediaRecorder != null) {
            // Clearing the flag first makes getAmplitude return 0 from this point. Unlike
            // cancelRecord, the recorded file is kept.
            isRecord.set(false);

            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    @Override
    public void deleteRecord(String recorderPath) {
        // Does nothing if the file is absent; the result of delete is not checked.
        File file = new File(recorderPath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Holds a single listener; setOnAudioCompleteListener replaces it and
     * removeOnAudioCompleteListener clears it.
     */
    OnAudioCompleteListener listener;

    public void setOnAudioCompleteListener(OnAudioCompleteListener listener) {
        this.listener = listener;
    }
    
    public interface OnAudioCompleteListener {
        void onAudioComplete(String audioFile);
    }

    /**
     * Acts as a toggle: if audio is already playing, this call only stops it and returns, whatever
     * path is passed, and the listener is not told. Otherwise it plays recorderPath from the
     * start.
     */
    @Override
    public void startPlay(final String recorderPath) {
        Log.d(TAG, "START PLAYING ...");
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        if (true == mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            return;
        }
        try {
            // reset returns the player to Idle, which setDataSource needs, including after the
            // stop in the branch above.
            mMediaPlayer.reset();
            final File file = new File(recorderPath);
            FileInputStream fis = new FileInputStream(file);
            mMediaPlayer.setDataSource(fis.getFD()); // 设置数据源
            // prepare is synchronous, so start runs only once the file is ready.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if(listener != null) {
                        listener.onAudioComplete(recorderPath);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            if(listener != null) {
                listener.onAudioComplete(recorderPath);
            }
        }
    }

    @Override
    public void stopPlay() {
        Log.d(TAG, "STOP PLAYING ...");
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    //========================上面是音频录制，播放========================//
    //========================下面是距离感应，切换听筒播放========================//
    private void setScreenOff() {
        // A PROXIMITY_SCREEN_OFF wake lock turns the screen off while something is close to the
        // proximity sensor.
        getWakeLock().acquire();
    }

    private PowerManager.WakeLock getWakeLock() {
        if(wakeLock == null) {
            wakeLock = getPowerManager().newWakeLock(
                    PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        }
        return wakeLock;
    }

    private void setWakeLockNull() {
        wakeLock = null;
    }

    private PowerManager getPowerManager() {
        if (powerManager == null) {
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        }
        return powerManager;
    }

    private void setScreenOn() {
        // getWakeLock creates the lock when it is absent, so this check always passes. With
        // reference counting off, one release undoes all acquires; dropping the lock means the
        // next earpiece switch makes a new one.
        if (getWakeLock() != null) {
            getWakeLock().setReferenceCounted(false);
            getWakeLock().release();
            setWakeLockNull();
        }
    }

    /**
     * Routes sound to the earpiece, sets the music stream to full volume and holds the proximity
     * wake lock until changeToSpeakerMode.
     */
    public void changeToEarpieceMode() {
        getAudioManager().setSpeakerphoneOn(false);
        if(Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.HONEYCOMB) {
            getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC,
                    getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        } else {
            getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC,
                    getAudioManager().getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        }

        setScreenOff();
    }

    public void changeToSpeakerMode() {
        // Reverses changeToEarpieceMode: speaker on and proximity wake lock released.
        getAudioManager().setSpeakerphoneOn(true);
        setScreenOn();
    }

    public void changeToMode(float approaching, float maxRange) {
    }

    /**
     * 提高音量
     */
    public void raiseVolume() {
        // Raises by one step, and only while below the stream's maximum index.
        if (getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC)
                < getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
            //参数1，要更改的音频流类型
            //参数2，更改方向，是AudioManager.ADJUST_LOWER或AudioManager.ADJUST_RAISE
            //参数3，可选标志位
            //此处更改的是多媒体音量
            getAudioManager().adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE, AudioManager.FX_FOCUS_NAVIGATION_UP);
        }
    }

    /**
     * 降低音量
     */
    public void lowerVolume() {
        // Lowers by one step and stops at 0.
        if (getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
            getAudioManager().adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER, AudioManager.FX_FOCUS_NAVIGATION_UP);
        }

    }

    public double getAmplitude() {
        // MediaRecorder returns the largest absolute amplitude sampled since the previous call, so
        // each poll covers only the interval since the last one; 0 is returned when not recording.
        if (mMediaRecorder != null && mRecordManager.isRecording()) {
            return  mMediaRecorder.getMaxAmplitude();
        }
        return 0;
    }

    public MediaRecorder getMediaRecorder() {
        // Creates a bare, unconfigured recorder in the same field that startRecord and stopRecord
        // use.
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        return mMediaRecorder;
    }

    public MediaPlayer getMediaPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        return mMediaPlayer;
    }

    public boolean isRecording() {
        return isRecord.get();
    }

    public boolean isPlaying() {
        // Returns false when no player exists.
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    public void removeOnAudioCompleteListener() {
        listener = null;
    }
}
