package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the remark field opens VisitRemarkActivity for this step; the edited remark comes back
 * with request code REQUEST_REMARK.
 */
class RemarkTouchListener implements View.OnTouchListener {
    final SeeVisitInfoActivity activity;

    RemarkTouchListener(SeeVisitInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Intent intent = new Intent(activity, VisitRemarkActivity.class);
            intent.putExtra(VisitRemarkActivity.EXTRA_STEP_ID, activity.stepid);
            intent.putExtra(VisitRemarkActivity.EXTRA_DOCTOR_TAG, activity.remarkEdit.getText().toString());
            activity.startActivityForResult(intent, SeeVisitInfoActivity.REQUEST_REMARK);
        }
        // The touch is consumed, so the field never takes focus or shows the keyboard.
        return true;
    }
}
