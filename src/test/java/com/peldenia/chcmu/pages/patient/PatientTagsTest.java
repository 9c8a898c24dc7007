/*
 * Seeds one logged-in doctor on the local test server with two patient friends and two tags,
 * tagging only the first patient, then drives the my-patients screen's tag popup and the tag
 * manager it opens. The popup's counts and the filtered list come from that seeded data. The
 * second patient leaving the list shows the filter took effect. The manager then adds one tag and
 * deletes the other, and the last assertion reads the tag names back from the server rather than
 * from the screen.
 */
package com.peldenia.chcmu.pages.patient;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.PatientTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The doctor's patient tags on my patients: the tag popup filters the list; the tag manager it opens makes and
 * deletes tags on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientTagsTest {

    @Test
    public void tagPopupFiltersAndTagManagerEditsTags() {
        Doctors doctor = StartupTesting.login("冯医生");
        // addFriend returns the key of the new friend relation, and tagFriend takes that key
        // rather than the patient id.
        String tagged = PatientTesting.patients().addFriend(doctor.userid, PatientTesting.newPatient("陈一一", "男", "3"));
        PatientTesting.patients().addFriend(doctor.userid, PatientTesting.newPatient("褚二二", "女", "7"));
        String asthma = PatientTesting.patients().addTag(doctor.userid, "哮喘");
        PatientTesting.patients().addTag(doctor.userid, "过敏");
        PatientTesting.patients().tagFriend(tagged, asthma);

        FragmentActivity list = Screens.openLink("norrivia://myPatients");
        Screens.waitForTexts(list, "陈一一", "褚二二");
        PatientMainFragment fragment = (PatientMainFragment) list.getSupportFragmentManager().findFragmentById(R.id.patients_list_fragment);

        // the popup lists the tags with their patient counts; picking one shows only its patients
        list.findViewById(R.id.textView_title).performClick();
        // Each popup row is the tag name followed by its patient count: one for the tag given to
        // the first patient, zero for the tag never assigned.
        Screens.waitForTexts(fragment.tagPopupWindow.getContentView(), "哮喘 1", "过敏 0");
        Screens.click(fragment.tagPopupWindow.getContentView(), "哮喘 1");
        // The picked row is applied through the popup's positive button, and only then is the
        // second, untagged patient expected to leave the list.
        fragment.tagPopupWindow.getContentView().findViewById(R.id.positive_button).performClick();
        PatientTesting.waitUntilGone(list, "褚二二");
        assertTrue(Screens.visibleTexts(list).contains("陈一一"));

        // the tag manager makes a new tag and deletes one
        list.findViewById(R.id.textView_title).performClick();
        fragment.tagPopupWindow.getContentView().findViewById(R.id.tag_manager).performClick();
        // The manager shows the same counts in parentheses, so its rows are matched with that
        // text.
        TagManagerActivity manager = (TagManagerActivity) Screens.next(5000);
        Screens.waitForTexts(manager, "哮喘 (1)", "过敏 (0)");
        manager.findViewById(R.id.text_right).performClick();
        ((TextView) manager.dialog.findViewById(R.id.tag_name)).setText("术后");
        manager.dialog.findViewById(R.id.positive_button).performClick();
        Screens.waitForTexts(manager, "术后 (0)");

        ((android.view.View) Screens.textView(manager, "过敏 (0)").getParent()).findViewById(R.id.btn_delete).performClick();
        manager.dialog.findViewById(R.id.positive_button).performClick();
        PatientTesting.waitUntilGone(manager, "过敏 (0)");
        // The assertion fixes the order: the kept seeded tag first, then the tag made in the
        // dialog.
        assertEquals(Arrays.asList("哮喘", "术后"), PatientTesting.patients().tagNames(doctor.userid));
    }
}
