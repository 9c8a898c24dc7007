package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.im.ChatActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 健康咨询 (home's PatientCommunicateClickListener): the patients' ongoing consultations; a tap opens the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientCommunicateTest {

    @Test
    public void ongoingConsultationsOpenChat() {
        Doctors me = Doctors.login("秦医生");
        JsonObject text = TeamTesting.service(me.userid, "specialty", "患者庚", "20");
        TeamTesting.service(me.userid, "video", "患者辛", "90");

        PatientCommunicateActivity activity = Screens.start(new Intent(me.main, PatientCommunicateActivity.class));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
        TeamTesting.awaitRowWith(list, "患者辛");
        int row = TeamTesting.rowWith(list, "患者庚");
        assertTrue(row >= 0);
        assertEquals(activity.getResources().getColor(R.color.blue_01), ((TextView) list.getAdapter().getView(row, null, list)
                .findViewById(R.id.text_gender_age)).getCurrentTextColor());

        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Intent chat = TeamTesting.nextIntent(ChatActivity.class);
        assertTrue(chat.getExtras().toString(), chat.getExtras().toString().contains(text.get("servicedetailid").getAsString()));
    }
}
