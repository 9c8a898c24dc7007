/*
 * Keeps the socket connection alive by sending heartbeat packets on a repeating AlarmManager
 * broadcast, and closes the socket when acknowledgements or sends have gone stale.
 * startHearBeatTimer schedules IMService.ACTION_SENDING_HEARTBEAT every 60 s.
 * handleSendingHeartBeat compares the current time with lastAckPacketTime and lastSendPacketTime
 * against a 180 s limit, then either closes the socket through IMConnectManager or sends a
 * HeartBeatPacket while holding a partial wake lock. updateAckTime, updateTimeToNow and resetTime
 * let other code move these timestamps. A single instance is bound to the application context from
 * the IMChatManager options.
 */
package com.torbevio.im;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;

import com.norrivia.app.utils.LogDebug;
import com.torbevio.im.protocol.HeartBeatPacket;
import com.torbevio.im.service.IMService;
import com.torbevio.im.service.IMServiceHelper;
import com.torbevio.im.utils.LogUtil;

import java.util.Date;

public class IMHeartBeatManager {
    private static final String TAG = IMHeartBeatManager.class.getSimpleName();
    private static IMHeartBeatManager instance;

    private PowerManager.WakeLock wakeLock;
    private IMServiceHelper mImServiceHelper;
    /**
     * Read once when the class loads, so IMChatManager must already have its options set by then.
     */
    private static IMOptions imOptions = IMChatManager.getInstance().getImOptions();
    /**
     * Staleness limit of 180 s, which equals three heartbeat periods.
     */
    public static final int MAX_HEART_BEAT_INTERVEL_TIME = 180 * 1000;
    private final Context context;
    private PendingIntent mPendingIntent;
    /**
     * Alarm repeat period of 60 s.
     */
    private final int HEARTBEAT_INTERVAL = 60 * 1000;

    private IMHeartBeatManager(Context context) {
        this.context = context;
        mImServiceHelper = new IMServiceHelper();
    }

    public static IMHeartBeatManager getInstance() {
        synchronized (IMHeartBeatManager.class) {
            if (instance == null) {
                instance = new IMHeartBeatManager(imOptions.getApplicationContext());
            }
            return instance;
        }

    }

    public Context getContext() {
        return context;
    }

    /**
     * 记录所发的心跳包时间
     */
    private long lastSendPacketTime;
    /**
     * Both timestamps are epoch milliseconds, and 0 means unset; handleSendingHeartBeat replaces 0
     * with the current time before comparing.
     */
    private long lastAckPacketTime;

    public void updateAckTime(long lastAckPacketTime) {
        this.lastAckPacketTime = lastAckPacketTime;
    }

    /**
     * 重置最后一次收到或发送心跳包时间
     */
    public void resetTime() {
        // Zeroed timestamps give the next tick a fresh 180 s window instead of an immediate close.
        lastAckPacketTime = 0;
        lastSendPacketTime = 0;
    }

    /**
     * 发送或收到数据包时间更新
     */
    public void updateTimeToNow() {

        long now = System.currentTimeMillis();
        // Example: an ack 100 s ago moves lastAckPacketTime to now; an ack 200 s ago, or none at
        // all, refreshes only lastSendPacketTime.
        if (now - lastAckPacketTime <= IMHeartBeatManager.MAX_HEART_BEAT_INTERVEL_TIME && lastAckPacketTime != 0) {
            lastAckPacketTime = now;
            LogDebug.d("lastAckPacketTime  ");
        } else {
            lastSendPacketTime = System.currentTimeMillis();
            if (now - lastSendPacketTime > IMHeartBeatManager.MAX_HEART_BEAT_INTERVEL_TIME && lastSendPacketTime != 0) {
                lastSendPacketTime = now;
                LogDebug.d("lastSendPacketTime  ");
            }
        }
    }

    /**
     * 发送心跳包
     */
    public void sendHeartBeat() {
        // 如果用户id为空，则抛出异常
        if (TextUtils.isEmpty(IMChatManager.getInstance().getUserId())) {
            // handleSendingHeartBeat returns early on an empty user id, so this exception comes
            // only from direct callers.
            throw new IllegalArgumentException("UserId cannot be empty.");
        }

        HeartBeatPacket packet = new HeartBeatPacket(IMChatManager.getInstance().getUserId());
        IMConnectManager.getInstance().sendPacket(packet);
    }

