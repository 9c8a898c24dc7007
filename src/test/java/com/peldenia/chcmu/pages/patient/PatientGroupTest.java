/*
 * Starts the group screen directly, adds groups through the add dialog and renames one through the
 * update screen, checking the toasts, the list and the server's groups table. The add helper takes
 * the latest dialog shown, so it must run right after the add tap with no other dialog opened in
 * between.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import localserver.areas.PatientHandlers;

import static org.junit.Assert.assertEquals;

/**
 * Managing my patient groups (no screen opens it: started with a plain intent): a new group is added and shows, a
 * name in use is refused, and the group is renamed.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientGroupTest {

    private static void add(PatientGroupActivity groups, String name) {
        groups.findViewById(R.id.add_group_textView).performClick();
        // The add dialog is found as the most recent one shown through ShadowDialog, not through
        // the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.group_name_edit)).setText(name);
        Screens.pressDialogButton(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void groupIsAddedOnceAndRenamed() {
        Doctors doctor = StartupTesting.login("分组医生");
        PatientGroupActivity groups = StartupTesting.startScreen(PatientGroupActivity.class);
        add(groups, "哮喘患儿");
        Screens.waitForToast("添加成功！");
        Screens.waitForTexts(groups, "哮喘患儿");
        // The same name a second time is refused with a toast, so no second group is made.
        add(groups, "哮喘患儿");
        Screens.waitForToast("分组名已存在");

        Screens.click(groups, "哮喘患儿");
        UpdateGroupActivity update = (UpdateGroupActivity) Screens.next(5000);
        ((EditText) update.findViewById(R.id.update_group_editText)).setText("哮喘随访");
        update.findViewById(R.id.text_right).performClick();
        TeamTesting.awaitFinish(update);
        // After the rename screen finishes, exactly one row for this doctor carries the new name.
        assertEquals(1, TestServers.get().store().table(PatientHandlers.GROUPS).where(g -> doctor.userid
                .equals(g.get("doctorid").getAsString()) && "哮喘随访".equals(g.get("groupname").getAsString())).size());
    }
}
