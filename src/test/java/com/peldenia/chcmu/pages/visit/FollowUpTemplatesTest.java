/*
 * Robolectric tests for the doctor's own template list screen and the screens that add templates
 * to it. Templates, plans and patients are seeded through the local server's follow-up area, and
 * each outcome is checked both on screen and on the server. Deleting a template that a plan runs
 * on is refused, while an unused one is removed after confirmation. Templates can also be added by
 * searching the catalogue, or a custom one can be requested. The last test drives the list
 * screen's lifecycle by hand to check that it reloads when it shows again.
 */
package com.peldenia.chcmu.pages.visit;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.widget.EditText;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.PatientTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import localserver.areas.FollowupHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My follow-up templates (norrivia://followUpDisease): a template no plan runs on is removed, one in use is not;
 * templates are added from the catalogue by disease, and a custom one is asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowUpTemplatesTest {

    private static FollowupHandlers followups() {
        return TestServers.get().area(FollowupHandlers.class);
    }

    @Test
    public void unusedTemplateIsRemovedButNotOneInUse() {
        Doctors doctor = StartupTesting.login("柏医生");
        // The used template is never attended; its plan alone puts it in the doctor's list, while
        // the unused one gets there only by being attended.
        String used = followups().addTemplate("儿科", "川崎病", "川崎病随访", "第2周", "心脏超声", "14");
        String unused = followups().addTemplate("儿科", "水痘", "水痘随访", "第1周", "皮疹", "7");
        followups().attendTemplate(doctor.userid, unused);
        String patientid = PatientTesting.newPatient("包小莹", "女", "4");
        PatientTesting.patients().addFriend(doctor.userid, patientid);
        followups().addPlan(doctor.userid, used, patientid, "2024-05-01");

        Activity mine = Screens.openLink("norrivia://followUpDisease");
        Screens.waitForTexts(mine, "川崎病随访", "水痘随访");
        // Each row has its own delete button, so the button is looked up inside the row that shows
        // the template name.
        deleteButtonOf(mine, "川崎病随访").performClick();
        // A template with a running plan gets this refusal dialog instead of a delete
        // confirmation.
        final android.app.Dialog blocked = PatientTesting.waitForDialog("该模板已经有患者在执行随访活动，为保障数据安全，不提供删除功能。");
        Screens.pressDialogButton(blocked, DialogInterface.BUTTON_POSITIVE);
        // The test waits for the dialog to close before checking the server, so the check follows
        // the whole refused attempt.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !blocked.isShowing();
            }
        }, 5000);
        assertTrue(followups().isMine(doctor.userid, used));

        deleteButtonOf(mine, "水痘随访").performClick();
        // An unused template asks for confirmation, and the positive button confirms it.
        Screens.pressDialogButton(PatientTesting.waitForDialog("确定要删除该模板吗？"), DialogInterface.BUTTON_POSITIVE);
        // The row disappearing from the screen and the server no longer listing the template both
        // show the removal went through.
        PatientTesting.waitUntilGone(mine, "水痘随访");
        assertFalse(followups().isMine(doctor.userid, unused));
    }

    @Test
    public void templateIsAddedFromTheCatalogueAndACustomOneAskedFor() {
        Doctors doctor = StartupTesting.login("袁医生");
        // The template is only in the catalogue, so the doctor does not have it until it is picked
        // on the add screens.
        String tid = followups().addTemplate("儿科", "幼儿急疹", "幼儿急疹随访", "第3天", "体温", "3");

        Activity mine = Screens.openLink("norrivia://followUpDisease");
        mine.findViewById(R.id.image_right).performClick();
        AddTemplateActivity add = (AddTemplateActivity) Screens.next(5000);
        add.findViewById(R.id.view_right_aside).performClick();
        ((EditText) add.findViewById(R.id.discover_search_content)).setText("幼儿急疹");
        Screens.waitForTexts(add.findViewById(R.id.list_view), "幼儿急疹");
        Screens.click(add.findViewById(R.id.list_view), "幼儿急疹");
        final TemplateSelectActivity select = (TemplateSelectActivity) Screens.next(5000);
        Screens.waitForTexts(select, "幼儿急疹随访");
        select.findViewById(R.id.text_right).performClick();
        // Confirming with no template selected only shows a toast and keeps the screen open.
        assertEquals("你还没有选择随访模板！", ShadowToast.getTextOfLatestToast());
        Screens.click(select, "幼儿急疹随访");
        select.findViewById(R.id.text_right).performClick();
        // The select screen finishes after a successful save, so the server is checked only after
        // it starts finishing.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return select.isFinishing();
            }
        }, 5000);
        assertTrue(followups().isMine(doctor.userid, tid));

        add.findViewById(R.id.text_add_template).performClick();
        AddNewTemplateActivity custom = (AddNewTemplateActivity) Screens.next(5000);
        custom.findViewById(R.id.btn_learn_more_ok).performClick();
        // On this confirm dialog the negative button is the one that sends the custom template
        // request.
        Screens.pressDialogButton(PatientTesting.waitForDialog("您确认要申请定制随访模板吗？"), DialogInterface.BUTTON_NEGATIVE);
        // The follow-up dialog says staff will make contact, and the server should record the
        // request.
        PatientTesting.waitForDialog("服务人员将在3个工作日以内联系您。");
        assertTrue(followups().applied(doctor.userid));
    }

    @Test
    public void templateAddedOnTheAddScreenShowsOnReturn() {
        Doctors doctor = StartupTesting.login("芦医生");
        String tid = followups().addTemplate("儿科", "手足口病", "手足口病随访", "第1周", "体温", "7");
        Activity mine = Screens.openLink("norrivia://followUpDisease");
        mine.findViewById(R.id.image_right).performClick();
        Activity add = Screens.next(5000);
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        // The list screen is paused and stopped by hand, as if the add screen covered it.
        instrumentation.callActivityOnPause(mine);
        instrumentation.callActivityOnStop(mine);
        // The template is added on the server while the list screen is stopped, so it can only
        // appear if the screen reloads when it comes back.
        followups().attendTemplate(doctor.userid, tid); // chosen on the add screens, as in the test above
        add.finish();
        // Restart, start and resume bring the list screen back in the order the platform uses; the
        // template then shows, so one of these steps reloads the list.
        instrumentation.callActivityOnRestart(mine);
        instrumentation.callActivityOnStart(mine);
        instrumentation.callActivityOnResume(mine);
        Screens.waitForTexts(mine, "手足口病随访");
    }

    private static android.view.View deleteButtonOf(Activity activity, String name) {
        // The text view's parent is taken to be the row, so its delete button belongs to that
        // template and not to another row.
        return ((android.view.View) Screens.textView(activity, name).getParent()).findViewById(R.id.disease_delete);
    }
}
