/*
 * Search screen for choosing several doctors to invite into a team, or several patients to share
 * with it, depending on the invite flag. initParam reads the flag and ids from the Intent and
 * builds a PatientDao4 with type "2" when inviting or "1" when sharing. initView sets the title,
 * finds the views and attaches a SearchTextWatcher, which fills searchResults and builds a
 * SearchResultAdapter. Rows add or remove relaids in selectedRelaids. The right-hand text posts
 * that list with the team id through inviteMembers or sharePatients.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.entities.team.SharedPatientEntity;
import com.peldenia.chcmu.entities.team.TeamInviteMember;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索指定的成员，支持单个及多选成员后进行操作
 */
public class TeamMemberSearchActivity extends TitleBarActivity {

    /**
     * 是否邀请医生页面
     */
    public static final String ARG_IS_INVITE = "arg_is_invite";

    /**
     * 对应的团队组ID
     */
    public static final String ARG_GROUP_ID = "arg_group_id";

    /**
     * 对应的团队ID
     */
    public static final String ARG_TEAM_ID = "arg_team_id";

    private EditText searchEditText;
    /**
     * These views and the fields below are package-visible because SearchTextWatcher and the row
     * listeners read and update them directly.
     */
    ListView searchListView;
    LinearLayout promptLayout;
    TextView emptyView;
    private TextView tipTextView;

    /**
     * Defaults to true, which is also the fallback when the Intent lacks the flag. It picks the
     * title, DAO type, search type, row layout and the request sent on confirm.
     */
    boolean isInvite = true;

    /**
     * Replaced by the DAO's result on each non-empty search, then reduced to one entry per rid.
     */
    List<FriendItemEntity> searchResults = new ArrayList<>();
    PatientDao4 friendDao;
    SearchResultAdapter searchAdapter;

