package com.torbevio.im;

import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.ImTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TestServers;
import com.torbevio.im.db.IMDBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * When the connection to the push server drops, the client connects again by itself and the server sends what was
 * missed meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class IMConnectManagerTest {

    @Test
    public void messagesSentWhileOfflineArriveAfterTheReconnect() {
        final Doctors me = ImTesting.login("沈医生");
        String other = Doctors.otherDoctor("韩医生");
        final String live = TestServers.get().im().send(other, "韩医生", me.userid, "40", "4001",
                ImTesting.text("在线时的消息", null)).get("id").getAsString();
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return IMDBManager.getInstance().getMessageByMsgId(live) != null;
            }
        }, 10000);

        TestServers.get().im().dropConnection(me.userid);
        final String missed = TestServers.get().im().send(other, "韩医生", me.userid, "40", "4001",
                ImTesting.text("离线时的消息", null)).get("id").getAsString();
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return IMDBManager.getInstance().getMessageByMsgId(missed) != null;
            }
        }, 20000);
    }
}
