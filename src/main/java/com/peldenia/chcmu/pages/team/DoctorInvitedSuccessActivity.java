/*
 * Confirmation screen shown after an invitation succeeds. It sets its title, hides the left
 * title-bar view, and wires its single button to DoctorInvitedSuccessClickListener. It registers
 * with AppActivityManager, and pressing back finishes all registered activities instead of
 * returning one step.
 */
package com.peldenia.chcmu.pages.team;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.utils.AppActivityManager;

/**
 * 成功之后的显示界面
 */
public class DoctorInvitedSuccessActivity extends TitleBarActivity {
    public final static String ARG_RID = "rid";
    public final static String EXTRA_DOCTOR_USER_ID = "doctorUserId";
    public static final String ARG_IS_CLEAR_TOP = "arg_is_clear_top";

    private Button backToTeamChatButton;
    String createTeamName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews looks the button up by id, so it runs after super.onCreate rather than before
        // it.
        bindViews();
    }

    @Override
    protected void initView() {
        super.initView();
        AppActivityManager.getInstance().addActivity(this);
        if (getIntent() != null) {
            // createTeamName starts as "" and becomes null if the intent has no "createTeam"
            // extra.
            createTeamName = getIntent().getStringExtra("createTeam");
        }
        setMyActionBarTitle("邀请成功");
        hideMyLeftView();
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_doctor_invited_success,null);
    }

    private void bindViews() {
        backToTeamChatButton = (Button) findViewById(R.id.success_back_to_team_chat);
        backToTeamChatButton.setOnClickListener(new DoctorInvitedSuccessClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back is handled (repeat count 0); it finishes every activity
        // held by AppActivityManager, this one included, and consumes the event, while held-key
        // repeats and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            AppActivityManager.getInstance().finishAll();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
