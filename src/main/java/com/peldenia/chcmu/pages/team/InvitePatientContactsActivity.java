/*
 * Lists locally stored patients of one kind under pinyin letter headers, so that some can be
 * checked and shared with a team. initParam reads the team, the patient kind and the row style
 * from the intent. Every onResume starts a data-version request. onLocalPatientsLoaded, which this
 * class never calls itself, reads the matching patients from PatientDao2 and passes them to
 * showPatientList. That method mixes index rows and patient rows into patientItems, which
 * PatientListAdapter renders and the letter bar scrolls through. Checked relation ids collect in
 * selectedIds, which row binding reads and the done button sends to the server.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.peldenia.chcmu.entities.PatientItem;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.entities.patient.PatientEntity;
import com.peldenia.chcmu.entities.team.SharedPatientEntity;
import com.peldenia.chcmu.utils.AppActivityManager;
import com.peldenia.chcmu.widgets.ListViewLetterIndicator;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Implements the letter bar callbacks: onLetterSelected shows the letter in alertText and scrolls,
 * and onSelectionEnd hides the letter again.
 */
public class InvitePatientContactsActivity extends TitleBarActivity implements ListViewLetterIndicator.LetterSelectListener {

    /**
     * These key strings match InviteSearchActivity's constants, so the same intent extras mean the
     * same thing to both screens.
     */
    public static final String ARG_GROUP_ID = "arg_group_id";
    public static final String ARG_IS_INVITE = "arg_is_invite";
    public static final String ARG_TEAM_ID = "arg_team_id";
    private ListView contactList;
    private ListViewLetterIndicator letterIndicator;
    private TextView alertText;
    private PatientListAdapter listAdapter;
    private LinearLayout searchHeader;
    private List<FriendItemEntity> friendItems;
    private PatientDao4 friendDao;
    /**
     * Holds patient rows and index rows together in display order. showPatientList clears and
     * refills it, and the same list object backs the adapter and is scanned by onLetterSelected.
     */
    private ArrayList<PatientItem> patientItems = new ArrayList<PatientItem>();
    private String createTeamFlag="";
    String groupId;
    String teamId;
    /**
     * Patient kind from the PATIENT_TYPE extra. onLocalPatientsLoaded handles followup, surgery,
     * consult and other; any other value leaves the list hidden.
     */
    private String type;
    /**
     * Chooses the patient row layout. True, which is also the default when the extra is absent,
     * gives doctor-style rows with hospital and department. False gives patient rows with remark,
     * age and sex.
     */
    boolean isInvite = true;
    /**
     * Relation ids of the checked rows. It is package-private, so classes in this package can
     * reach it, and it survives list rebuilds because showPatientList never touches it.
     */
    List<String> selectedIds = new ArrayList<String>();

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.team_invite_or_share_activity, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the list is reloaded when the user comes back to this screen.
        // loadContacts ignores the group id it is given.
        loadContacts(groupId);
    }

    @Override
    protected void initParam() {
        super.initParam();
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra(ARG_GROUP_ID);
            isInvite = getIntent().getBooleanExtra(ARG_IS_INVITE, true);
            createTeamFlag =getIntent().getStringExtra("createTeam");
            teamId =getIntent().getStringExtra(ARG_TEAM_ID);
            type = getIntent().getStringExtra("PATIENT_TYPE");
        }

    }

    /**
     * Only searchHeader is looked up inside the inflated header. The other views come from the
     * activity's content view, so this must run after setMyContentView's layout is in place.
     */
    private void initHeaderViews() {
        LinearLayout headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.team_invite_or_share_list_header, null);
        searchHeader = (LinearLayout) headerView.findViewById(R.id.ll_search);
        alertText = (TextView) findViewById(R.id.group_contact_tvAlert);
        contactList = (ListView) findViewById(R.id.group_contact_listView);
        letterIndicator = (ListViewLetterIndicator) findViewById(R.id.group_contact_liIndicator);
        // Added here, before showPatientList sets any adapter, which older ListView versions
        // require. The header takes adapter position 0 in the ListView.
        contactList.addHeaderView(headerView);
    }


    @Override
    protected void initView() {
        super.initView();
       AppActivityManager.getInstance().addActivity(this);
       setMyActionBarTitle("向团队分享患者");
       // The right text is the done button, and clickMyTextViewRight handles its taps.
       showMyRightText();
       setMyTextViewRight("完成");
       initHeaderViews();
        bindListeners();
    }

    @Override
    public void clickMyTextViewRight() {
        super.clickMyTextViewRight();
        // With no checked row nothing is sent and a toast asks the user to check first. Otherwise
        // every collected relation id goes out in one request.
        if (!selectedIds.isEmpty()) {
            sharePatients(selectedIds, teamId);
        } else {
            showToast("请勾选后点击！", Toast.LENGTH_SHORT);
        }
    }


    private void bindListeners() {
        letterIndicator.setOnLetterSelectListener(this);
        searchHeader.setOnClickListener(new InviteSearchClickListener2(this));
    }

    /**
     * Wraps the ids and team id in a SharedPatientEntity and posts it as the dteampatientsshare
     * call. The reply is parsed as SharedPatientEntity and handed to PatientInviteResponseHandler.
     */
    public void sharePatients(List<String> relaIds, String teamId) {
        SharedPatientEntity sharedPatientEntity = new SharedPatientEntity();
        sharedPatientEntity.setRelaids(relaIds);
        sharedPatientEntity.setType("2");
        sharedPatientEntity.setTeamid(teamId);
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/team", "dteampatientsshare", sharedPatientEntity,
                SharedPatientEntity.class, new PatientInviteResponseHandler(this));
    }

    /**
     * Only starts the version request; the groupId argument is not used.
     */
    private void loadContacts(String groupId) {
        loadDataVersion();
    }


    /**
     * Scans every row and calls setSelection for each single-character row whose character is at
     * or before the chosen letter, so the last match in list order wins. For example, with index
     * rows A, C and F, choosing D moves to A and then to C, and the list ends on C.
     */
    @Override
    public void onLetterSelected(char letter) {
        showLetterHint(letter);
        // Jump to the index row of the selected letter
        for (int i = 0; i < patientItems.size(); i++) {
            // A pinyin of length one marks an index row, because showPatientList gives index rows
            // only the single header character.
            if (patientItems.get(i).getPinYin().charAt(0) <= letter && patientItems.get(i).getPinYin().length() == 1) {
                contactList.setSelection(i);
            }
        }
    }

    @Override
    public void onSelectionEnd() {
        hideLetterHint();
    }

    private void hideLetterHint() {
        alertText.setVisibility(View.GONE);
        alertText.setText("");
    }

    private void showLetterHint(char c) {
        alertText.setVisibility(View.VISIBLE);
        alertText.setText(c + "");
    }

    /**
     * For a null or empty list the ListView is made invisible and patientItems keeps its old
     * contents.
     */
    private void showPatientList(List<FriendItemEntity> friendList) {
        if (friendList == null || friendList.size() == 0) {
            contactList.setVisibility(View.INVISIBLE);
            return;
        }

        // One header per distinct first pinyin character. For example, pinyins zhang, zhao and li
        // give headers z and l, so five rows are built: three patients and two headers.
        HashSet<String> indexes = new HashSet<String>();
        // Cleared first so that repeated resumes do not append the same patients again.
        patientItems.clear();
        for (FriendItemEntity friendItem : friendList) {
            indexes.add(String.valueOf(friendItem.getPinYin().charAt(0)));
            PatientItem patientItem = new PatientItem();
            patientItem.setData(friendItem);
            patientItem.setPinYin(friendItem.getPinYin());
            patientItem.setFirstPinYinChar(friendItem.getFirstChar());
            patientItem.setItemType(PatientListAdapter.TYPE_PATIENT);
            patientItems.add(patientItem);
        }

        for (String indexStr : indexes) {
            PatientItem index = new PatientItem();
            index.setPinYin(indexStr);
            // A "~" key still sorts by "~", but its header shows "#".
            if (indexStr.equalsIgnoreCase("~"))
                index.setFirstPinYinChar("#");
            else
                index.setFirstPinYinChar(indexStr);
            index.setItemType(PatientListAdapter.TYPE_INDEX);
            patientItems.add(index);
        }

        // Headers and patients are unordered at this point, because HashSet iteration has no
        // order. PinYinComparator2 alone puts each header among its patients.
        Collections.sort(patientItems, new PinYinComparator2(this));
        if (patientItems == null || patientItems.size() == 0) {
            contactList.setVisibility(View.INVISIBLE);
            return;
        }

        // A new adapter is built on every rebuild instead of notifying the old one.
        listAdapter = new PatientListAdapter(patientItems, this);
        contactList.setAdapter(listAdapter);
    }

    public void loadPortrait(AsyncCircleImageView imageView, String portraitUrl) {
        imageView.loadImage(portraitUrl, R.drawable.default_list_user_portrait_ic);
    }

    /**
     * Serves two row kinds from the activity's patientItems. getItemViewType lets the ListView
     * recycle a header view only for a header and a patient view only for a patient.
     */
    class PatientListAdapter extends BaseListAdapter<PatientItem> {
        final InvitePatientContactsActivity activity = InvitePatientContactsActivity.this;
        public static final int TYPE_INDEX = 0;
        public static final int TYPE_PATIENT = 1;

        public PatientListAdapter(List<PatientItem> list, Context context) {
            super(list, context);
        }

        @Override
        public int getItemViewType(int position) {

            // The adapter's list is the same object as patientItems, so a position read here
            // matches getItem.
            if (patientItems == null || patientItems.size() == 0)
                return TYPE_INDEX;

            return patientItems.get(position).getItemType();
        }

        @Override
        public int getViewTypeCount() {
            if (patientItems == null && patientItems.size() == 0)
                return 0;

            return 2;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final PatientItem patientItem = getItem(position);
            int itemType = patientItem.getItemType();
            // Inflation happens only for a fresh view. A recycled convertView already has the
            // right layout, because view types are kept apart and isInvite does not change after
            // initParam.
            if (convertView == null) {
                switch (itemType) {
                    case TYPE_INDEX:
                        convertView = getLayoutInflater().inflate(R.layout.team_invite_or_share_list_index_item,
                                parent, false);
                        break;
                    case TYPE_PATIENT:
                        if (isInvite) {
                            convertView = getLayoutInflater().inflate(R.layout.team_invite_search_item, parent, false);
                        } else {
                            convertView = getLayoutInflater().inflate(R.layout.team_share_patient_list_item,
                                    parent, false);
                        }
                        break;

                }
            }
            RelativeLayout costumLay = obtainViewFromViewHolder(convertView, R.id.rl_content);
            // Header rows never receive data, so this is null for them. It is only dereferenced in
            // the TYPE_PATIENT branch.
            final FriendItemEntity relationEntity = (FriendItemEntity)patientItem.getData();

            switch (itemType) {
                case TYPE_INDEX: {
                    TextView indexText = obtainViewFromViewHolder(convertView, R.id.patient_main_index_tvName);
                    indexText.setText(patientItem.getFirstPinYinChar());
                }
                break;
                case TYPE_PATIENT: {
                    final CheckBox cb ;
                    if (isInvite) {
                        cb = obtainViewFromViewHolder(convertView, R.id.doctor_item_check);
                        AsyncCircleImageView contactPortraitImg = obtainViewFromViewHolder(convertView, R.id.doctor_contact_portrait);
                        TextView contactNameText = obtainViewFromViewHolder(convertView, R.id.doctor_item_name);
                        TextView hospital = obtainViewFromViewHolder(convertView, R.id.doctor_item_hospital);
                        TextView department = obtainViewFromViewHolder(convertView, R.id.doctor_item_department);
                        loadPortrait(contactPortraitImg, relationEntity.getPhoto());
                        contactNameText.setText(relationEntity.getName());
                        hospital.setText(relationEntity.getHospname());
                        department.setText(relationEntity.getDeptname());
                        contactPortraitImg.setOnClickListener(new PatientDoctorInfoClickListener(this, relationEntity));
                    } else {
                        cb = obtainViewFromViewHolder(convertView, R.id.patient_item_check);
                        TextView contactType = obtainViewFromViewHolder(convertView, R.id.patient_type);
                        TextView contactNameText = obtainViewFromViewHolder(convertView, R.id.patient_main_name);
                        AsyncCircleImageView contactPortraitImg = obtainViewFromViewHolder(convertView, R.id.patient_item_photo);
                        TextView age_sex = obtainViewFromViewHolder(convertView, R.id.patient_age_sex);
                        contactType.setText(relationEntity.getRemark());
                        contactNameText.setText(relationEntity.getName());
                        // Only the exact value "男" gets the male styling. Any other value, empty
                        // or null included, gets the female one.
                        if ("男".equals(relationEntity.getSex())) {
                            age_sex.setText(relationEntity.getAge() + "岁");
                            age_sex.setBackgroundResource(R.drawable.boy_box_image);
                            age_sex.setTextColor(getResources().getColor(R.color.boy_box_color));
                        } else {
                            age_sex.setText(relationEntity.getAge() + "岁");
                            age_sex.setBackgroundResource(R.drawable.gril_box_image);
                            age_sex.setTextColor(getResources().getColor(R.color.girl_box_color));
                        }
                        loadPortrait(contactPortraitImg, relationEntity.getPhoto());
                        contactPortraitImg.setOnClickListener(new PatientContactInfoClickListener(this, relationEntity));
                    }
                    // The checkbox and the whole row get separate listeners that share the same
                    // checkbox and entity, so either can change the selection.
                    cb.setOnClickListener(new PatientContactCheckClickListener(this,cb,relationEntity));
                    costumLay.setOnClickListener(new PatientContactRowToggleListener(this,cb,relationEntity));
                    // The check is derived from selectedIds on each bind, so a row shows the
                    // correct state whichever patient its recycled view held before.
                    if (selectedIds.contains(relationEntity.getRelaid())) {
                        cb.setChecked(true);
                    } else {
                        cb.setChecked(false);
                    }
                }
                break;
            }
            return convertView;
        }
    }

    /**
     * Shows the loading view and asks the urv endpoint for the data version with type "1".
     * PatientVersionResponseHandler receives the reply; the loading view is hidden again in
     * onLocalPatientsLoaded.
     */
    private void loadDataVersion() {
        showLoadingView();
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/urv", "getdataversion", params,
                new PatientVersionTypeToken(this).getType(), new PatientVersionResponseHandler(this));
    }

    /**
     * Package-private and final, and not called inside this class. It posts an empty parameter map
     * and passes the version through to PatientFriendListResponseHandler.
     */
    final void loadPatientFriends(final long version) {
        Map<String, String> params = new HashMap<String, String>();
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v2/duser", "patientfriends", params,
                new PatientFriendListTypeToken2(this).getType(), new PatientFriendListResponseHandler(this, version));
    }

    /**
     * Hides the loading view, then picks the DAO query from type and converts each PatientEntity
     * with FriendItemEntity.parseToPatientEntity. The result is kept in friendItems and shown.
     */
    final void onLocalPatientsLoaded(){
        hideLoadingView();
        PatientDao2 patientDao = new PatientDao2(getApplicationContext());
        List<PatientEntity> items = null;

        switch (type) {
            case "followup":
                items = patientDao.getFollowupPatients();
                break;
            case "surgery":
                items = patientDao.getSurgeryPatients();
                break;
            case "consult":
                items = patientDao.getConsultPatients();
                break;
            case "other":
                items = patientDao.getOtherPatients();
                break;
            default:
                break;
        }
        // items stays null only for an unmatched type; then the list is hidden instead of rebuilt.
        if (items != null) {
            List<FriendItemEntity> friendItems = new ArrayList<>();
            for (PatientEntity patientEntity: items) {
                friendItems.add(FriendItemEntity.parseToPatientEntity(patientEntity));
            }
            this.friendItems = friendItems;
            showPatientList(friendItems);
        } else {
            contactList.setVisibility(View.INVISIBLE);
        }
    }
}
