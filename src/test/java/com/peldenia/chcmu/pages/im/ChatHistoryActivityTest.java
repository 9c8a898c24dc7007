/*
 * Seeds the IM server with 25 texts in one consultation: the first from the named patient, then
 * the rest alternating between doctor and patient. It then opens the history screen for that
 * consultation id. The first load must hold texts 6 through 25, the newest twenty. A pull-down
 * must then bring the older ones in above them.
 */
package com.peldenia.chcmu.pages.im;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.ImTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TestServers;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import localserver.im.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A finished consultation's chat, read back from the IM server page by page.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryActivityTest {

    @Test
    public void theServiceChatIsReadBackPageByPage() {
        Doctors me = ImTesting.login("杨医生");
        JsonObject service = ImTesting.patientService(me, "specialty");
        String agent = service.get("agentid").getAsString();
        String oi = service.get("servicedetailid").getAsString();
        ImServer im = TestServers.get().im();
        im.send(agent, "张三", me.userid, "40", "4001", ImTesting.text("第1条", oi));
        // For even i the doctor sends to the agent, for odd i the agent sends to the doctor; for
        // example, text 2 is the doctor's and text 3 the patient's. The sender name is left empty.
        for (int i = 2; i <= 25; i++) {
            im.send(i % 2 == 0 ? me.userid : agent, "", i % 2 == 0 ? agent : me.userid, "40", "4001",
                    ImTesting.text("第" + i + "条", oi));
        }

        ChatHistoryActivity history = Screens.start(ChatHistoryActivity.newIntent(me.main, oi));
        // The pull-to-refresh widget wraps the real ListView, which is where the rows are
        // searched.
        final ListView list = ((PullToRefreshListView) history.findViewById(R.id.message_list)).getRefreshableView();
        ImTesting.awaitShown(list, "第25条");
        assertTrue(Screens.visibleTexts(history).contains("张三[图文]"));
        assertTrue(ImTesting.position(list, "第6条") >= 0);
        // Text 6 present and text 5 absent pin the first page to texts 6 through 25.
        assertEquals(-1, ImTesting.position(list, "第5条"));

        // Calls the pull-down handler directly, with no refresh view.
        history.onPullDownToRefresh(null);
        ImTesting.awaitShown(list, "第1条");
        // The older texts are placed above the first page, so text 1 sits before text 6.
        assertTrue(ImTesting.position(list, "第1条") < ImTesting.position(list, "第6条"));
    }
}
