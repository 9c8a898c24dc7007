/*
 * Walks the introduce-patient flow from another doctor's card. The card's popup menu leads to the
 * list of ways to introduce. The SMS way first rejects a short number; given a fresh valid number,
 * it sends an invitation that the local patient area records against the other doctor. The QR-code
 * way shows the code image and a brief introduction, both of which load after the screen opens.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

import localserver.areas.PatientHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 介绍患者 (the doctor card's menu): introduce a patient to the doctor by an SMS to the patient's phone, or by
 * the doctor's QR code for patients to scan.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroducePatientTest {

    @Test
    public void introducePatientBySmsOrQrCode() {
        Doctors me = Doctors.login("范医生");
        String other = TeamTesting.doctor("彭医生");

        Intent card = new Intent(me.main, DoctorInfoActivity_.class);
        card.putExtra("rid", other);
        DoctorInfoActivity_ info = Screens.start(card);
        final Button action = (Button) info.findViewById(R.id.button);
        // mPopupWindow is filled in asynchronously once the card loads; reading the menu before
        // this wait would hit a null popup.
        Screens.idleUntil(() -> info.mPopupWindow != null, 10000);
        // The other doctor is not yet a friend, so the card's main button offers to add them.
        assertEquals("加为好友", action.getText().toString());
        ListView menu = (ListView) info.mPopupWindow.getContentView().findViewById(R.id.deptlist);
        // textsOf joins a row's texts with "|", so the first piece of the split is the menu item's
        // title.
        assertEquals("介绍患者", TeamTesting.textsOf(menu.getAdapter().getView(0, null, menu)).split("\\|")[0]);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);

        IntroduceListActivity ways = TeamTesting.next(IntroduceListActivity.class);
        ways.findViewById(R.id.textView_message).performClick();
        IntroduceByMessage sms = TeamTesting.next(IntroduceByMessage.class);
        EditText phone = (EditText) sms.findViewById(R.id.editText);
        // Seven digits is too short for a phone number, so sending must be refused with the toast
        // below.
        phone.setText("1380000");
        sms.getTextViewRight().performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        String number = TestServers.newPhone();
        phone.setText(number);
        sms.getTextViewRight().performClick();
        // The SMS screen finishes after a successful send, and only then is the invitation looked
        // up on the server.
        TeamTesting.awaitFinish(sms);
        assertTrue(TestServers.get().area(PatientHandlers.class).invited(other, number));

        ways.findViewById(R.id.textView_code).performClick();
        IntroduceByCode code = TeamTesting.next(IntroduceByCode.class);
        ImageView qr = (ImageView) code.findViewById(R.id.imageView_code);
        TextView intro = (TextView) code.findViewById(R.id.text_briefinfo);
        // The QR image and the "简介:" text arrive separately, so the wait ends only when both are
        // present, or fails after ten seconds.
        Screens.idleUntil(() -> qr.getDrawable() != null && intro.getText().toString().startsWith("简介:"), 10000);
    }
}
