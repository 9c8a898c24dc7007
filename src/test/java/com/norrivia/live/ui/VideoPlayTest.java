/*
 * Tests VideoPlayActivity opened through startActivityWithVideoId with FROM_DT. A video seeded
 * with one question shows its title, one play, the question count and the question itself. A
 * question typed into the reply dialog and sent shows as the second entry, and the server's
 * question list grows to two. dialog finds the reply dialog by its tag.
 */
package com.norrivia.live.ui;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.norrivia.live.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.LiveTesting;
import com.peldenia.chcmu.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The older video screen, as the app's delegate opens it (a pushed video notice, a paid video order): the
 * video's title, plays and questions; a question asked there is kept and counted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class VideoPlayTest {

    @Test
    public void videoShowsItsQuestionsAndTakesANewOne() {
        String video = LiveTesting.videos().addVideo(null, null, "静脉穿刺技巧", Doctors.otherDoctor("范讲者"), "0");
        // Questions on a video are stored in the lectures area of the test server, keyed by the
        // video id.
        LiveTesting.lectures().ask(video, Doctors.otherDoctor("提问乙"), "小儿怎么穿刺？");

        Doctors doctor = Doctors.login("旧版甲");
        Screens.clearStarted();
        VideoPlayActivity.startActivityWithVideoId(doctor.main, video, VideoPlayActivity.FROM_DT);
        Activity activity = Screens.start(LiveTesting.nextStarted());
        Screens.waitForTexts(activity, "静脉穿刺技巧", "播放:1次", "1条", "提问乙", "小儿怎么穿刺？");

        activity.findViewById(R.id.live_faq_question_container).performClick();
        // The dialog fragment appears later, so the test polls until it is found with a created
        // dialog.
        Screens.idleUntil(() -> dialog(activity) != null, 5000);
        DialogFragment dialog = dialog(activity);
        ((EditText) dialog.getView().findViewById(R.id.faq_reply_edit)).setText("止血带绑多久？");
        dialog.getView().findViewById(R.id.text_right).performClick();
        Screens.waitForTexts(activity, "2条", "止血带绑多久？");
        assertEquals(2, LiveTesting.lectures().questionsOf(video).size());
    }

    /**
     * Returns the fragment tagged dialogFragment only while its Dialog exists, otherwise null, so
     * the poll above waits for the dialog itself and not just the fragment.
     */
    static DialogFragment dialog(Activity activity) {
        Fragment f = ((VideoPlayActivity) activity).getSupportFragmentManager().findFragmentByTag("dialogFragment");
        return f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null ? (DialogFragment) f : null;
    }
}
