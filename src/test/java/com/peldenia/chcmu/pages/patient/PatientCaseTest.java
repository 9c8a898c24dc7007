/*
 * Each test seeds a doctor and a patient friend on the local servers, opens the patient's case
 * from my patients through openCase and drives one editing screen started from the case. The
 * editing screen's result is handed back to the case with Screens.returnResult, and the test then
 * checks both the texts shown on the case and the relation stored on the server. Editing screens
 * that save over the network are first waited on with TeamTesting.awaitFinish, so the result they
 * set exists before it is returned. The tag test uses typeTag to reach the input inside the tag
 * group.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.im.ChatActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.PatientTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TeamTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A patient's medical case, opened from my patients: the diagnosis, the basic info and the tags the doctor edits,
 * course records with photos, the return visit and deleting the patient.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientCaseTest {

    /** Opens the case of a new patient friend of a new doctor from my patients. */
    private static PatientCaseActivity openCase(Doctors doctor, String name, String relaid) {
        // The list fills from the server after opening, so the test waits for the patient's name
        // before tapping it; the case screen is likewise waited on until the name shows.
        Activity list = Screens.openLink("norrivia://myPatients");
        Screens.waitForTexts(list, name);
        Screens.click(list, name);
        PatientCaseActivity caseActivity = (PatientCaseActivity) Screens.next(5000);
        Screens.waitForTexts(caseActivity, name);
        return caseActivity;
    }

    @Test
    public void diagnosisWrittenOnTheCaseIsSaved() {
        Doctors doctor = StartupTesting.login("吴医生");
        String relaid = PatientTesting.patients().addFriend(doctor.userid, PatientTesting.newPatient("郑小华", "女", "5"));
        PatientCaseActivity caseActivity = openCase(doctor, "郑小华", relaid);

        caseActivity.findViewById(R.id.diagnosis).performClick();
        Activity input = Screens.next(5000);
        assertTrue(input instanceof PatientMultiLineInputActivity);
        ((EditText) input.findViewById(R.id.input_value)).setText("急性支气管炎");
        input.findViewById(R.id.text_right).performClick();
        // Robolectric does not hand a finished screen's result back to the screen that started it,
        // so the helper delivers it and the case refreshes from it.
        Screens.returnResult(caseActivity, input);

        Screens.waitForTexts(caseActivity, "急性支气管炎");
        // The diagnosis is read back from the stored relation, showing it reached the server and
        // not only the screen.
        assertEquals("急性支气管炎", PatientTesting.patients().relation(relaid).get("diagnosis").getAsString());
    }

    @Test
    public void basicInfoIsEditedAndNeedsAName() {
        Doctors doctor = StartupTesting.login("杨医生");
        String relaid = PatientTesting.patients().addFriend(doctor.userid, PatientTesting.newPatient("朱小军", "男", "9"));
        PatientCaseActivity caseActivity = openCase(doctor, "朱小军", relaid);

        caseActivity.findViewById(R.id.user_line).performClick();
        PatientInfoEditActivity edit = (PatientInfoEditActivity) Screens.next(5000);
        EditText name = (EditText) edit.findViewById(R.id.user_name).findViewById(R.id.input_value);
        // An empty name is refused on the click with a toast and the edit screen stays open, so
        // the same screen is reused below.
        name.setText("");
        edit.findViewById(R.id.text_right).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

        name.setText("朱小俊");
        ((EditText) edit.findViewById(R.id.hospital_number).findViewById(R.id.input_value)).setText("ZY2024001");
        edit.findViewById(R.id.text_right).performClick();
        // Saving is asynchronous; the result is returned only after the edit screen finishes.
        TeamTesting.awaitFinish(edit);
        Screens.returnResult(caseActivity, edit);

        Screens.waitForTexts(caseActivity, "朱小俊", "ZY2024001");
        JsonObject saved = PatientTesting.patients().relation(relaid);
        assertEquals("朱小俊", saved.get("name").getAsString());
        assertEquals("ZY2024001", saved.get("hospno").getAsString());
    }

    @Test
    public void tagsArePickedOrMadeOnTheCase() {
        Doctors doctor = StartupTesting.login("秦医生");
        String relaid = PatientTesting.patients().addFriend(doctor.userid, PatientTesting.newPatient("尤小丽", "女", "2"));
        PatientTesting.patients().addTag(doctor.userid, "早产");
        PatientCaseActivity caseActivity = openCase(doctor, "尤小丽", relaid);

        caseActivity.findViewById(R.id.tags).performClick();
        PatientCaseTagActivity tags = (PatientCaseTagActivity) Screens.next(5000);
        Screens.waitForTexts(tags, "早产");
        // Selects the doctor's existing tag for this case, so typing the same name next counts as
        // a duplicate.
        Screens.click(tags.findViewById(R.id.tag_group_select), "早产");
        // a new tag named as one already on the case is refused; the duplicate is tapped away
        typeTag(tags, "早产");
        tags.findViewById(R.id.text_right).performClick();
        assertEquals("新建标签 \"早产\" 已经存在!", ShadowToast.getTextOfLatestToast());
        // Taps the second-to-last child of the tag group, taken to be the tag just typed; this
        // relies on the input coming after the tags in that group.
        tags.tagGroup.getChildAt(tags.tagGroup.getChildCount() - 2).performClick();
        typeTag(tags, "湿疹");
        tags.findViewById(R.id.text_right).performClick();
        TeamTesting.awaitFinish(tags);
        Screens.returnResult(caseActivity, tags);

        Screens.waitForTexts(caseActivity, "早产", "湿疹");
        // Two tags on the case and two names in the doctor's list, in that order, show the refused
        // duplicate was not stored twice.
        assertEquals(2, PatientTesting.patients().relation(relaid).getAsJsonArray("tags").size());
        assertEquals(java.util.Arrays.asList("早产", "湿疹"), PatientTesting.patients().tagNames(doctor.userid));
    }

    @Test
    public void courseWithAPhotoIsAddedThenDeleted() throws Exception {
        Doctors doctor = StartupTesting.login("许医生");
        String relaid = PatientTesting.patients().addFriend(doctor.userid, PatientTesting.newPatient("何小东", "男", "4"));
        PatientCaseActivity caseActivity = openCase(doctor, "何小东", relaid);

        caseActivity.findViewById(R.id.btn_add_case).performClick();
        final PatientCaseCreateActivity create = (PatientCaseCreateActivity) Screens.next(5000);
        Screens.waitForTexts(create, "门诊");
        ((EditText) create.findViewById(R.id.remark_value)).setText("复查胸片");

        // the add tile -> "相册" -> the picker gives back a picture file
        GridView pictures = (GridView) create.findViewById(R.id.picture_value);
        // Position 0 of the picture grid is the add tile while no photo is attached; its click
        // shows a popup menu.
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's click listener is called directly with the photo item, which starts the
        // picker recorded on the application.
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_photo));
        Intent picker = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(picker != null);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        // A real 40 by 30 JPEG is written so the upload carries decodable image bytes.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        File photo = StartupTesting.deviceFile("xray.jpg", jpeg.toByteArray());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picker's answer carries the chosen paths as a string array list extra under this
        // key.
        Shadows.shadowOf(create).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_string_array_list", picked));

        create.findViewById(R.id.text_right).performClick();
        TeamTesting.awaitFinish(create);
        Screens.returnResult(caseActivity, create);
        final android.support.v7.widget.RecyclerView rows =
                (android.support.v7.widget.RecyclerView) caseActivity.findViewById(R.id.patient_case_info_list);
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // RecyclerView lays out only the rows in view, so each poll scrolls to the last
                // row, where the new course is expected, before reading the texts.
                rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
                return Screens.texts(rows).contains("复查胸片");
            }
        }, 5000);
        JsonObject course = PatientTesting.patients().relation(relaid).getAsJsonArray("courses").get(0).getAsJsonObject();
        assertEquals("复查胸片", course.get("remark").getAsString());
        // The course stores the upload key of its photo, and the upload store must hold that key.
        String key = course.getAsJsonArray("photos").get(0).getAsString();
        assertTrue(PatientTesting.uploaded(key));

        // the course opens for editing and is deleted
        Screens.click(caseActivity, "复查胸片");
        final PatientCaseCreateActivity edit = (PatientCaseCreateActivity) Screens.next(5000);
        edit.findViewById(R.id.btn_delete).performClick();
        // The confirm is a custom view inside the dialog, pressed through its positive_button view
        // rather than a dialog button.
        PatientTesting.clickDialogView(R.id.positive_button);
        TeamTesting.awaitFinish(edit);
        // With its only course deleted, the relation's course list on the server is empty.
        assertEquals(0, PatientTesting.patients().relation(relaid).getAsJsonArray("courses").size());
    }

    @Test
    public void revisitStartsAChatAndDeleteEndsTheFriendship() {
        Doctors doctor = StartupTesting.login("吕医生");
        String patientid = PatientTesting.newPatient("施小雪", "女", "6");
        String relaid = PatientTesting.patients().addFriend(doctor.userid, patientid);
        PatientCaseActivity caseActivity = openCase(doctor, "施小雪", relaid);

        caseActivity.findViewById(R.id.btn_revisit).performClick();
        // Confirming the return visit opens a chat screen.
        Screens.pressDialogButton(PatientTesting.waitForDialog("你确定向'施小雪'发起回访？"),
                android.content.DialogInterface.BUTTON_POSITIVE);
        Activity chat = Screens.next(5000);
        assertTrue(chat instanceof ChatActivity);

        // The case's right-hand view opens a popup window whose delete item asks for confirmation;
        // confirming finishes the case and removes the relation.
        caseActivity.clickMyRightView();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_delete).performClick();
        Screens.pressDialogButton(PatientTesting.waitForDialog("你确定删除好友'施小雪'？"), android.content.DialogInterface.BUTTON_POSITIVE);
        TeamTesting.awaitFinish(caseActivity);
        assertNull(PatientTesting.patients().relationOf(doctor.userid, patientid));
    }

    /** Types a new tag into the tag group's input and presses done. */
    private static void typeTag(PatientCaseTagActivity tags, String name) {
        // Scans the tag group for the first AutoCompleteTextView, types the name and sends the
        // done action, which adds the tag; if no such child exists nothing is typed.
        for (int i = 0; i < tags.tagGroup.getChildCount(); i++) {
            if (tags.tagGroup.getChildAt(i) instanceof android.widget.AutoCompleteTextView) {
                TextView input = (TextView) tags.tagGroup.getChildAt(i);
                input.setText(name);
                input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
                return;
            }
        }
    }

}
