/*
 * Walks the quick-reply path from chat to template list to add screen and back again. Robolectric
 * does not pass results between activities, so each finished screen's result code and intent are
 * handed to its caller by hand. The add screen's checks are hit in order: first an empty text,
 * then a missing type, then the first type is picked from the dialog. The template list is then
 * rebuilt from the same intent to show that the template was stored. Finally, a click on its row
 * returns the text to the chat's input.
 */
package com.peldenia.chcmu.pages.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.ReplyTempGroupEntity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.ImTesting;
import com.peldenia.chcmu.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Quick-reply templates: the doctor adds one (text and type required), and picking it puts its text into the
 * chat's input box; templates are kept on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyTempActivityTest {

    @Test
    public void anAddedTemplateIsKeptAndFillsTheChatInput() {
        Doctors me = ImTesting.login("秦医生");
        // Opens a chat with a patient service, because the template button lives on the chat
        // screen.
        ChatActivity chat = Screens.start(ImTesting.chatIntent(me, ImTesting.patientService(me, "specialty")));
        ShadowActivity chatShadow = Shadows.shadowOf(chat);

        chat.findViewById(R.id.show_template_btn).performClick();
        // This intent is kept and used again to rebuild the template list later.
        Intent toTemplates = chatShadow.getNextStartedActivityForResult().intent;
        ReplyTempActivity templates = Screens.start(toTemplates);
        ShadowActivity templatesShadow = Shadows.shadowOf(templates);

        templates.findViewById(R.id.image_right).performClick();
        Intent toAdd = templatesShadow.getNextStartedActivityForResult().intent;
        ReplyTempAddActivity add = Screens.start(toAdd);
        add.findViewById(R.id.text_right).performClick();
        // With nothing typed, saving stops at the text check before it looks at the type.
        assertEquals("模板内容不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.im_reply_temp_add_text)).setText("请按时服药，多喝水");
        add.findViewById(R.id.text_right).performClick();
        // With text present, the type check comes next.
        assertEquals("请选择模板类型!", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.im_reply_temp_add_linear).performClick();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the first type in the dialog, and the positive button confirms it.
        Shadows.shadowOf(types).clickOnItem(0);
        types.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted on the main looper so the chosen type is applied before saving.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.text_right).performClick();
        assertTrue(add.isFinishing());
        // The add screen's result is handed to the template list by hand.
        templatesShadow.receiveResult(toAdd, Activity.RESULT_OK, Shadows.shadowOf(add).getResultIntent());

        // kept on the device: a new template list shows it too, under "快速回复"
        templates.finish();
        // A fresh template list built from the same intent, so the template can only show if it
        // was stored.
        templates = Screens.start(toTemplates);
        ExpandableListView groups = (ExpandableListView) templates.findViewById(R.id.reply_temp_group_listview);
        // Stays -1 unless a group with that name exists; the first dialog type is expected to file
        // the template there.
        int group = -1;
        for (int i = 0; i < groups.getExpandableListAdapter().getGroupCount(); i++) {
            if ("快速回复".equals(((ReplyTempGroupEntity) groups.getExpandableListAdapter().getGroup(i)).getGroupName())) {
                group = i;
            }
        }
        // Exactly one child: the template just added.
        assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(group));

        // A child row only gets a flat list position once its group is expanded.
        groups.expandGroup(group);
        // performItemClick takes a flat position, so the packed child position of the group's
        // first child is converted first.
        int flat = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
        groups.performItemClick(null, flat, 0);
        assertTrue(templates.isFinishing());
        // The template list's own result code and intent go back to the chat, which puts the text
        // into its input.
        chatShadow.receiveResult(toTemplates, Shadows.shadowOf(templates).getResultCode(),
                Shadows.shadowOf(templates).getResultIntent());
        assertEquals("请按时服药，多喝水", ((EditText) chat.findViewById(R.id.message_text)).getText().toString());
    }
}
