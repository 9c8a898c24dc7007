/*
 * Process-wide singleton that records voice clips to a file with MediaRecorder, plays them back
 * with MediaPlayer, and switches audio output between speaker and earpiece. Recording and playback
 * each reuse one lazily created object, which the start methods reset and the stop methods release
 * and null, so the next start builds a new one. A static flag tracks whether recording is active
 * for getAmplitude, and a registered headset receiver stores the plug state that the routing
 * methods check. Completion of playback reaches callers through PlaybackCompletionListener and the
 * optional audio-complete listener.
 */
package com.peldenia.chcmu.pages.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.peldenia.chcmu.DTApplication;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 录音管理类
 */

public class VoiceRecordManager implements AudioRecordControl {
    /**
     * RecorderErrorListener also logs under this tag.
     */
    final static String TAG = VoiceRecordManager.class.getSimpleName();

    /**
     * Being volatile lets getInstance's unlocked first check see an instance written inside the
     * lock by another thread.
     */
    private static volatile VoiceRecordManager instance;

    private MediaRecorder mMediaRecorder;
    private MediaPlayer mMediaPlayer;
    /**
     * This is static and overwritten by each startRecord, so cancelRecord deletes the file of the
     * most recently started recording.
     */
    private static String mRecorderPath;

    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    /**
     * This is the default sampling rate; startRecord replaces it with 11025 Hz on API 23 and
     * later.
     */
    private static int SAMPLE_RATE_IN_HZ = 44100;

    /**
     * Set only after start succeeds, and cleared by stop, cancel, or a failed start; getAmplitude
     * returns 0 while it is false.
     */
    private static AtomicBoolean isRecord = new AtomicBoolean(false);

    private AudioManager audioManager;

    private HeadsetPlugReceiver headsetReceiver;
    /**
     * Stays -1 until a headset broadcast arrives, and a stored value of 1 makes both mode switches
     * leave routing alone.
     */
    private int headsetState = -1;

