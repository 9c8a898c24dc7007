/*
 * Tests of the doctor-contacts screen and group management. Friends and groups are created on the
 * server, and the first test syncs them into the local database through SyncService before opening
 * the screen. The title view opens a group popup: its list switches the shown group, and its
 * button opens DoctorGroupActivity, whose result returns to the contacts screen through
 * Screens.returnResult. popupOf reads that popup from the private field "groupPopup". The
 * "isGroupListExist" preference is the signal the tests wait on before changing groups.
 */
package com.peldenia.chcmu.pages.doctor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.db.helper.OrmDBHelper;
import com.peldenia.chcmu.entities.GroupItemEntity;
import com.peldenia.chcmu.sync.SyncService;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dt.peldenia.com.basemodule.util.PrefUtils;

import localserver.areas.DoctorHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 医生通讯录 (the doctor circle's contacts entry): my doctor friends A-Z; a tap opens the doctor's card; the title
 * switches the group; 分组管理 adds a group and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorContactsTest {

    @Test
    public void friendsByGroupAddAndDeleteGroup() {
        Doctors me = Doctors.login("金医生");
        String friend = TeamTesting.doctor("魏医生");
        DoctorHandlers doctors = TestServers.get().area(DoctorHandlers.class);
        // addGroup returns the new group's id, which befriend stores on the friendship so the
        // friend shows under that group.
        doctors.befriend(me.userid, friend, doctors.addGroup(me.userid, "同学"));
        SyncService.startVersionTask(me.main);
        // The screen is opened only after the sync has stored exactly one friend in the local
        // database.
        Screens.idleUntil(() -> OrmDBHelper.getInstance(me.main).getAllFriendItems().size() == 1, 10000);

        DoctorContactsActivity contacts = Screens.start(new Intent(me.main, DoctorContactsActivity.class));
        ListView list = (ListView) contacts.findViewById(R.id.doctor_contact_listView);
        int row = TeamTesting.awaitRowWith(list, "魏医生");
        list.getAdapter().getView(row, null, list).performClick();
        assertEquals(friend, TeamTesting.nextIntent(DoctorInfoActivity_.class).getStringExtra("rid"));

        contacts.findViewById(R.id.textView_title).performClick();
        // The popup's content view is kept and used again after the second title tap below, so the
        // same popup is expected to be reused, not rebuilt.
        android.view.View popup = popupOf(contacts).getContentView();
        ListView groupList = (ListView) popup.findViewById(R.id.group_pop_listView);
        int group = TeamTesting.awaitRowWith(groupList, "同学");
        // Choosing the group must set the title to its name while the friend stays listed under
        // it.
        groupList.performItemClick(groupList.getAdapter().getView(group, null, groupList), group, group);
        assertEquals("同学", ((TextView) contacts.findViewById(R.id.textView_title)).getText().toString());
        TeamTesting.awaitRowWith(list, "魏医生");

        contacts.findViewById(R.id.textView_title).performClick();
        // The popup's button leads to group management.
        popup.findViewById(R.id.group_pop_btn).performClick();
        DoctorGroupActivity groups = TeamTesting.next(DoctorGroupActivity.class);
        groups.findViewById(R.id.add_group_textView).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.group_name_edit)).setText("进修");
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The server must then hold the earlier group plus the new one.
        Screens.idleUntil(() -> doctors.groupsOf(me.userid).size() == 2, 10000);
        assertTrue(doctors.groupsOf(me.userid).toString().contains("进修"));

        ListView groupRows = (ListView) groups.findViewById(R.id.group_listview);
        // Each group row has its own delete button; the one in the "进修" row is pressed.
        groupRows.getAdapter().getView(TeamTesting.awaitRowWith(groupRows, "进修"), null, groupRows)
                .findViewById(R.id.patient_group_button).performClick();
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Once confirmed, the row disappears and the server is left with one group.
        Screens.idleUntil(() -> TeamTesting.rowWith(groupRows, "进修") < 0, 10000);
        assertEquals(1, doctors.groupsOf(me.userid).size());
    }

    @Test
    public void systemGroupsComeFirstAfterGroupManagement() {
        Doctors me = Doctors.login("钱医生");
        TestServers.get().area(DoctorHandlers.class).addGroup(me.userid, "同学");
        DoctorContactsActivity contacts = Screens.start(new Intent(me.main, DoctorContactsActivity.class));
        // The preference turns true once the server's groups are stored, so the system group
        // inserted next lands after them in the local database.
        Screens.idleUntil(() -> PrefUtils.getBoolean(contacts, "isGroupListExist"), 10000);
        // a system group that the server's list stored after the doctor's own
        GroupItemEntity system = new GroupItemEntity();
        system.setRid("9001");
        system.setGroupname("同事");
        system.setType("2");
        system.setIssystem(1);
        // Inserted straight into the local database with issystem 1, bypassing the server.
        new PatientDao4(contacts, "2").insertGroup(system);

        contacts.findViewById(R.id.textView_title).performClick();
        android.view.View popup = popupOf(contacts).getContentView();
        popup.findViewById(R.id.group_pop_btn).performClick();
        DoctorGroupActivity groups = TeamTesting.next(DoctorGroupActivity.class);
        groups.findViewById(R.id.add_group_textView).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.group_name_edit)).setText("进修");
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The toast confirms the add has finished before the screen is left.
        Screens.waitForToast("添加成功！");
        groups.onBackPressed();
        // Delivers the group screen's result to the contacts screen, which rebuilds its group
        // list.
        Screens.returnResult(contacts, groups);

        contacts.findViewById(R.id.textView_title).performClick();
        ListView groupList = (ListView) popup.findViewById(R.id.group_pop_listView);
        // awaitRowWith waits for each name; the system group must end up above the doctor's own
        // group even though it was stored later.
        assertTrue(TeamTesting.awaitRowWith(groupList, "同事") < TeamTesting.awaitRowWith(groupList, "同学"));
    }

    @Test
    public void groupManagementReturnsWhileGroupsAreStillFetched() {
        Doctors me = Doctors.login("郑医生");
        DoctorContactsActivity contacts = Screens.start(new Intent(me.main, DoctorContactsActivity.class));
        Screens.idleUntil(() -> PrefUtils.getBoolean(contacts, "isGroupListExist"), 10000);
        contacts.findViewById(R.id.textView_title).performClick();
        popupOf(contacts).getContentView().findViewById(R.id.group_pop_btn).performClick();
        DoctorGroupActivity groups = TeamTesting.next(DoctorGroupActivity.class);
        // A group added and deleted again: the groups changed, and the doctor has none of their own stored.
        groups.setResult(Activity.RESULT_OK);
        // Backing out carries RESULT_OK to whichever contacts screen gets the result.
        groups.onBackPressed();

        // The system made the contacts screen again meanwhile, so its groups are still asked of the server.
        DoctorContactsActivity again = Robolectric.buildActivity(DoctorContactsActivity.class, contacts.getIntent())
                .create().start().get();
        Screens.returnResult(again, groups);
        TextView title = (TextView) again.findViewById(R.id.textView_title);
        // The title must still settle on "全部分组", with 10000 as the poll limit.
        Screens.idleUntil(() -> "全部分组".equals(title.getText().toString()), 10000);
    }

    /**
     * Reads the private "groupPopup" field by reflection. A missing field or refused access is
     * rethrown as AssertionError so the test fails there. The value can be null until the title
     * has been tapped, which is why every caller taps it first.
     */
    private static android.widget.PopupWindow popupOf(DoctorContactsActivity contacts) {
        try {
            java.lang.reflect.Field field = DoctorContactsActivity.class.getDeclaredField("groupPopup");
            field.setAccessible(true);
            return (android.widget.PopupWindow) field.get(contacts);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
