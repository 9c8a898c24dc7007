package com.torbevio.im;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.torbevio.im.entity.MessageEntity;

/**
 * 消息通知：点击通知打开消息对应的页面
 */
public class IMNotificationManager {
    private static final String CHANNEL_ID = "com.torbevio.im.notify";
    private static IMNotificationManager instance;
    private final Context context;
    private final NotificationManager notificationManager;

    private IMNotificationManager(Context context) {
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static IMNotificationManager getInstances(Context context) {
        synchronized (IMNotificationManager.class) {
            if (instance == null) {
                instance = new IMNotificationManager(context);
            }
            return instance;
        }
    }

    /**
     * @param requestCode 点击意图的请求码
     * @param entity      通知对应的消息
     * @param autoCancel  点击后是否消失
     * @param ticker      状态栏提示文字
     */
    public NotificationCompat.Builder getNotification(int requestCode, MessageEntity entity, boolean autoCancel, String ticker) {
        // 通知的消息不是名片：名片类型为 0
        Intent intent = IMChatManager.getInstance().getImOptions().getMessageIntentProvider().createIntent(0, entity);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(autoCancel)
                .setContentIntent(pendingIntent);
    }

    public void show(int id, Notification notification) {
        notificationManager.notify(id, notification);
    }

    public void cancelAll() {
        notificationManager.cancelAll();
    }
}
