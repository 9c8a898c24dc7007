package com.torbevio.im;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.im.ChatActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.ImTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TestServers;
import com.torbevio.im.db.IMDBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Patient messages that arrive while their chat is closed count as unread; opening the chat shows them and
 * clears the count.
 */
@RunWith(RobolectricTestRunner.class)
public class IMUnreadMessageManagerTest {

    @Test
    public void messagesStayUnreadUntilTheChatOpens() {
        Doctors me = ImTesting.login("褚医生");
        JsonObject service = ImTesting.patientService(me, "specialty");
        String agent = service.get("agentid").getAsString();
        String oi = service.get("servicedetailid").getAsString();
        final String sessionId = agent + "&" + oi;

        TestServers.get().im().send(agent, "张三", me.userid, "40", "4001", ImTesting.text("医生您好", oi));
        TestServers.get().im().send(agent, "张三", me.userid, "40", "4001", ImTesting.text("在吗", oi));
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return IMUnreadMessageManager.getInstance().getUnreadMessageCount(sessionId) == 2;
            }
        }, 10000);
        assertEquals(2, IMDBManager.getInstance().getUnreadCountByMessageType(IMMessageManager.MessageType.PATIENT));

        ChatActivity chat = Screens.start(ImTesting.chatIntent(me, service));
        ListView list = (ListView) chat.findViewById(R.id.message_list);
        ImTesting.awaitShown(list, "医生您好");
        assertTrue(ImTesting.position(list, "在吗") >= 0);
        assertEquals(0, IMUnreadMessageManager.getInstance().getUnreadMessageCount(sessionId));
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return IMDBManager.getInstance().getUnreadCountByMessageType(IMMessageManager.MessageType.PATIENT) == 0;
            }
        }, 10000);
    }
}