    /**
     * Cancel heart beat timer, any heart beat won't be sent after method called
     */
    public void cancelHeartBeatTimer() {
        // Repeat calls do nothing, and clearing the field lets startHearBeatTimer create a new
        // PendingIntent.
        if (mPendingIntent != null) {
            LogUtil.logFile(TAG, "关闭心跳定时器");
            LogUtil.d(TAG, "关闭心跳定时器");
            AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(mPendingIntent);
            mPendingIntent = null;
        }
    }

    /**
     * Handle sending heart beat
     */
    public void handleSendingHeartBeat() {
        // 如果用户id为空，则不发送心跳
        if (TextUtils.isEmpty(IMChatManager.getInstance().getUserId())) {
            return;
        }

        LogUtil.d(TAG, (new Date(lastSendPacketTime)).toLocaleString());
        LogUtil.logFile(TAG, "last send heart beat time:" + (new Date(lastSendPacketTime)).toLocaleString());

        long now = System.currentTimeMillis();
        // The first tick after a reset counts as an acknowledgement now, which starts the 180 s
        // grace period.
        if (lastAckPacketTime == 0) {
            lastAckPacketTime = now;
        }
        // Example: an ack last seen 200 s ago closes the socket and zeroes the ack time, so the
        // next tick starts a new window.
        if ((now - lastAckPacketTime) > IMHeartBeatManager.MAX_HEART_BEAT_INTERVEL_TIME) {
            //断网处理
            IMConnectManager.getInstance().closeSocket();
            lastAckPacketTime = 0;
        } else {
            if (lastSendPacketTime == 0) {
                lastSendPacketTime = now;
            }
            // Sends more than 180 s apart, for example after delayed alarms, also close the
            // socket.
            if ((now - lastSendPacketTime) > IMHeartBeatManager.MAX_HEART_BEAT_INTERVEL_TIME) {
                IMConnectManager.getInstance().closeSocket();
                lastSendPacketTime = 0;
            } else {
                // The send time is recorded before sending, so it is updated even if the send
                // itself fails.
                lastSendPacketTime = now;

                // The wake lock keeps the CPU awake only for the duration of the send.
                acquireWakeLock();
                LogUtil.d(TAG, "send heart beat...");
                LogUtil.logFile(TAG, "send heart beat...");
                sendHeartBeat();
                releaseWakeLock();
            }
        }
    }

    /**
     * Handle stop sending heart beat
     */
    public void handleStopSendingHeartBeat() {
        cancelHeartBeatTimer();
    }

    /**
     * Start heart beat timer
     * 开启心跳定时器
     */
    public void startHearBeatTimer() {


        // The PendingIntent is created once and reused, and cancelHeartBeatTimer clears it.
        if (mPendingIntent == null) {
            Intent intent = new Intent(IMService.ACTION_SENDING_HEARTBEAT);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mPendingIntent = PendingIntent.getBroadcast(getContext(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

        }
        if (mPendingIntent != null) {
            LogUtil.logFile(TAG, "开启心跳定时器");
            LogUtil.d(TAG, "开启心跳定时器");
            AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
            // First fires now and then every 60 s; RTC_WAKEUP wakes the device, and setting the
            // alarm again with the same PendingIntent replaces the earlier one.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), HEARTBEAT_INTERVAL,
                    mPendingIntent);
        }

    }

    /**
     * Acquire wake lock
     */
    private void acquireWakeLock() {
        LogUtil.d(TAG, "Acquiring wake lock");
        LogUtil.logFile(TAG, "Acquiring wake lock");
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "heartbeat-wakeLock");
        }
        wakeLock.acquire();
    }

    /**
     * Release wake lock
     */
    private void releaseWakeLock() {
        LogUtil.d(TAG, "Release wake lock");
        LogUtil.logFile(TAG, "Release wake lock");
        // The lock is dropped after release, so the next acquireWakeLock creates a new one.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

}
