/*
 * Screen that lists either doctor friends (invite mode) or patients (share mode) from the server,
 * with an A-Z letter bar and a check box on each row. initParam reads the group id, mode and team
 * id from the intent, and initView builds the list, then starts requestContacts. buildContactList
 * turns a friend list into sorted index and contact rows, which ContactsAdapter renders as two
 * view types. Ticking rows fills selectedRelaids, and the 完成 button posts those ids as an invite
 * or a share request for teamId.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Context;
import android.text.TextUtils;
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
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.entities.PatientItem;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.entities.team.SharedPatientEntity;
import com.peldenia.chcmu.entities.team.TeamInviteMember;
import com.peldenia.chcmu.utils.AppActivityManager;
import com.peldenia.chcmu.widgets.ListViewLetterIndicator;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Contacts from the server, A-Z indexed with check boxes: invites the ticked doctor friends to a
 * team, or shares the ticked patients with it.
 */
public class InviteDoctorContactsActivity2 extends TitleBarActivity implements
        ListViewLetterIndicator.OnLetterSelectListener {
    /**
     * Intent extra keys read in initParam; callers must use these constants.
     */
    public static final String ARG_GROUP_ID = "arg_group_id";
    public static final String ARG_IS_INVITE = "arg_is_invite";
    public static final String ARG_TEAM_ID = "arg_team_id";
    ListView listView;
    private TextView alertText;
    private ListViewLetterIndicator letterIndicator;
    String groupId;
    String teamId;
    /**
     * Defaults to invite mode. The mode picks the DAO type, the request, the contact row layout
     * and the request sent on 完成.
     */
    boolean isInvite = true;
    PatientDao4 contactDao;
    List<FriendItemEntity> friendList;
    /**
     * Backing list given to the adapter; buildContactList clears and refills this same list, then
     * notifies the adapter.
     */
    ArrayList<PatientItem> items = new ArrayList<PatientItem>();
    ContactsAdapter adapter;
    /**
     * relaids of the ticked rows.
     */
    List<String> selectedRelaids = new ArrayList<String>();

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.team_invite_or_share_activity, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        groupId = getIntent().getStringExtra(ARG_GROUP_ID);
        // getBooleanExtra returns true when the extra is absent, matching the field's default.
        isInvite = getIntent().getBooleanExtra(ARG_IS_INVITE, true);
        teamId = getIntent().getStringExtra(ARG_TEAM_ID);
        // Type "2" in invite mode and "1" in share mode.
        contactDao = new PatientDao4(this, isInvite ? "2" : "1");
    }

    @Override
    protected void initView() {
        super.initView();
        AppActivityManager.getInstance().addActivity(this);
        setMyActionBarTitle(isInvite ? "邀请成员" : "向团队分享患者");
        showMyRightText();
        setMyTextViewRight("完成");
        LinearLayout headerView = (LinearLayout) getLayoutInflater().inflate(
                R.layout.team_invite_or_share_list_header, null);
        headerView.findViewById(R.id.ll_search).setOnClickListener(new TeamInviteStartListener(this));
        alertText = (TextView) findViewById(R.id.group_contact_tvAlert);
        listView = (ListView) findViewById(R.id.group_contact_listView);
        letterIndicator = (ListViewLetterIndicator) findViewById(R.id.group_contact_liIndicator);
        letterIndicator.setOnLetterSelectListener(this);
        // The header is added before setAdapter, the order that older ListView versions require.
        listView.addHeaderView(headerView);
        adapter = new ContactsAdapter(items, this);
        listView.setAdapter(adapter);
        // Requested once per initView; the list stays empty until a reply is turned into rows.
        requestContacts();
    }

    private void requestContacts() {
        HashMap<String, String> params = new HashMap<>();
        // Invite mode posts doctorfriendslistv1 to app/v1/duser, and share mode posts
        // patientfriends to app/v2/duser; both send an empty parameter map.
        if (isInvite) {
            httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/duser", "doctorfriendslistv1", params,
                    new FriendItemsTypeToken(this).getType(), new FriendListHandler(this));
        } else {
            httpPost(ApiUrls.getApiUrlWithSlash() + "app/v2/duser", "patientfriends", params,
                    new FriendItemListToken(this).getType(), new FriendListLoadHandler(this));
        }
    }

    @Override
    public void clickMyTextViewRight() {
        super.clickMyTextViewRight();
        // With nothing ticked, only a toast is shown and no request is sent.
        if (selectedRelaids.isEmpty()) {
            showToast("请勾选后点击！", Toast.LENGTH_SHORT);
        } else if (isInvite) {
            TeamInviteMember entity = new TeamInviteMember();
            entity.setRelaids(selectedRelaids);
            entity.setTeamid(teamId);
            httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/team", "dteammembersinvite", entity,
                    Object.class, new DoctorInvitedHandler(this));
        } else {
            SharedPatientEntity entity = new SharedPatientEntity();
            entity.setRelaids(selectedRelaids);
            // Share requests carry type "2"; the invite entity is given no type.
            entity.setType("2");
            entity.setTeamid(teamId);
            httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/team", "dteampatientsshare", entity,
                    Object.class, new PatientSharedHandler(this));
        }
    }

    @Override
    public void onLetterSelected(char letter) {
        alertText.setVisibility(View.VISIBLE);
        // Appending "" turns the char into a String for setText.
        alertText.setText(letter + "");
        // Index rows have a one-character pinyin; the last one at or before the letter wins.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPinYin().charAt(0) <= letter && items.get(i).getPinYin().length() == 1) {
                // Every row is checked, so the last match wins: with index rows A, C and F and the
                // letter D, both A and C qualify and the list ends on C.
                listView.setSelection(i);
            }
        }
    }

    @Override
    public void onSelectionEnd() {
        // Clears the bubble that onLetterSelected showed.
        alertText.setVisibility(View.GONE);
        alertText.setText("");
    }

    /**
     * One contact row per friend plus one index row per first pinyin character, sorted together.
     */
    final void buildContactList(List<FriendItemEntity> friends) {
        // Cleared even for a null list, so a null reply empties the screen.
        items.clear();
        if (friends != null) {
            // A set, so friends sharing a first character give a single index row: two names whose
            // pinyin starts with "L" produce one "L" row.
            HashSet<String> firstChars = new HashSet<>();
            for (FriendItemEntity friend : friends) {
                // Each friend needs a pinyin of at least one character, since charAt(0) is taken
                // without a check.
                firstChars.add(String.valueOf(friend.getPinYin().charAt(0)));
                PatientItem item = new PatientItem();
                item.setData(friend);
                item.setPinYin(friend.getPinYin());
                item.setFirstPinYinChar(friend.getFirstChar());
                // Type 1 marks a contact row; getItemViewType passes it straight to the ListView.
                item.setItemType(1);
                items.add(item);
            }
            for (String firstChar : firstChars) {
                PatientItem item = new PatientItem();
                item.setPinYin(firstChar);
                // A "~" first character is shown as "#" but keeps "~" as its pinyin, so it sorts
                // wherever PinYinComparator places "~".
                item.setFirstPinYinChar(TextUtils.equals(firstChar, "~") ? "#" : firstChar);
                item.setItemType(0);
                items.add(item);
            }
            // Index and contact rows are sorted together, so the comparator must put each index
            // row ahead of the contacts that start with it.
            Collections.sort(items, new PinYinComparator(this));
        }
        // Notified even for null input, so the emptied list redraws.
        adapter.notifyDataSetChanged();
    }

    class ContactsAdapter extends BaseListAdapter<PatientItem> {
        final InviteDoctorContactsActivity2 activity = InviteDoctorContactsActivity2.this;

        ContactsAdapter(List<PatientItem> list, Context context) {
            super(list, context);
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 0 for index rows and 1 for contact rows, within the two types declared in
            // getViewTypeCount.
            return getItem(position).getItemType();
        }

        @Override
        public int getViewTypeCount() {
            // Index and contact; a recycled convertView is always of the row's own type.
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatientItem entity = getItem(position);
            int type = entity.getItemType();
            // Inflation happens only when no view is recycled; isInvite does not change after
            // initParam, so a recycled contact view has the right layout.
            if (convertView == null) {
                if (type == 0) {
                    convertView = getLayoutInflater().inflate(
                            R.layout.team_invite_or_share_list_index_item, parent, false);
                } else if (isInvite) {
                    convertView = getLayoutInflater().inflate(
                            R.layout.team_invite_search_item, parent, false);
                } else {
                    convertView = getLayoutInflater().inflate(
                            R.layout.team_share_patient_list_item, parent, false);
                }
            }
            if (type == 0) {
                TextView indexText = obtainViewFromViewHolder(convertView, R.id.patient_main_index_tvName);
                indexText.setText(entity.getFirstPinYinChar());
                // Index rows get no listeners and return early.
                return convertView;
            }
            // Contact rows always carry the FriendItemEntity set in buildContactList.
            FriendItemEntity friend = (FriendItemEntity) entity.getData();
            RelativeLayout content = obtainViewFromViewHolder(convertView, R.id.rl_content);
            CheckBox checkBox;
            if (isInvite) {
                checkBox = obtainViewFromViewHolder(convertView, R.id.doctor_item_check);
                AsyncCircleImageView portrait = obtainViewFromViewHolder(convertView, R.id.doctor_contact_portrait);
                TextView name = obtainViewFromViewHolder(convertView, R.id.doctor_item_name);
                TextView hospital = obtainViewFromViewHolder(convertView, R.id.doctor_item_hospital);
                TextView department = obtainViewFromViewHolder(convertView, R.id.doctor_item_department);
                portrait.loadImage(friend.getPhoto(), R.drawable.default_doctor_portrait);
                name.setText(friend.getName());
                hospital.setText(friend.getHospname());
                department.setText(friend.getDeptname());
                // New listeners are made on every bind, so a recycled row points at its current
                // friend.
                portrait.setOnClickListener(new DoctorInfoClickListener(this, friend));
            } else {
                checkBox = obtainViewFromViewHolder(convertView, R.id.patient_item_check);
                TextView remark = obtainViewFromViewHolder(convertView, R.id.patient_type);
                TextView name = obtainViewFromViewHolder(convertView, R.id.patient_main_name);
                AsyncCircleImageView photo = obtainViewFromViewHolder(convertView, R.id.patient_item_photo);
                TextView ageSex = obtainViewFromViewHolder(convertView, R.id.patient_age_sex);
                remark.setText(friend.getRemark());
                name.setText(friend.getName());
                ageSex.setText(friend.getAge() + "岁");
                // Only "男" gets the boy style; any other value, including null, gets the girl
                // style.
                if ("男".equals(friend.getSex())) {
                    ageSex.setBackgroundResource(R.drawable.boy_box_image);
                    ageSex.setTextColor(getResources().getColor(R.color.boy_box_color));
                } else {
                    ageSex.setBackgroundResource(R.drawable.gril_box_image);
                    ageSex.setTextColor(getResources().getColor(R.color.girl_box_color));
                }
                photo.loadImage(friend.getPhoto(), R.drawable.default_patient_portrait);
                photo.setOnClickListener(new PatientInfoClickListener(this, friend));
            }
            // The box and the row content both get listeners bound to this friend and this check
            // box.
            checkBox.setOnClickListener(new SelectCheckClickListener(this, checkBox, friend));
            content.setOnClickListener(new ToggleSelectClickListener(this, checkBox, friend));
            // Set on every bind because a recycled view keeps the previous row's state; setChecked
            // does not fire the click listeners set just above.
            checkBox.setChecked(selectedRelaids.contains(friend.getRelaid()));
            return convertView;
        }
    }
}
