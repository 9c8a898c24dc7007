/*
 * Opens the screen that matches a tapped course entry in a patient case. It reads the entry and
 * the relation id from the ClickableCourseHolder it was given. Edits go through
 * PatientCaseCreateActivity and ask for a result so the case screen can refresh. Chat entries open
 * ChatActivity or ChatHistoryActivity by course id.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.im.ChatActivity;
import com.peldenia.chcmu.pages.im.ChatHistoryActivity;

class CaseCourseClickListener implements View.OnClickListener {
    
    /**
     * The holder's fields are read at tap time, not at construction, so a tap uses whatever item
     * was last set on the holder.
     */
    final PatientCaseActivity.ClickableCourseHolder holder;

    CaseCourseClickListener(PatientCaseActivity.ClickableCourseHolder holder) {
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Course type 1 reopens the course for editing and returns on REQUEST_REFRESH. Type 2 opens
        // a live chat when status is "1" and its history when status is "2". Any other type or
        // status does nothing.
        if (holder.courseItem != null) {
            if (holder.courseItem.getCoursetype() == 1) {
                // The context is cast to Activity, so the view must belong directly to an
                // Activity. The result comes back to that activity under REQUEST_REFRESH.
                Intent intent = PatientCaseCreateActivity.createIntent(v.getContext(), holder.courseItem,holder.relaId);
                ((Activity) v.getContext()).startActivityForResult(intent, PatientCaseActivity.REQUEST_REFRESH);
            }else {
                if (holder.courseItem.getCoursetype() == 2) {
                    // equals is called on the status itself, so a type-2 item is expected to carry
                    // a non-null status.
                    if (holder.courseItem.getCoursestatus().equals("1")){// 1在线2已结束
                        // Live chat starts without asking for a result, so returning from it
                        // triggers no refresh through this path.
                        Intent intent = new Intent();
                        intent.setClass(v.getContext(), ChatActivity.class);
                        intent.putExtra("SERVICE_ID", holder.courseItem.getCourseid());
                        intent.putExtra("IS_FROM", 4106);
                        v.getContext().startActivity(intent);
                    }else if (holder.courseItem.getCoursestatus().equals("2")) {
                        // The history screen builds its own intent from the course id alone.
                        Intent intent = ChatHistoryActivity.newIntent(v.getContext(), holder.courseItem.getCourseid());
                        v.getContext().startActivity(intent);
                    }
                }
            }
        }
    }
}
