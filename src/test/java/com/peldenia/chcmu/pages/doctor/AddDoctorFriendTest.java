/*
 * Walks the add-doctor flow against the local server. A search for the user's own number and one
 * for a number with no doctor are both refused by toast. Searching the other doctor's number
 * yields a card intent, which the test starts itself, then asks for friendship and checks the
 * pending request. After the server accepts, the same intent is started again; the card offers
 * chat, and the popup menu's fourth item deletes the friendship on both sides.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import localserver.areas.DoctorHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * 添加医生 (the doctor tab's add-friend entry): my own number and an unknown one are refused; find a doctor by
 * platform number, see the doctor's card (医生资料), ask to be friends; once the doctor accepts, the card offers
 * chat and the menu deletes the friend.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDoctorFriendTest {

    @Test
    public void findDoctorAskFriendThenDelete() {
        Doctors me = Doctors.login("施医生");
        String other = TeamTesting.doctor("张医生");
        // The platform number is read from the store's account row; "" is the fallback when the
        // field is missing.
        String number = TestServers.get().store().accountByUserid(other).get("doctornum", "");
        DoctorHandlers doctors = TestServers.get().area(DoctorHandlers.class);

        DoctorAddFriendActivity add = Screens.start(new Intent(me.main, DoctorAddFriendActivity.class));
        EditText search = (EditText) add.findViewById(R.id.doctor_add_friend_editText);
        // Searching with the user's own number is refused before any server call, as the immediate
        // toast check shows.
        search.setText(TestServers.get().store().accountByUserid(me.userid).get("doctornum", ""));
        add.findViewById(R.id.doctor_add_friend_search).performClick();
        assertEquals("该号码是您本人,请重新输入!", ShadowToast.getTextOfLatestToast());
        // After refusing the own number, the screen also empties the search field.
        assertEquals("", search.getText().toString());
        search.setText("10000000000");
        add.findViewById(R.id.doctor_add_friend_search).performClick();
        // The unknown-number lookup goes to the server, so the toast is polled, with 10000 as its
        // limit, rather than read at once.
        Screens.idleUntil(() -> "没有找到该医生".equals(ShadowToast.getTextOfLatestToast()), 10000);
        search.setText(number);
        add.findViewById(R.id.doctor_add_friend_search).performClick();

        // The card intent is captured instead of launched, so the same intent can open the card
        // twice: before and after acceptance.
        Intent card = TeamTesting.nextIntent(DoctorInfoActivity_.class);
        DoctorInfoActivity_ info = Screens.start(card);
        final Button action = (Button) info.findViewById(R.id.button);
        final TextView name = (TextView) info.findViewById(R.id.name);
        // The card loads the doctor asynchronously; the name field changing shows the data has
        // arrived before the button and hospital are read.
        Screens.idleUntil(() -> "张医生".equals(name.getText().toString()), 10000);
        assertEquals("加为好友", action.getText().toString());
        assertEquals("张医生所在医院", ((TextView) info.findViewById(R.id.hospital)).getText().toString());
        action.performClick();
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        TeamTesting.awaitFinish(info);
        assertEquals("添加医生好友成功,请等待确认!", ShadowToast.getTextOfLatestToast());
        // Sending only creates a pending request; the two are not yet friends.
        assertNotNull(doctors.pendingRequest(me.userid, other));

        // Acceptance is made on the server side, and a fresh card from the same intent must
        // reflect it.
        doctors.acceptFrom(other, me.userid);
        DoctorInfoActivity_ friend = Screens.start(card);
        final Button chat = (Button) friend.findViewById(R.id.button);
        // Both conditions are needed: the chat label shows the friendship, and a non-null
        // mPopupWindow means the menu exists for clickMyRightView.
        Screens.idleUntil(() -> "发送消息".equals(chat.getText().toString()) && friend.mPopupWindow != null, 10000);
        friend.clickMyRightView();
        ListView menu = (ListView) friend.mPopupWindow.getContentView().findViewById(R.id.deptlist);
        // The menu has four items and the last, index 3, is the delete entry; textsOf joins a
        // row's texts with "|" so the first piece is its title.
        assertEquals(4, menu.getAdapter().getCount());
        assertEquals("删除好友", TeamTesting.textsOf(menu.getAdapter().getView(3, null, menu)).split("\\|")[0]);
        menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
        // Deletion needs confirmation; the card then closes, and the friendship must be gone in
        // both directions.
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        TeamTesting.awaitFinish(friend);
        assertFalse(doctors.friendsOf(me.userid).contains(other));
        assertFalse(doctors.friendsOf(other).contains(me.userid));
    }
}
