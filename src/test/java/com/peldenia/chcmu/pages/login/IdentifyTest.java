/*
 * Covers real-name certification from the opened link through to what the server stores. The intro
 * is saved from its own editor screen, which already writes it to the server. The album result is
 * handed back by hand, and the photo preview is opened and closed. Then the ID and qualification
 * numbers are submitted through a confirm dialog. The final checks read the account from the
 * server's store: status under review, both numbers, and the photo key, whose upload must hold the
 * bytes written to the device.
 */
package com.peldenia.chcmu.pages.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.home.EditTextActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import localserver.LocalServers;
import localserver.api.Account;
import localserver.areas.AccountHandlers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Real-name certification (norrivia://doctorIdentify, as the verification gate opens it): the profile shows, the
 * intro is edited on its own screen, a qualification photo from the album and the numbers are submitted; the
 * server holds them under review, with the photo uploaded. The picked photo can be previewed before.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentifyTest {

    /**
     * Set before each test, and used both to read accounts and uploads and to check them.
     */
    private LocalServers servers;

    @Before
    public void setUp() {
        servers = TestServers.get();
    }

    /**
     * Not private, so other tests in the package can reuse it; it waits until the logged-in
     * doctor's name shows.
     */
    static DoctorIdentifyActivity openIdentify() {
        DoctorIdentifyActivity identify = Screens.openLink("norrivia://doctorIdentify");
        Screens.waitForTexts(identify, "认证医生");
        return identify;
    }

    @Test
    public void submitCertification() {
        Doctors doctor = StartupTesting.login("认证医生");
        DoctorIdentifyActivity identify = openIdentify();

        // The intro, on the text editor; saving it there already sends it.
        identify.findViewById(R.id.doc_identify_item_summary).performClick();
        EditTextActivity editor = (EditTextActivity) StartupTesting.next(5000);
        ((EditText) editor.findViewById(R.id.editText)).setText("从医二十年");
        // The counter shows the characters typed out of a 500 limit, here 5.
        assertTrue(Screens.visibleTexts(editor).contains("5/500"));
        editor.findViewById(R.id.text_right).performClick();
        // The editor finishes only after saving, which also sends the intro to the server.
        Screens.idleUntil(() -> editor.isFinishing(), 10000);
        // Hands the editor's result back to the certification screen, which shows the intro.
        Screens.returnResult(identify, editor);
        assertTrue(Screens.visibleTexts(identify).contains("从医二十年"));
        // The server keeps the intro under "information".
        assertEquals("从医二十年", servers.store().accountByPhone(doctor.phone).get("information", null));

        // The qualification photo, from the album.
        identify.findViewById(R.id.iv_qualify_certificate).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the album item, the same path a tap would
        // take.
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_photo));
        ShadowActivity.IntentForResult album = Shadows.shadowOf(identify).getNextStartedActivityForResult();
        // The album pick is expected under request code 54.
        assertEquals(54, album.requestCode);
        // Four known bytes, so the upload can be compared byte for byte at the end.
        File photo = StartupTesting.deviceFile("qualify.jpg", new byte[]{1, 2, 3, 4});
        // The picked paths come back as a string list under "extra_string_array_list".
        Intent picked = new Intent().putStringArrayListExtra("extra_string_array_list",
                new ArrayList<>(Arrays.asList(photo.getAbsolutePath())));
        // Hands the album result to the certification screen, which takes the path as the
        // qualification photo.
        Shadows.shadowOf(identify).receiveResult(album.intent, Activity.RESULT_OK, picked);

        // Tapping the picked photo previews it (ImageSelectorImpl); back from the preview keeps it.
        identify.findViewById(R.id.iv_qualify_certificate).performClick();
        Activity preview = StartupTesting.next(5000);
        // The preview class is matched by name, and the "1/1" counter shows a single image.
        assertEquals("com.norrivia.consulation.ui.preview.ImagePagerActivity", preview.getClass().getName());
        assertTrue(Screens.visibleTexts(preview).contains("1/1"));
        preview.finish();
        Screens.returnResult(identify, preview);

        ((EditText) identify.findViewById(R.id.doc_identify_input_idcard)).setText("110101199003071234");
        ((EditText) identify.findViewById(R.id.doc_identify_input_qualify)).setText("Q2020001");
        identify.findViewById(R.id.text_right).performClick();
        // Submitting first asks for confirmation; the success dialog follows only after the
        // positive button.
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        StartupTesting.waitForDialogText("你的医生资料已经提交成功，客服人员将在1个工作日内认证", 10000);

        Account account = servers.store().accountByPhone(doctor.phone);
        // A submitted account waits under review.
        assertEquals(AccountHandlers.AUDITING, account.get("status", null));
        assertEquals("110101199003071234", account.get("idcard", null));
        assertEquals("Q2020001", account.get("qualcertno", null));
        // The first "medicalphoto" entry is the key the upload was stored under.
        String key = account.profile.getAsJsonArray("medicalphoto").get(0).getAsString();
        assertArrayEquals(new byte[]{1, 2, 3, 4}, servers.uploads().get(key));
    }
}
