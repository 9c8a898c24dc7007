/*
 * Checks the list of a doctor's ongoing consultations. The local server gets a text consultation
 * and a phone consultation with a booked call time, and both patients must appear in the
 * pull-to-refresh list. The phone row's gender and age text must be drawn in the blue_01 color,
 * and tapping that row opens the chat showing the booked call time.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.im.ChatActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.areas.ChatHandlers;
import localserver.areas.PatientHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 健康咨询 (home's PatientCommunicateClickListener): the patients' ongoing consultations; a tap opens the chat, a
 * phone consultation's with the call time the patient booked.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientCommunicateTest {

    @Test
    public void ongoingConsultationsOpenChat() {
        Doctors me = Doctors.login("秦医生");
        TeamTesting.service(me.userid, "specialty", "患者庚", "20");
        String patient = TestServers.get().area(PatientHandlers.class).addPatient("患者辛", "男", "40", TestServers.newPhone());
        TestServers.get().area(ChatHandlers.class).addPhoneService(me.userid, patient, "90", "2024-05-06 15:00:00");

        PatientCommunicateActivity activity = Screens.start(new Intent(me.main, PatientCommunicateActivity.class));
        // The rows live in the inner ListView that the pull-to-refresh wrapper holds, not in the
        // wrapper itself.
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
        assertTrue(TeamTesting.awaitRowWith(list, "患者庚") >= 0);
        int row = TeamTesting.awaitRowWith(list, "患者辛");
        // The row is built afresh from the adapter, so its color comes from the adapter's own
        // binding rather than from a row already on screen.
        assertEquals(activity.getResources().getColor(R.color.blue_01), ((TextView) list.getAdapter().getView(row, null, list)
                .findViewById(R.id.text_gender_age)).getCurrentTextColor());

        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        ChatActivity chat = TeamTesting.next(ChatActivity.class);
        // The notice embeds the call time given to addPhoneService word for word, so changing one
        // means changing the other.
        Screens.waitForTexts(chat, "患者已预约电话咨询，通话时间：2024-05-06 15:00:00，请准时接听。");
    }
}
