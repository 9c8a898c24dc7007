/*
 * Lets a doctor share patients with a team. The team id comes from the intent extras in onCreate,
 * before the two buttons get their listeners. sharePatients posts a request of type "1" with that
 * team id to the team endpoint, and PatientShareResponseHandler handles the reply.
 */
package com.peldenia.chcmu.pages.team;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.entities.team.SharedPatientEntity;

import java.util.List;

public class PatientShareActivity extends TitleBarActivity {
    public static final String ARG_TEAM_ID = "arg_team_id";
    public static final String DOCTOR_USER_ID = "doctorUserId";

    String teamid;    //团队id，intent传进来

    private Button shareAllButton;
    private Button choiceShareButton;

    private List<FriendItemEntity> friendList;
    private SharedPatientEntity sharedPatientEntity;
    private List<String> relaids;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The team id is read once here and kept in teamid for sharePatients; it stays null when
        // the intent has no such extra.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            teamid = bundle.getString(ARG_TEAM_ID);
        }

        // The view lookups need the layout to be set already, so they come after super.onCreate.
        bindViews();
    }


    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("向团队分享患者");
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_patient_share, null);
    }


    private void bindViews() {
        shareAllButton = (Button) findViewById(R.id.button_share_all);
        choiceShareButton = (Button) findViewById(R.id.button_choice_to_share);
        shareAllButton.setOnClickListener(new PatientShareClickListener(this));  // 分享全部患者
        // The second button gets a different listener from the share-all button.
        choiceShareButton.setOnClickListener(new PatientShareInviteClickListener(this));
    }

    private void emptyAction() {
        //do nothing
    }

    /**
     * 向服务器提交团队患者分享请求
     */
    public void sharePatients() {
        // A new request object is built on each call, so a retry sends the current teamid again.
        sharedPatientEntity = new SharedPatientEntity();
        sharedPatientEntity.setType("1");
        sharedPatientEntity.setTeamid(teamid);

        httpPost(
                ApiUrls.getApiUrlWithSlash() + "app/v1/team",
                "dteampatientsshare",
                sharedPatientEntity,
                SharedPatientEntity.class,
                new PatientShareResponseHandler(this));
    }
}
