/*
 * Exercises the chat's menu, its extra panel, and state pushed from the server. Each test logs in
 * a doctor, creates a service of some catalog code and starts the chat. Results are read back from
 * the test server's ChatHandlers area (status, score, return reason, call count) and
 * PatientHandlers area (the doctor-patient relation). Screens.next waits for the next activity to
 * start, and idleUntil polls for asynchronous changes.
 */
package com.peldenia.chcmu.pages.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.doctor.IntroduceActivity;
import com.peldenia.chcmu.pages.followup.FollowUpTemplateActivity;
import com.peldenia.chcmu.pages.patient.ReservationAddActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.ImTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;
import com.torbevio.im.entity.IMCardEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import localserver.areas.ChatHandlers;
import localserver.areas.PatientHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The chat's service actions: ending the consultation, returning the order with a reason, and calling the patient
 * through the telephone service.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMenuTest {

    /**
     * Looks up the server-held service record by its servicedetailid and returns its status field.
     */
    private static String status(JsonObject service) {
        return TestServers.get().area(ChatHandlers.class).service(service.get("servicedetailid").getAsString())
                .get("status").getAsString();
    }

    @Test
    public void endingTheConsultationShowsTheFee() {
        Doctors me = ImTesting.login("钱医生");
        JsonObject service = ImTesting.patientService(me, "specialty");
        ChatActivity chat = Screens.start(ImTesting.chatIntent(me, service));

        // image_right opens the menu; inWindows finds the menu item in whichever window shows it.
        chat.findViewById(R.id.image_right).performClick();
        ImTesting.inWindows(R.id.menu_finish_order).performClick();
        // The right-hand dialog button confirms ending the consultation.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        Activity result = Screens.next(10000);

        assertTrue(result instanceof ConsultConfirmActivity);
        assertTrue(Screens.visibleTexts(result).contains("咨询结束"));
        // Searching the string form of the whole text list lets the fee match even when it is part
        // of a longer text.
        assertTrue(Screens.visibleTexts(result).toString().contains("￥30"));
        assertEquals(ChatHandlers.FINISHED, status(service));
        assertTrue(chat.isFinishing());

        // then the patient is rated and remarked
        result.findViewById(R.id.patient_manage_btn).performClick();
        final Activity manage = Screens.next(5000);
        assertTrue(manage instanceof PatientManageActivity);
        // The group label is filled in asynchronously, so the test waits for it before rating.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "未分组".equals(((TextView) manage.findViewById(R.id.patient_group_tv)).getText().toString());
            }
        }, 10000);
        ((RatingBar) manage.findViewById(R.id.appraise_ratingBar)).setRating(3);
        ((EditText) manage.findViewById(R.id.consult_input_edit)).setText("需两周后复诊");
        manage.findViewById(R.id.consult_confirm_accept_btn).performClick();
        // awaitFinish waits for the manage screen to save and close before the server records are
        // read.
        TeamTesting.awaitFinish(manage);
        JsonObject held = TestServers.get().area(ChatHandlers.class).service(service.get("servicedetailid").getAsString());
        assertEquals("3", held.get("score").getAsString());
        // The remark is stored on the relation between this doctor and the service's patient, not
        // on the service.
        assertEquals("需两周后复诊", TestServers.get().area(PatientHandlers.class)
                .relationOf(me.userid, service.get("patientid").getAsString()).get("remark").getAsString());
    }

    @Test
    public void returningTheOrderNeedsAReason() {
        Doctors me = ImTesting.login("孙医生");
        JsonObject service = ImTesting.patientService(me, "specialty");
        ChatActivity chat = Screens.start(ImTesting.chatIntent(me, service));
        ShadowActivity shadow = Shadows.shadowOf(chat);

        chat.findViewById(R.id.image_right).performClick();
        ImTesting.inWindows(R.id.menu_return_order).performClick();
        // The menu starts the reason screen for result; the test starts that intent itself to
        // drive the screen.
        Intent started = shadow.getNextStartedActivityForResult().intent;
        final CancelReasonActivity reasons = Screens.start(started);
        final ListView list = (ListView) reasons.findViewById(R.id.reason_list_view);
        // Waits until the reasons have loaded, more than one row.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 1;
            }
        }, 10000);

        // Confirming with no reason picked shows a toast and must not return the order.
        reasons.findViewById(R.id.positive_btn).performClick();
        assertEquals("请选择退单理由", ShadowToast.getTextOfLatestToast());

        // Picks row 1; the reason stored on the server must be that row's text.
        list.performItemClick(list.getChildAt(1), 1, 1);
        reasons.findViewById(R.id.positive_btn).performClick();
        TeamTesting.awaitFinish(reasons);
        assertEquals("退单成功", ShadowToast.getTextOfLatestToast());
        JsonObject held = TestServers.get().area(ChatHandlers.class).service(service.get("servicedetailid").getAsString());
        assertEquals(ChatHandlers.REFUNDED, held.get("status").getAsString());
        assertEquals("病情不在本人诊疗范围", held.get("reasondesc").getAsString());

        // Hands the reason screen's result code back to the chat, which then finishes.
        shadow.receiveResult(started, Shadows.shadowOf(reasons).getResultCode(), null);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void thePhoneServiceCallsThePatient() {
        Doctors me = ImTesting.login("周医生");
        JsonObject service = ImTesting.patientService(me, "phone");
        ChatActivity chat = Screens.start(ImTesting.chatIntent(me, service));
        assertTrue(Screens.visibleTexts(chat).contains("张三[电话]"));

        chat.findViewById(R.id.call_phone_lay).performClick();
        // The prompt is the support-library AlertDialog, which gives access to its positive
        // button.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final ChatActivity shown = chat;
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // callCountDownTimer is set once the call request has gone through; by then the
                // server has counted one call.
                return shown.callCountDownTimer != null;
            }
        }, 10000);
        assertEquals(1, TestServers.get().area(ChatHandlers.class).service(service.get("servicedetailid").getAsString())
                .get("calls").getAsInt());
        assertTrue(chat.findViewById(R.id.call_phone_text).isShown());

        // while the line is held, the call button asks nothing more
        chat.findViewById(R.id.call_phone_lay).performClick();
        // A second tap shows no new dialog: the latest dialog is still the first prompt, and it is
        // no longer showing.
        assertTrue(ShadowDialog.getLatestDialog() == prompt && !prompt.isShowing());
    }

    @Test
    public void theExtraPanelRefersADoctorAndBooksAVisit() {
        Doctors me = ImTesting.login("许医生");
        JsonObject service = ImTesting.patientService(me, "specialty");
        ChatActivity chat = Screens.start(ImTesting.chatIntent(me, service));
        ShadowActivity shadow = Shadows.shadowOf(chat);
        String agent = service.get("agentid").getAsString();

        // Opens the extra panel, which holds the referral, reservation and follow-up buttons.
        chat.findViewById(R.id.show_add_photo_btn).performClick();
        chat.findViewById(R.id.referral_btn).performClick();
        Intent refer = shadow.getNextStartedActivityForResult().intent;
        assertEquals(IntroduceActivity.class.getName(), refer.getComponent().getClassName());
        // The referral screen receives the patient-side id under arg_agent_id.
        assertEquals(agent, refer.getStringExtra("arg_agent_id"));
        // the doctor picked on the referral screen comes back as a card
        IMCardEntity card = new IMCardEntity();
        card.setId(Doctors.otherDoctor("何医生"));
        card.setName("何医生");
        card.setHospital("何医生的医院");
        card.setType(1);
        // The picked doctor comes back as a card under the doctor extra; the chat sends it as a
        // 4007 message with the name in n and the id in id.
        shadow.receiveResult(refer, Activity.RESULT_OK, new Intent().putExtra("doctor", card));
        JsonObject sent = ImTesting.awaitMessage(me.userid, agent, "4007");
        assertEquals("何医生", sent.getAsJsonObject("pl").get("n").getAsString());
        assertEquals(card.getId(), sent.getAsJsonObject("pl").get("id").getAsString());

        chat.findViewById(R.id.reserved_service_btn).performClick();
        // The reservation screen is started plainly, not for result, with the patient id under
        // patientRid.
        Intent reserve = shadow.getNextStartedActivity();
        assertEquals(ReservationAddActivity.class.getName(), reserve.getComponent().getClassName());
        assertEquals(service.get("patientid").getAsString(), reserve.getStringExtra("patientRid"));

        // no follow-up plan yet (from the patient's info): the follow-up button offers the templates
        final ChatActivity shown = chat;
        // visitMode arrives with the patient's info; the test waits for 0 before tapping, the
        // state in which the button opens the template list.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(shown.visitMode);
            }
        }, 10000);
        chat.findViewById(R.id.attending_nurse_service_btn).performClick();
        Intent followUp = shadow.getNextStartedActivity();
        assertEquals(FollowUpTemplateActivity.class.getName(), followUp.getComponent().getClassName());
        assertEquals(service.get("patientid").getAsString(), followUp.getStringExtra("arg_patient_id"));
    }

    @Test
    public void whenThePatientEndsTheConsultationTheChatCloses() {
        Doctors me = ImTesting.login("吕医生");
        JsonObject service = ImTesting.patientService(me, "specialty");
        final ChatActivity chat = Screens.start(ImTesting.chatIntent(me, service));

        // The server marks the service as ended by the patient and pushes this to the app, which
        // shows a prompt.
        TestServers.get().area(ChatHandlers.class).patientEnds(service.get("servicedetailid").getAsString());
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        }, 10000);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("患者已结束本次咨询", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the button click, after which the chat is finishing.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chat.isFinishing());

        // opened again, the chat shows the service as finished: no input, the finished bar
        final ChatActivity again = Screens.start(ImTesting.chatIntent(me, service));
        // On reopening, the finished bar appears only after the service state loads, so it is
        // polled for.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.findViewById(R.id.layout_top_finish).isShown();
            }
        }, 10000);
        assertTrue(!again.findViewById(R.id.panel_container).isShown());
    }

    @Test
    public void aReturnVisitCallsThePatientBackAndIsCompleted() {
        Doctors me = ImTesting.login("苏医生");
        // A return-visit service, whose title carries its own label.
        JsonObject service = ImTesting.patientService(me, "followupnopackage");
        final ChatActivity chat = Screens.start(ImTesting.chatIntent(me, service));
        assertTrue(Screens.visibleTexts(chat).contains("张三[回访]"));
        // the patient's app account comes with the patient's info
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // agentid comes with the patient's info; the test waits for it to be non-empty
                // before placing the call.
                return chat.agentid != null && !chat.agentid.isEmpty();
            }
        }, 10000);

        chat.findViewById(R.id.call_phone_lay).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chat.callCountDownTimer != null;
            }
        }, 10000);
        // The toast tells the doctor the system will call the patient back; the server records one
        // call.
        assertEquals("系统将回拨患者电话，请注意接听", ShadowToast.getTextOfLatestToast());
        assertEquals(1, TestServers.get().area(ChatHandlers.class).service(service.get("servicedetailid").getAsString())
                .get("calls").getAsInt());

        // the return visit is completed from the menu
        chat.findViewById(R.id.image_right).performClick();
        // The complete item of the return-visit menu, confirmed in the same way as ending a
        // consultation.
        ImTesting.inWindows(R.id.menu_follow_up_complete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        Activity result = Screens.next(10000);
        assertTrue(Screens.visibleTexts(result).contains("回访结束"));
        assertEquals(ChatHandlers.FINISHED, status(service));
    }
}