    /**
     * Relaids of the checked rows. It is not cleared by a new search, so rows checked earlier show
     * as checked when they appear again.
     */
    List<String> selectedRelaids = new ArrayList<>();
    private String groupId;
    private String teamId;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.team_search_activity, null);
    }

    @Override
    protected void initView() {
        super.initView();

        // The title follows isInvite, so it matches the extra only once initParam has set the
        // flag.
        if (this.isInvite) {
            setMyActionBarTitle("邀请成员");
        } else {
            setMyActionBarTitle("向团队分享患者");
        }
        initViews();
        addSearchWatcher();
    }

    private void initViews() {
        searchEditText = (EditText) findViewById(R.id.search_edittext);
        searchListView = (ListView) findViewById(R.id.search_list_view);
        emptyView = (TextView) findViewById(R.id.search_over);
        promptLayout = (LinearLayout) findViewById(R.id.ll_prompt);
    }

    @Override
    public void clickMyTextViewRight() {
        // An empty selection only shows a toast. Otherwise the whole list is posted with the team
        // id, to the invite call or the share call depending on isInvite.
        if (selectedRelaids.isEmpty()) {
            showToast("请勾选后点击！", Toast.LENGTH_SHORT);
        } else {
            if (this.isInvite) {
                inviteMembers(selectedRelaids, teamId);
            } else {
                sharePatients(selectedRelaids, teamId);
            }
        }
    }

    @Override
    protected void initParam() {
        super.initParam();
        if (getIntent() != null) {
            // Missing extras leave groupId and teamId null, and the request then carries a null
            // team id.
            isInvite = getIntent().getBooleanExtra(ARG_IS_INVITE, true);
            groupId = getIntent().getStringExtra(ARG_GROUP_ID);
            teamId = getIntent().getStringExtra(ARG_TEAM_ID);
        }
        if (isInvite) {
            friendDao = new PatientDao4(this, "2");
        } else {
            friendDao = new PatientDao4(this, "1");
        }
    }

    private void addSearchWatcher() {
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
    }

    // 分享患者
    public void sharePatients(List<String> relaids, String teamid) {
        // Sends type "2" with the selected relaids and team id to the dteampatientsshare action.
        // PatientShareHandler shows the loading view and opens the success screen on code "000".
        SharedPatientEntity param = new SharedPatientEntity();
        param.setRelaids(relaids);
        param.setType("2");
        param.setTeamid(teamid);
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/team", "dteampatientsshare", param, SharedPatientEntity.class, new PatientShareHandler(this));
    }

    public void inviteMembers(List<String> relaids, String teamId) {
        // Posts the relaids and team id to the dteammembersinvite action, with BaseMarker as the
        // class argument and TeamInviteResponseHandler for the reply.
        TeamInviteMember teamInviteMember = new TeamInviteMember();
        teamInviteMember.setRelaids(relaids);
        teamInviteMember.setTeamid(teamId);
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/team", "dteammembersinvite", teamInviteMember, BaseMarker.class, new TeamInviteResponseHandler(this));
    }

    public void loadPortrait(AsyncCircleImageView imageView, String photo) {
        // Passes the default portrait drawable along with every photo load.
        imageView.loadImage(photo, R.drawable.default_list_user_portrait_ic);
    }

    /**
     * Binds searchResults rows with the invite or share layout chosen by isInvite. Nothing in this
     * class changes isInvite after initParam, so a recycled view always has the layout this method
     * expects.
     */
    class SearchResultAdapter extends BaseListAdapter<FriendItemEntity> {
        final TeamMemberSearchActivity activity = TeamMemberSearchActivity.this;

        public SearchResultAdapter(List<FriendItemEntity> t, Context context) {
            super(t, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a null convertView is inflated. Recycled rows keep their views and get every
            // text, image, listener and check state set again below.
            if (convertView == null) {
                if (isInvite) {
                    convertView = getLayoutInflater().inflate(R.layout.team_invite_search_item, parent, false);
                } else {
                    convertView = getLayoutInflater().inflate(R.layout.team_share_patient_list_item, parent, false);
                }
            }
            // rl_content is looked up before the branch, so both row layouts must contain it.
            RelativeLayout contentRow = (RelativeLayout) obtainViewFromViewHolder(convertView, R.id.rl_content);

            FriendItemEntity friend = getItem(position);
            CheckBox contactCheck;
            if (isInvite) {
                contactCheck = (CheckBox) obtainViewFromViewHolder(convertView, R.id.doctor_item_check);
                AsyncCircleImageView contactPortrait = (AsyncCircleImageView) obtainViewFromViewHolder(convertView, R.id.doctor_contact_portrait);
                TextView notificationBodyView = (TextView) obtainViewFromViewHolder(convertView, R.id.doctor_item_name);
                TextView sourceView = (TextView) obtainViewFromViewHolder(convertView, R.id.doctor_item_hospital);
                TextView reasonView = (TextView) obtainViewFromViewHolder(convertView, R.id.doctor_item_department);
                loadPortrait(contactPortrait, friend.getPhoto());
                notificationBodyView.setText(friend.getName());
                sourceView.setText(friend.getHospname());
                reasonView.setText(friend.getDeptname());
                // 点击名片处触发事件
                contactPortrait.setOnClickListener(new DoctorInfoClickListener2(this, friend));
            } else {
                contactCheck = (CheckBox) obtainViewFromViewHolder(convertView, R.id.patient_item_check);
                TextView groupTagView = (TextView) obtainViewFromViewHolder(convertView, R.id.patient_type);
                TextView nameView = (TextView) obtainViewFromViewHolder(convertView, R.id.patient_main_name);
                AsyncCircleImageView imageView = (AsyncCircleImageView) obtainViewFromViewHolder(convertView, R.id.patient_item_photo);
                TextView agePost = (TextView) obtainViewFromViewHolder(convertView, R.id.patient_age_sex);

                groupTagView.setText(friend.getRemark());
                nameView.setText(friend.getName());
                // A sex of "男" gets the boy box style, and anything else, including an empty
                // value, gets the girl style. A null sex throws. Both branches show the age
                // followed by "岁".
                if (friend.getSex().equals("男")) {
                    agePost.setText(friend.getAge() + "岁");
                    agePost.setBackgroundResource(R.drawable.boy_box_image);
                    agePost.setTextColor(TeamMemberSearchActivity.this.getResources().getColor(R.color.boy_box_color));
                } else {
                    agePost.setText(friend.getAge() + "岁");
                    agePost.setBackgroundResource(R.drawable.gril_box_image);
                    agePost.setTextColor(TeamMemberSearchActivity.this.getResources().getColor(R.color.girl_box_color));
                }
                loadPortrait(imageView, friend.getPhoto());

                imageView.setOnClickListener(new PatientInfoClickListener2(this, friend));
            }
            // New listeners on every bind replace those of the friend this view showed before,
            // since setOnClickListener keeps only one.
            contactCheck.setOnClickListener(new ContactCheckClickListener2(this, contactCheck, friend));
            contentRow.setOnClickListener(new ContactRowToggleListener(this, contactCheck, friend));
            // A recycled row keeps the check of the friend it showed before, so it is set from the
            // selection on every bind.
            contactCheck.setChecked(selectedRelaids.contains(friend.getRelaid()));
            return convertView;
        }
    }
}
