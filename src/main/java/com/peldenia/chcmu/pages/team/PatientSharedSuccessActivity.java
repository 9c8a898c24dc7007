/*
 * Confirms that sharing succeeded and sends the user back to either follow-up or team chat. Both
 * the button label and the target of back() depend on the integer extra "ARG_TEAM_TYPE", where 1
 * means follow-up and any other value, including a missing extra (0), means team chat. The
 * hardware back key is caught and sent to back(). The title bar's left view is hidden.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.pages.im.GroupChatActivity;
import com.peldenia.chcmu.pages.visit.TeamPatientActivity;

public class PatientSharedSuccessActivity extends TitleBarActivity {

    public static final String ARG_RID = "rid";
    public static final String DOCTOR_USER_ID = "doctorUserId";

    private Button backToTeamChatButton;

    @Override
    protected void initView() {
        super.initView();
        hideMyLeftView();
        setMyActionBarTitle("分享成功");
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.actity_patient_shared_success, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
    }

    private void bindViews() {
        backToTeamChatButton = (Button) findViewById(R.id.back_to_team_chat);
        backToTeamChatButton.setOnClickListener(new PatientSharedSuccessBackListener(this));
        // The extra key is the literal string "ARG_TEAM_TYPE", not a constant of this class, so
        // the sender must use exactly that name.
        int teamType = getIntent().getIntExtra("ARG_TEAM_TYPE", 0);//随访还是聊天
        if (teamType == 1) {
            backToTeamChatButton.setText("返回随访");
        }else {
            backToTeamChatButton.setText("返回团队聊天");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled here; repeats from a held key and all other
        // keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the target, so the
     * user returns to that screen and not to the share flow.
     */
    final void back() {
        int teamType = getIntent().getIntExtra("ARG_TEAM_TYPE", 0);
        if (teamType == 1) {
            Intent intent = new Intent(this, TeamPatientActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, GroupChatActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
