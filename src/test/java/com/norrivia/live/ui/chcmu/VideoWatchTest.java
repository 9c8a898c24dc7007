/*
 * Tests VideoActivity opened through open, which VideoBuyTest also uses. A seeded free video shows
 * its title, its counts and the teacher's profile. A thumbs-up click is polled on the server's
 * fantastic array and then shown as a count of 1 and a selected icon. Pressing back finishes the
 * activity, and the server later holds a watches entry for the doctor. The questions test switches
 * to the second tab, adds the doctor's own question through the reply dialog, then answers the
 * seeded question and checks the server's list order and answer count.
 */
package com.norrivia.live.ui.chcmu;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norrivia.live.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.LiveTesting;
import com.peldenia.chcmu.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Watching an on-demand video (opened as the course lists open it): its profile, plays and likes from the server,
 * the thumbs-up counted, how far it was watched saved on leaving; and its questions: the list, a new question
 * and an answer to another doctor's question.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class VideoWatchTest {

    /**
     * Opens the video from the doctor's main screen and returns the started VideoActivity; the
     * started list is cleared first, so the intent read back comes from this call.
     */
    public static VideoActivity open(Doctors doctor, String videoid) {
        Screens.clearStarted();
        VideoActivity.startActivityWithVideoId(doctor.main, videoid);
        return (VideoActivity) Screens.start(LiveTesting.nextStarted());
    }

    @Test
    public void videoPlaysCountsThumbsUpAndSavesProgress() {
        String teacher = Doctors.otherDoctor("蔡讲者");
        final String video = LiveTesting.videos().addVideo(null, null, "腹部超声入门", teacher, "0");

        final Doctors doctor = Doctors.login("观看甲");
        final VideoActivity activity = open(doctor, video);
        // The texts 1 and 0 are matched anywhere on the screen, not in particular views.
        Screens.waitForTexts(activity, "腹部超声入门", "1", "0", "蔡讲者", "主任医师", "蔡讲者的医院");

        activity.findViewById(R.id.iv_video_thumbs_up).performClick();
        // The thumbs-up reaches the server later, so its fantastic array is polled for the
        // doctor's quoted id.
        Screens.idleUntil(() -> LiveTesting.videos().videoRow(video).getAsJsonArray("fantastic").toString()
                .contains("\"" + doctor.userid + "\""), 10000);
        // The like count shows 1 once the server has counted the click.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_dianzan_count)).getText().toString());
        assertTrue(activity.findViewById(R.id.iv_video_thumbs_up).isSelected());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The watched progress is saved after the activity finishes, so the watches object is
        // polled until it has the doctor's key.
        Screens.idleUntil(() -> LiveTesting.videos().videoRow(video).getAsJsonObject("watches").has(doctor.userid), 10000);
    }

    @Test
    public void questionsListAskAndAnswer() {
        String teacher = Doctors.otherDoctor("彭讲者");
        String video = LiveTesting.videos().addVideo(null, null, "甲状腺结节", teacher, "0");
        String asker = Doctors.otherDoctor("提问者");
        String qid = LiveTesting.lectures().ask(video, asker, "结节多大需要穿刺？");

        Doctors doctor = Doctors.login("评论甲");
        VideoActivity activity = open(doctor, video);
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        Screens.waitForTexts(activity, "评论", "提问者", "结节多大需要穿刺？");

        // a new question of the doctor
        activity.findViewById(R.id.live_faq_question_container).performClick();
        reply(activity, "随访间隔多久？");
        Screens.waitForTexts(activity, "随访间隔多久？", "结节多大需要穿刺？");
        List<JsonObject> questions = LiveTesting.lectures().questionsOf(video);
        assertEquals(2, questions.size());
        // The new question is stored after the seeded one, at index 1, under the doctor's id.
        assertEquals(doctor.userid, questions.get(1).get("userid").getAsString());

        // an answer to the other doctor's question
        Screens.click(activity, "结节多大需要穿刺？");
        reply(activity, "一厘米以上");
        // The answer shows under the question as the answerer's name, a colon and the text.
        Screens.waitForTexts(activity, "评论甲: 一厘米以上");
        // The answer is kept on the seeded question, which is still first with its qid.
        Screens.idleUntil(() -> LiveTesting.lectures().questionsOf(video).get(0).getAsJsonArray("answers").size() == 1, 10000);
        assertEquals(qid, LiveTesting.lectures().questionsOf(video).get(0).get("qid").getAsString());
    }

    /** Types the text into the reply dialog that shows and sends it; returns once the dialog has closed. */
    static void reply(Activity activity, String text) {
        // Polls up to 5000 ms for a showing dialog before typing into it.
        Screens.idleUntil(() -> dialog(activity) != null, 5000);
        DialogFragment dialog = dialog(activity);
        ((EditText) dialog.getDialog().findViewById(R.id.faq_reply_edit)).setText(text);
        dialog.getDialog().findViewById(R.id.text_right).performClick();
        // Waiting until no dialog shows makes the next step start only after the send has closed
        // it.
        Screens.idleUntil(() -> dialog(activity) == null, 5000);
    }

    /**
     * Checks each top-level fragment's child fragments first, then the fragment itself, and
     * returns the first DialogFragment whose Dialog is showing, or null if there is none.
     */
    static DialogFragment dialog(Activity activity) {
        for (Fragment f : ((VideoActivity) activity).getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof DialogFragment && ((DialogFragment) child).getDialog() != null
                        && ((DialogFragment) child).getDialog().isShowing()) {
                    return (DialogFragment) child;
                }
            }
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }
}
