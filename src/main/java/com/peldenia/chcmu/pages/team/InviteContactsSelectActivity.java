/*
 * Screen titled for sharing patients with a team, offering four patient categories as tappable
 * rows. initParam reads the group id, the team id and the invite flag from the intent. All four
 * rows share one InviteContactsSelectClickListener built with this activity.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;

public class InviteContactsSelectActivity extends TitleBarActivity {

    String teamId;


    String groupId;

    boolean isInvite = true;
    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.team_invite_contact_select_activity,null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("arg_group_id");
            // isInvite stays true when the extra is absent or when there is no intent.
            isInvite = getIntent().getBooleanExtra("arg_is_invite", true);
            teamId = getIntent().getStringExtra("arg_team_id");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("向团队分享患者");
        findViewById(R.id.lay_patient_visit).setOnClickListener(mOnClickListener);
        findViewById(R.id.lay_patient_operation).setOnClickListener(mOnClickListener);
        findViewById(R.id.lay_patient_have_advisory).setOnClickListener(mOnClickListener);
        findViewById(R.id.lay_patient_other).setOnClickListener(mOnClickListener);
    }

    /**
     * The field initializer runs at construction, before initView attaches the listener to the
     * four rows.
     */
    private View.OnClickListener mOnClickListener = new InviteContactsSelectClickListener(this);
}
