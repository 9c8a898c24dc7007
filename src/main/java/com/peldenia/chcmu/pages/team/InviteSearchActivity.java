/*
 * Searches local contacts or patients by name and lets some results be checked, then either
 * invites them to a team or shares them with it. The isInvite extra decides the DAO created in
 * initParam, the title, the query searchPatients runs, the row layout and the request the done
 * button sends. searchPatients rebuilds friendItems and a new FriendSearchAdapter on each call,
 * and onResume calls it again with the current keyword. Checked relation ids stay in selectedIds,
 * which nothing here clears, so selections made under one keyword remain after the keyword
 * changes.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.peldenia.chcmu.db.PatientDao2;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.entities.patient.PatientEntity;
import com.peldenia.chcmu.entities.team.SharedPatientEntity;
import com.peldenia.chcmu.entities.team.TeamInviteMember;
import com.peldenia.chcmu.utils.AppActivityManager;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;

import dt.peldenia.com.basemodule.util.LogDebug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteSearchActivity extends TitleBarActivity {
    private EditText searchEdit;
    private ListView resultList;
    private FriendSearchAdapter listAdapter;
    public static final String ARG_GROUP_ID = "arg_group_id";
    public static final String ARG_IS_INVITE = "arg_is_invite";
    public static final String ARG_TEAM_ID = "arg_team_id";
    private TextView emptyView;
    private LinearLayout promptLayout;

    /**
     * Only one of the two DAOs is created, matching isInvite. The other stays null, and
     * searchPatients reads only the one that exists.
     */
    private PatientDao4 friendDao;
    private PatientDao2 patientDao;
    private List<FriendItemEntity> friendItems = new ArrayList<FriendItemEntity>();

    /**
     * Reads as true until initParam applies the extra, so the title chosen in initView follows
     * whatever value it holds at that point.
     */
    boolean isInvite = true;
    /**
     * Relation ids of the checked results. Because it is kept across searches, the done button
     * sends every id checked so far, not only those currently visible.
     */
    List<String> selectedIds = new ArrayList<String>();
    private String groupId;
    private String teamId;
    private static final int REQUEST_CODE_FIRST = 1;
    private static final int REQUEST_CODE_SECOND = 2;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.team_search_activity, null);
    }

    @Override
    protected void initView() {
        super.initView();
        AppActivityManager.getInstance().addActivity(this);
        if (isInvite) {
            setMyActionBarTitle("邀请成员");
        } else {
            setMyActionBarTitle("向团队分享患者");
        }
        initViews();
        bindListeners();
    }

    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.search_edittext);
        resultList = (ListView) findViewById(R.id.search_list_view);
        emptyView = (TextView) findViewById(R.id.search_over);
        promptLayout = (LinearLayout) findViewById(R.id.ll_prompt);
    }

    @Override
    public void clickMyTextViewRight() {
        if (!selectedIds.isEmpty()) {
            if (isInvite) {
                inviteMembers(selectedIds,teamId);
            } else {
                sharePatients(selectedIds,teamId);
            }

        } else {
            showToast("请勾选后点击！",Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void initParam() {
        super.initParam();
        if (getIntent() != null) {
            isInvite = getIntent().getBooleanExtra(ARG_IS_INVITE, true);
            groupId = getIntent().getStringExtra(ARG_GROUP_ID);
            teamId = getIntent().getStringExtra(ARG_TEAM_ID);
        }
        if (isInvite) {
            // The "2" given here is passed again as the first argument of both friend searches in
            // searchPatients.
            friendDao = new PatientDao4(this, "2");
        } else {
            patientDao = new PatientDao2(getApplicationContext());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the last non-empty search on resume, so the results reflect any changes made
        // while the user was away. With an empty keyword nothing runs and the screen keeps its
        // state.
        if (searchEdit.getText() != null) {
            String keyword = searchEdit.getText().toString();
            if (!TextUtils.isEmpty(keyword))
                searchPatients(keyword);
        }
    }

    private void bindListeners() {
        searchEdit.addTextChangedListener(new RightAsideClickListener(this));
    }

    /**
     * Package-private and final. It treats an empty keyword as a reset: the done button, list,
     * prompt and empty view are all hidden.
     */
    final void searchPatients(CharSequence constraint){
        if (!constraint.toString().equals("")) {
            if (isInvite) {
                // Without a group id the search covers all friends. With one it is limited to that
                // group.
                if (TextUtils.isEmpty(groupId)) {
                    friendItems = friendDao.searchFriendsByName("2",constraint.toString());
                } else {
                    friendItems = friendDao.searchFriendsInGroup("2", groupId, constraint.toString());
                }
            } else {
                List<PatientEntity> items = patientDao.searchPatientsByName(constraint.toString());
                List<FriendItemEntity> friendItems = new ArrayList<>();
                for (PatientEntity patientEntity: items) {
                    friendItems.add(FriendItemEntity.parseToPatientEntity(patientEntity));
                }
                this.friendItems = friendItems;
            }
            // Drop duplicates by rid
            Map<String, FriendItemEntity> filteredFriendItems = new HashMap<String, FriendItemEntity>();
            for (FriendItemEntity item : friendItems) {
                filteredFriendItems.put(item.getRid(), item);
            }

            // In the invite branch this empties the list the DAO returned and refills it in place.
            // The survivors end up in the same object that the adapter receives.
            friendItems.clear();
            friendItems.addAll(filteredFriendItems.values());

            // The done button appears only while there are results to check. A search with no hits
            // shows the empty view instead.
            if (friendItems.size() > 0) {
                setMyTextViewRight("完成");
                emptyView.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
                promptLayout.setVisibility(View.VISIBLE);
                listAdapter = new FriendSearchAdapter(friendItems, this);
                resultList.setAdapter(listAdapter);
            } else {
                hideMyRightText();
                emptyView.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
                promptLayout.setVisibility(View.GONE);
            }
        }else{
            hideMyRightText();
            resultList.setVisibility(View.GONE);
            promptLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Same share request as InvitePatientContactsActivity: relation ids, type "2" and team id go
     * to dteampatientsshare. Here InviteSearchResponseHandler receives the reply.
     */
    public void sharePatients(List<String> relaIds, String teamId) {
        SharedPatientEntity sharedPatientEntity = new SharedPatientEntity();
        sharedPatientEntity.setRelaids(relaIds);
        sharedPatientEntity.setType("2");
        sharedPatientEntity.setTeamid(teamId);
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/team", "dteampatientsshare", sharedPatientEntity,
                SharedPatientEntity.class, new InviteSearchResponseHandler(this));
    }

    /**
     * Posts the ids and team id as dteammembersinvite, with the reply parsed as BaseMarker and
     * handled by InviteSearchSuccessHandler.
     */
    public void inviteMembers(List<String> relaIds, String teamId) {
        TeamInviteMember teamInviteMember = new TeamInviteMember();
        teamInviteMember.setRelaids(relaIds);
        teamInviteMember.setTeamid(teamId);
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/team", "dteammembersinvite", teamInviteMember,
                BaseMarker.class, new InviteSearchSuccessHandler(this));
    }

    public void loadPortrait(AsyncCircleImageView imageView, String portraitUrl) {
        imageView.loadImage(portraitUrl, R.drawable.default_list_user_portrait_ic);
    }
    /**
     * Has a single row kind, whose layout depends on isInvite. Since isInvite is fixed after
     * initParam, any recycled convertView already has the right layout.
     */
    class FriendSearchAdapter extends BaseListAdapter<FriendItemEntity> {
        final InviteSearchActivity activity = InviteSearchActivity.this;

        public FriendSearchAdapter(List<FriendItemEntity> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                if (isInvite) {
                    convertView = getLayoutInflater().inflate(R.layout.team_invite_search_item, parent, false);
                } else {
                    convertView = getLayoutInflater().inflate(R.layout.team_share_patient_list_item, parent, false);
                }
            }
            RelativeLayout costumLay = obtainViewFromViewHolder(convertView, R.id.rl_content);
            final FriendItemEntity model = getItem(position);
            final CheckBox cb ;
            if (isInvite) {
                cb = obtainViewFromViewHolder(convertView, R.id.doctor_item_check);
                AsyncCircleImageView contactPortraitImg = obtainViewFromViewHolder(convertView, R.id.doctor_contact_portrait);
                TextView contactNameText = obtainViewFromViewHolder(convertView, R.id.doctor_item_name);
                TextView hospital = obtainViewFromViewHolder(convertView, R.id.doctor_item_hospital);
                TextView department = obtainViewFromViewHolder(convertView, R.id.doctor_item_department);

                loadPortrait(contactPortraitImg, model.getPhoto());
                contactNameText.setText(model.getName());
                // Hospital and department share one text view, separated by a space.
                hospital.setText(model.getHospname()+" "+model.getDeptname());
                contactPortraitImg.setOnClickListener(new SearchDoctorInfoClickListener(this, model));
            } else {
                cb = obtainViewFromViewHolder(convertView, R.id.patient_item_check);
                TextView contactType = obtainViewFromViewHolder(convertView, R.id.patient_type);
                TextView contactNameText = obtainViewFromViewHolder(convertView, R.id.patient_main_name);
                AsyncCircleImageView contactPortraitImg = obtainViewFromViewHolder(convertView, R.id.patient_item_photo);
                TextView age_sex = obtainViewFromViewHolder(convertView, R.id.patient_age_sex);
                contactType.setText(model.getRemark());
                contactNameText.setText(model.getName());
                // Only "男" gets the male styling; anything else, including a null sex, gets the
                // female one.
                if("男".equals(model.getSex())) {
                    age_sex.setText(model.getAge() + "岁");
                    age_sex.setBackgroundResource(R.drawable.boy_box_image);
                    age_sex.setTextColor(getResources().getColor(R.color.boy_box_color));
                } else {
                    age_sex.setText(model.getAge() + "岁");
                    age_sex.setBackgroundResource(R.drawable.gril_box_image);
                    age_sex.setTextColor(getResources().getColor(R.color.girl_box_color));
                }
                loadPortrait(contactPortraitImg, model.getPhoto());
                contactPortraitImg.setOnClickListener(new InviteSearchPatientClickListener(this, model));
            }
            // The checkbox and the whole row each get a listener holding the same checkbox and
            // model, so tapping either can toggle the selection.
            cb.setOnClickListener(new InviteSearchCheckListener(this, cb, model));
            costumLay.setOnClickListener(new InviteSearchToggleListener(this, cb, model));
            // A recycled row keeps the check of the friend it showed before, so it is set from the
            // selection on every bind.
            cb.setChecked(selectedIds.contains(model.getRelaid()));

            return convertView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are examined. Both known request codes do nothing, and any other
        // code only logs a warning.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SECOND:
                    break;
                case REQUEST_CODE_FIRST:
                    break;
                default:
                    LogDebug.w("未知信息");
                    break;
            }
        }
    }


}
