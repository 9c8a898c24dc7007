package com.torbevio.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.pages.home.HomeMyMessageActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.ImTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TestServers;
import com.torbevio.im.db.IMDBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * System notices pushed by the IM server show as Android notifications that open the doctor's message list; silent
 * ones (ot "1") are only kept, and so is every one while a chat is open.
 */
@RunWith(RobolectricTestRunner.class)
public class IMNotificationManagerTest {

    @Test
    public void aSystemNoticeIsNotifiedAndASilentOneIsOnlyKept() {
        Doctors me = ImTesting.login("陈医生");
        final ShadowNotificationManager notifications = Shadows.shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

        JsonObject silent = ImTesting.text("资料已同步", null);
        silent.addProperty("ot", "1");
        final String silentId = TestServers.get().im().send("system", "系统", me.userid, "20", "2002", silent)
                .get("id").getAsString();
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return IMDBManager.getInstance().getMessageByMsgId(silentId) != null;
            }
        }, 10000);
        assertEquals(0, notifications.size());

        TestServers.get().im().send("system", "系统", me.userid, "20", "2001", ImTesting.text("您有一位新患者", null));
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return notifications.size() == 1;
            }
        }, 10000);
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("您有一位新患者", Shadows.shadowOf(shown).getContentText().toString());
        Intent tap = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(HomeMyMessageActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void noSystemNoticeIsNotifiedWhileAChatIsOpen() {
        Doctors me = ImTesting.login("卫医生");
        Screens.start(ImTesting.chatIntent(me, ImTesting.patientService(me, "specialty")));
        final String id = TestServers.get().im().send("system", "系统", me.userid, "20", "2001",
                ImTesting.text("您有一位新患者", null)).get("id").getAsString();
        Screens.idleUntil(() -> IMDBManager.getInstance().getMessageByMsgId(id) != null, 10000);
        assertEquals(0, Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
