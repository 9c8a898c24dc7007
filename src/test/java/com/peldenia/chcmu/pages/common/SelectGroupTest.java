/*
 * Test of the group picker for a doctor friend. The local server gets a hospital, a second doctor
 * and a friendship between them. The picker starts with the friend and relation ids; a new group
 * is typed into the dialog and confirmed, then picked and accepted. The test checks the toast and
 * that the server's friend row now holds the new group's id.
 */
package com.peldenia.chcmu.pages.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServers;
import localserver.areas.AccountHandlers;
import localserver.areas.CatalogueHandlers;
import localserver.areas.DoctorHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Putting a doctor friend into a group (as the friend's profile opens it): a new group is made on the spot,
 * checked and saved; the server files the friend under it.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectGroupTest {

    /**
     * The local server set, taken in setUp before each test.
     */
    private LocalServers servers;

    @Before
    public void setUp() {
        servers = TestServers.get();
    }

    @Test
    public void newGroupForAFriend() {
        Doctors doctor = StartupTesting.login("分组医生");
        String hospital = servers.area(CatalogueHandlers.class).addHospital("好友医院", "1", "1");
        String friend = servers.area(AccountHandlers.class).addDoctor(TestServers.newPhone(), "好友医生", hospital);
        // befriend returns the relation id; the friendship starts with an empty group value, which
        // the picker must replace.
        String relaid = servers.area(DoctorHandlers.class).befriend(doctor.userid, friend, "");

        final SelectPatientGroupActivity groups = Screens.start(new Intent(doctor.main, SelectPatientGroupActivity.class)
                .putExtras(SelectPatientGroupActivity.buildArgs(friend, null, relaid, 2, "2")));
        Screens.click(groups, "+ 新建分组");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.group_name_edit)).setText("心内同行");
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.waitForTexts(groups, "心内同行");
        // Read after the name appears on screen; get(0) takes the first group the server lists for
        // the doctor as the one just made.
        String group = servers.area(DoctorHandlers.class).groupsOf(doctor.userid).get(0).get("rid").getAsString();
        Screens.click(groups, "心内同行");
        groups.findViewById(R.id.accept_btn).performClick();
        // Accepting saves and closes the screen; the poll ends when the screen is finishing, with
        // 5000 as its limit, and only then is the toast read.
        Screens.idleUntil(() -> groups.isFinishing(), 5000);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The friend row is looked up in the FRIENDS table by relation id, and its groupid must
        // equal the new group's rid.
        assertEquals(group, servers.store().table(DoctorHandlers.FRIENDS).get(relaid).get("groupid").getAsString());
    }
}