    /**
     * Creates the instance under the class lock and then fetches the power and audio services from
     * DTApplication's base context; the routing and volume methods rely on audioManager being set
     * here.
     */
    public static VoiceRecordManager getInstance() {
        if (null == instance) {
            synchronized (VoiceRecordManager.class) {
                if (null == instance) {
                    instance = new VoiceRecordManager();
                    instance.initPowerManager();
                    instance.initAudioManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化PowerManager，用于关闭手机屏幕
     */
    public void initPowerManager() {
        if (null == powerManager) {
            powerManager = (PowerManager) DTApplication.current().getBaseContext().getSystemService(Context.POWER_SERVICE);
        }
    }

    /**
     * 初始化AudioManager
     */
    private void initAudioManager() {
        if (null == audioManager) {
            audioManager = (AudioManager) DTApplication.current().getBaseContext().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * Each call replaces the stored receiver, and only the latest one can later be unregistered.
     */
    public void registerHeadsetReceiver(Context context) {
        headsetReceiver = new HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        // ACTION_HEADSET_PLUG is a sticky broadcast, so registering normally delivers the current
        // plug state at once.
        context.registerReceiver(headsetReceiver, filter);
    }

    public void unregisterHeadsetReceiver(Context context) {
        // Does nothing when no receiver is held, and clearing the field makes a second call a
        // no-op.
        if (null != headsetReceiver) {
            context.unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
    }

    public class HeadsetPlugReceiver extends BroadcastReceiver {
        private final String TAG = this.getClass().getSimpleName();

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                // The extra is 0 when unplugged and 1 when plugged, and -1 is kept when the extra
                // is absent.
                int state = intent.getIntExtra("state", -1);
                headsetState = state;
            }
        }
    }

    private void initRecorder(final String recorderPath) {
    }

    private void setAudioRecordPermission(MediaRecorder mMediaRecorder) {
        try {
            Field audioRecordPermission = mMediaRecorder.getClass().getDeclaredField("mAudioRecordPermission");
            Log.d(TAG, "获取录音权限" + audioRecordPermission);
            if (null != audioRecordPermission) {
                audioRecordPermission.setAccessible(true);
                Object obj = audioRecordPermission.get(mMediaRecorder);
                Log.d(TAG, "audioRecordPermission" + obj);
                if (null != obj) {
                    Field isAudioRecordBlocked = obj.getClass().getField("isAudioRecordBlocked");
                    boolean isBlocked = false;
                    if (null != isAudioRecordBlocked) {
                        isBlocked = isAudioRecordBlocked.getBoolean(obj);
                    }
                    Log.d(TAG, "isBlocked" + isBlocked);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The recorder is reused: one is created the first time, and otherwise a running one is
     * stopped first. A RuntimeException from a recorder that never started is only printed.
     */
    @Override
    public void startRecord(String recorderPath) {
        Log.d(TAG, "START RECORDING ...");
        mRecorderPath = recorderPath;
        // 初始化MediaRecorder
        // 开始准备录音
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        } else {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // reset returns the recorder to its idle state so the setters can run again; the source,
        // format, and encoder must be set in this order before setOutputFile and prepare.
        mMediaRecorder.reset();
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mMediaRecorder.setAudioSamplingRate(SAMPLE_RATE_IN_HZ);
        // On API 23 and later this second call replaces the 44100 Hz rate set just above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            mMediaRecorder.setAudioSamplingRate(11025);
        }
        mMediaRecorder.setOnErrorListener(new RecorderErrorListener(this));
        try {
            // An existing file at the path is deleted so the new clip starts from an empty file.
            deleteRecord(recorderPath);
            mMediaRecorder.setOutputFile(recorderPath);
            // If prepare or start fails with one of the caught exceptions, the recorder is
            // released and nulled, so the next startRecord builds a new one and isRecording stays
            // false.
            mMediaRecorder.prepare(); // throws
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

    /**
     * Stops and discards the recording: even if stop throws, for example when called right after
     * start with no audio captured, the recorder is released and the file at the last started path
     * is deleted.
     */
    @Override
    public void cancelRecord() {
        Log.d(TAG, "CANCEL RECORDING ...");
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mMediaRecorder.release();
                deleteRecord(mRecorderPath);
                mMediaRecorder = null;
                isRecord.set(false);
            }
        }
    }

    /**
     * The flag is cleared before stopping so getAmplitude returns 0 at once; the recorded file is
     * kept, and the recorder is released even if stop throws.
     */
    @Override
    public void stopRecord() {
        Log.d(TAG, "STOP RECORDING ...");
        if (mMediaRecorder != null) {
            isRecord.set(false);
            try {
                mMediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
    }

    /**
     * A path with no file leaves nothing to delete.
     */
    @Override
    public void deleteRecord(String recorderPath) {
        File recordFile = new File(recorderPath);
        if (recordFile.exists())
            recordFile.delete();
    }

    /**
     * Works as a toggle. When idle, it resets the player and plays the given file from the start;
     * when already playing, it only stops, and the next call resets the player.
     */
    @Override
    public void startPlay(String recorderPath) {
        Log.d(TAG, "START PLAYING ...");
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        boolean isPlaying = mMediaPlayer.isPlaying();
        if (!isPlaying) {
            try {
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(recorderPath);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
                // A new completion listener carrying this path is set on every play, so the
                // callback reports which clip finished.
                mMediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this, recorderPath));
            } catch (IOException e) {
                // A missing or unreadable file only prints the IOException, and nothing plays.
                e.printStackTrace();
            }
        } else {
            mMediaPlayer.stop();
        }
    }

    /**
     * Releases the player so the next startPlay or getMediaPlayer creates a new one, and does
     * nothing if no player exists.
     */
    @Override
    public void stopPlay() {
        Log.d(TAG, "STOP PLAYING ...");
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Returns the recorder's peak amplitude since the previous call, from 0 to 32767, or 0 when
     * not recording; each call restarts the peak measurement.
     */
    public double getAmplitude() {
        if (mMediaRecorder != null && instance.isRecording()) return mMediaRecorder.getMaxAmplitude();
        return 0;
    }

    /**
     * The proximity wake lock turns the screen off while something is near the sensor. It is
     * created once and then reused, and each call acquires it again.
     */
    private void setScreenOff() {
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        }
        wakeLock.acquire();
    }

    private void setScreenOn() {
        if (wakeLock != null) {
            // Turning off reference counting before release drops all earlier acquires at once,
            // even if changeToEarpieceMode acquired the lock several times.
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Skipped while a wired headset is plugged in (state 1); otherwise it turns the speakerphone
     * off, sets music volume to its maximum, and takes the proximity wake lock.
     */
    public void changeToEarpieceMode() {
        // 有线耳机不处理
        if (1 == headsetState){

        }else{
            audioManager.setSpeakerphoneOn(false);
            // 调到最大音量
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            }else{
                // Below Honeycomb, the music stream is set to the ring stream's maximum volume.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
            }
            // 关闭屏幕
            setScreenOff();
        }
    }

    /**
     * The reverse of changeToEarpieceMode: it turns the speakerphone on and releases the wake
     * lock, and is likewise skipped with a wired headset.
     */
    public void changeToSpeakerMode() {
        // 有线耳机不处理
        if (1 == headsetState){

        }else{
            audioManager.setSpeakerphoneOn(true);
            // 打开屏幕
            setScreenOn();
        }
    }

    /**
     * While playing, a touch Y exactly equal to the origin Y (for example 300 and 300) selects the
     * speaker, and any other value, such as 420 against 300, selects the earpiece. When nothing is
     * playing, the speaker is always chosen.
     */
    public void changeToMode(float touchY, float originY) {
        if (isPlaying()) {
            if (touchY == originY) {
                changeToSpeakerMode();
            } else {
                changeToEarpieceMode();
            }
        } else {
            changeToSpeakerMode();
        }
    }

    /**
     * Raises music volume by one step with the system volume UI shown, but only while it is below
     * the maximum.
     */
    public void raiseVolume() {
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * Lowers music volume by one step with the system volume UI shown, but only while it is above
     * 0.
     */
    public void lowerVolume() {
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * Creates a bare, unconfigured recorder if none exists. startRecord stops and resets any
     * existing recorder and then configures it.
     */
    public MediaRecorder getMediaRecorder() {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        return mMediaRecorder;
    }

    /**
     * Creates an unconfigured player if none exists, and startPlay later reuses and resets it.
     */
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
        if (null != mMediaPlayer) {
            return mMediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * PlaybackCompletionListener reads this field when a clip finishes, and a null value means
     * completion is not reported.
     */
    OnAudioCompleteListener audioCompleteListener;

    public void setAudioCompleteListener(OnAudioCompleteListener audioCompleteListener) {
        this.audioCompleteListener = audioCompleteListener;
    }

    public void removeOnAudioCompleteListener() {
        this.audioCompleteListener = null;
    }

    /**
     * The argument passed on completion is the file path that was given to startPlay.
     */
    public interface OnAudioCompleteListener {
        public void onAudioComplete(String recorderId);
    }
}
