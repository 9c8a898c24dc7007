/*
 * Copies the patient rating bar's value, as text, into the management screen's score field each
 * time it changes.
 */
package com.peldenia.chcmu.pages.im;

import android.util.Log;
import android.widget.RatingBar;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PatientRatingListener implements RatingBar.OnRatingBarChangeListener {
    final PatientManageActivity activity;

    PatientRatingListener(PatientManageActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        VdsAgent.onRatingChanged(this, ratingBar, rating, fromUser);
        // The score comes from getProgress rather than the rating argument, so it is the bar's
        // whole-number progress, not a star fraction.
        int progress = ratingBar.getProgress();
        activity.score = String.valueOf(progress);
        Log.i(PatientManageActivity.TAG, "ConsultConfirmActivity onRatingChanged  progress :[" + progress + "], rating: [" + rating + "]");
    }
}
