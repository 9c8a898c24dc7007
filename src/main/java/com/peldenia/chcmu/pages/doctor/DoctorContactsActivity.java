/*
 * Shows contacts for one selected group as an alphabetized list of header rows and contact rows,
 * with a side letter bar for jumping between letters. onStart runs loadGroups, which uses the
 * groups in the local database when a preference flag is set and more than two groups are stored,
 * and otherwise asks the server. Cached contacts pass from showCachedContacts through
 * loadGroupContacts into buildContactIndex, which fills patientList and hands a copy to
 * ContactAdapter. The title opens a group popup whose choice reloads the list, and its footer
 * opens DoctorGroupActivity, whose result triggers reloadGroups. Two IM message types also rerun
 * loadGroups.
 */
package com.peldenia.chcmu.pages.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torbevio.im.IMMessageManager;
import com.torbevio.im.common.IMMessageType;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.DoctorFriendApi;
import com.peldenia.chcmu.base.BaseLoadingActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.db.helper.OrmDBHelper;
import com.peldenia.chcmu.entities.GroupItemEntity;
import com.peldenia.chcmu.entities.PatientItem;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.sync.SyncService;
import com.peldenia.chcmu.widgets.GroupPopupWindow;
import com.peldenia.chcmu.widgets.ListViewLetterIndicator;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;

import dt.peldenia.com.basemodule.util.PrefUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DoctorContactsActivity extends BaseLoadingActivity implements View.OnClickListener,
        IMMessageManager.NotifyObserver, ListViewLetterIndicator.LetterSelectListener,
        GroupPopupWindow.GroupSelectionListener {

    /**
     * Shows the current group's name and doubles as the button that opens the group popup; its
     * right-hand drawable becomes the up arrow while the popup is shown.
     */
    TextView tvTitle;

    private ListView listView;
    private ListViewLetterIndicator letterIndicator;
    private TextView letterHintView;

    /**
     * Opened with the "2" type argument; most reads go through getDbHelper, which reopens it, but
     * loadGroupContacts reads this field directly.
     */
    PatientDao4 dbHelper;
    /**
     * Groups in popup order; null until loadGroups or the server response fills it, and
     * showGroupPopup does nothing while it is null.
     */
    List<GroupItemEntity> groupList;
    /**
     * The group whose contacts are listed: set from the popup, defaulted to the first group in
     * showCachedContacts, and matched again by rid in reloadGroups.
     */
    private GroupItemEntity currentGroup;
    private GroupItemEntity previousGroup;

    private List<FriendItemEntity> friendList;
    private ContactAdapter adapter;
    private GroupPopupWindow groupPopup;
    private String time = "-1";

    private static final int REQUEST_GROUP = 3;// 请求分组intent请求值
    private static final int REQUEST_DOCTOR_INFO = 4; // 请求医生详情intent请求值
    /**
     * Preference flag that, when true, lets loadGroups try the local group table before the
     * server.
     */
    private static final String GROUP_LIST_EXIST_KEY = "isGroupListExist";

    @Override
    protected View setMyContentView() {

        View view = LayoutInflater.from(this).inflate(R.layout.doctor_contacts_activity, null);
        return view;
    }

    @Override
    protected View setMyActionBarView() {

        View View = LayoutInflater.from(this).inflate(R.layout.doctor_contacts_action_bar, null);
        return View;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy, so onNotify can reload groups for as long as
        // the activity exists.
        IMMessageManager.getInstance().registerNotify(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so coming back from another screen re-reads groups and contacts.
        loadGroups();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SyncService.startVersionTask(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IMMessageManager.getInstance().unRegisterNotify(this);
    }

    @Override
    protected void initView() {
        super.initView();

        // Set before any contact load, because loadGroupContacts reads the field without a null
        // check.
        dbHelper = new PatientDao4(this, "2");

        listView = (ListView) findViewById(R.id.doctor_contact_listView);
        adapter = new ContactAdapter();
        listView.setAdapter(adapter);

        letterIndicator = (ListViewLetterIndicator) findViewById(R.id.doctor_contact_liIndicator);
        letterIndicator.setOnLetterSelectListener(this);

        // alert view
        letterHintView = (TextView) findViewById(R.id.doctor_contact_tvAlert);

        // 返回button
        findViewById(R.id.image_left).setOnClickListener(this);

        // 所在的组
        tvTitle = (TextView) findViewById(R.id.textView_title);
        tvTitle.setOnClickListener(this);
    }

    /****************************ListViewLetterSelectEvents***************************/
    private ArrayList<PatientItem> patientList = new ArrayList<PatientItem>();

    @Override
    public void onLetterSelected(char letter) {

        showLetterHint(letter);

        // Every row whose pinyin is one character and not after the letter moves the selection, so
        // the last such row wins; with headers 'A' at 0 and 'C' at 3, picking 'D' ends at position
        // 3. Header rows always qualify because they hold only one character.
        for (int i = 0; i < patientList.size(); i++) {
            if (patientList.get(i).getPinYin().charAt(0) <= letter && patientList.get(i).getPinYin().length() == 1) {
                listView.setSelection(i);
            }
        }
    }

    @Override
    public void onSelectionEnd() {
        hideLetterHint();
    }

    /****************************GroupPopupEvents***************************/

    @Override
    public void onGroupSelected(GroupItemEntity group) {

        // Remembered so reloadGroups and the popup's highlight can find this group again.
        currentGroup = group;
        loadGroupContacts(group);

        tvTitle.setText(group.getGroupname());
    }

    @Override
    public void onFooterClick() {
        Intent intent = new Intent(DoctorContactsActivity.this, DoctorGroupActivity.class);
        // The request code is not checked on return; onActivityResult reacts only to the result
        // code.
        startActivityForResult(intent, REQUEST_GROUP);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK, which DoctorGroupActivity sets after a rename, re-reads and reorders groups;
        // result code 1 only reruns loadGroups.
        if (resultCode == Activity.RESULT_OK) {
            reloadGroups();
        } else if (resultCode == 1) {
            loadGroups();
        }
    }

    final PatientDao4 getDbHelper() {

        // Builds a fresh helper when it is missing or its database is closed, so callers do not
        // reuse a closed one.
        if (dbHelper == null || dbHelper.isDatabaseClosed()) {
            dbHelper = new PatientDao4(this, "2");
        }
        return dbHelper;
    }

    private void reloadGroups() {
        // Loaded first: loadGroups replaces groupList, which would undo the reordering below.
        loadGroups();
        groupList = getDbHelper().listGroups();
        // Moves every group with issystem 1 to the front and keeps the relative order of both
        // parts; for [A, S, B] with S a system group, the result is [S, A, B].
        ArrayList<GroupItemEntity> SYSGroup = new ArrayList<>();
        for (Iterator<GroupItemEntity> iterator = groupList.iterator(); iterator.hasNext();) {
            GroupItemEntity groupItemEntity = iterator.next();
            if (groupItemEntity.getIssystem() == 1) {
                iterator.remove();
                SYSGroup.add(groupItemEntity);
            }
        }
        groupList.addAll(0, SYSGroup);

        // The old currentGroup object is replaced by the freshly read group with the same rid, so
        // a new name shows in the title; if no rid matches, the first group becomes current and
        // its contacts are loaded.
        if (currentGroup != null) {
            boolean reset = true;
            for (GroupItemEntity groupItemEntity : groupList) {
                if (groupItemEntity.getRid().equals(currentGroup.getRid())) {
                    reset = false;
                }
                if (currentGroup.getRid().equals(groupItemEntity.getRid())) {
                    currentGroup = groupItemEntity;
                }
            }
            if (reset ) {
                currentGroup = groupList.get(0);
                loadGroupContacts(currentGroup);
            }
            tvTitle.setText(currentGroup.getGroupname());
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.image_left:
                back();
                break;
            case R.id.textView_title:
                showGroupPopup(tvTitle);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // Returns the caller's needFlashPage extra unchanged with RESULT_OK, using -1 when the
        // caller gave none.
        int needFlashPage = getIntent().getIntExtra("needFlashPage", -1);
        Intent in = new Intent();
        in.putExtra("needFlashPage", needFlashPage);
        setResult(Activity.RESULT_OK, in);
        finish();
    }

    @Override
    public void onNotify(String messageId, String from, String type) {

        // Only these two IM message types cause a reload; equals is called on type, so it must not
        // be null.
        if (type.equals(IMMessageType.MSG_TYPE_20_30) || type.equals(IMMessageType.MSG_TYPE_20_31)) {

            loadGroups();
        }
    }

    @Override
    public void onReceiveMessage(String from, IMMessageManager.MessageType messageType) {
    }

    @Override
    public void onPollMessage(boolean hasOfflineMsg) {
    }

    private void hideLetterHint() {
        letterHintView.setVisibility(View.GONE);
        letterHintView.setText("");
    }

    private void showLetterHint(char letter) {
        letterHintView.setVisibility(View.VISIBLE);
        letterHintView.setText(letter + "");
    }

    private void showGroupPopup(View anchor) {

        // There is nothing to show until the first group load has filled groupList.
        if (groupList == null) {
            return;
        }

        // Built once and reused, with this activity as both selection and dismiss target; later
        // calls only refresh its data.
        if (groupPopup == null) {
            groupPopup = new GroupPopupWindow(this, 10);
            groupPopup.setListener(this);
            groupPopup.setOnDismissListener(new GroupSortDismissListener(this));
        }

        // Member counts are fetched on every opening and stored on each group under its rid.
        Map<String, String> hashmap = DoctorFriendApi.getGroupFriendCounts(getApplicationContext());
        for (GroupItemEntity groupItemEntity : groupList) {
            groupItemEntity.setCount(hashmap.get(groupItemEntity.getRid()));
        }

        groupPopup.setData(groupList, currentGroup);

        // Centers the popup under the anchor: with a 400-pixel popup and a 200-pixel anchor,
        // offsetX is 100 and the popup is shown shifted 100 pixels to the left.
        int offsetX = groupPopup.getWidth() / 2 - anchor.getWidth() / 2;

        groupPopup.update();
        // When the popup is a PopupWindow, showing goes through VdsAgent; otherwise the plain
        // showAsDropDown call runs.
        if (groupPopup instanceof PopupWindow) {
            VdsAgent.showAsDropDown((PopupWindow) groupPopup, anchor, -offsetX, 0);
        } else {
            groupPopup.showAsDropDown(anchor, -offsetX, 0);
        }
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_sort_up_arrow, 0);
    }

    /** 加载群组列表 */
    private void loadGroups() {

        // The local cache is used only when the flag is set and more than two groups are stored;
        // in every other case the group list comes from the server.
        if (PrefUtils.getBoolean(getBaseContext(), GROUP_LIST_EXIST_KEY)) {

            groupList = getDbHelper().listGroups();
            if (groupList.size() > 2) {
                showCachedContacts();
            } else {
                fetchGroupsFromServer();
            }
        } else {
            fetchGroupsFromServer();
        }
    }

    /** 从服务器加载群组列表 */
    private void fetchGroupsFromServer() {
        String baseurl = ApiUrls.getApiUrlWithSlash();
        String url = baseurl + "app/v1/urgroup";
        // Posts with no body; the reply is parsed with the type from GroupListTypeToken and
        // handled by GroupListResponseHandler.
        httpPost(url, "doctorgrouplistv1", null, new GroupListTypeToken(this).getType(), new GroupListResponseHandler(this));

    }

    /** 显示群组成员列表 */
    final void showCachedContacts() {

        // Works as a presence check: contacts are shown only when the friend table returns a
        // non-null list, and the rows themselves are read per group in loadGroupContacts.
        friendList = OrmDBHelper.getInstance(getApplicationContext()).getAllFriendItems();

        if (friendList != null) {

            if (currentGroup == null) {
                // On first display, no group has been chosen yet, so the first stored group is
                // used.
                currentGroup = groupList.get(0);
            }
            loadGroupContacts(currentGroup);
        }
        // The completion flag is written even when no friends were read.
        PrefUtils.putBoolean(getBaseContext(), "LOAD_DOCTOR_COMPLETE", true);


    }

    /** 显示群组联系人 */
    private void loadGroupContacts(GroupItemEntity group) {

        // When the database is closed, the query is skipped and the list keeps its previous rows.
        if (!dbHelper.isDatabaseClosed()) {
            List<FriendItemEntity> list = OrmDBHelper.getInstance(getApplicationContext()).getFriendItemsByGroup(
                    group.getRid());
            tvTitle.setText(group.getGroupname());
            buildContactIndex(list);
        }
    }

    /** 构建索引列表 */
    private void buildContactIndex(List<FriendItemEntity> friends) {

        // One header per distinct first pinyin character; the set drops duplicates, so three
        // contacts starting with 'Z' produce a single 'Z' header.
        HashSet<String> indexSet = new HashSet<String>();

        {// 加载索引数据列表
            patientList.clear();
            for (FriendItemEntity patient : friends) {
                indexSet.add(String.valueOf(patient.getPinYin().charAt(0)));

                PatientItem patItem1 = new PatientItem();
                patItem1.setData(patient);
                patItem1.setPinYin(patient.getPinYin());
                patItem1.setFirstPinYinChar(patient.getFirstChar());
                // Type 1 marks a contact row; ContactAdapter uses this value as the view type.
                patItem1.setItemType(1);

                patientList.add(patItem1);
            }

            for (String index : indexSet) {
                PatientItem patItem1 = new PatientItem();
                patItem1.setPinYin(index);
                // A "~" first character is labelled "#" in its header; any other character is
                // shown as is.
                if (index.equalsIgnoreCase("~")) {
                    patItem1.setFirstPinYinChar("#");
                } else {
                    patItem1.setFirstPinYinChar(index);
                }
                // Type 0 marks a header row with no data object attached.
                patItem1.setItemType(0);

                patientList.add(patItem1);
            }

            // Headers and contacts are only interleaved by this sort, so PinyinComparator decides
            // where each header lands.
            Collections.sort(patientList, new PinyinComparator(this));

            // setData copies the rows, so clearing patientList on the next build does not empty
            // the adapter before the new data arrives.
            adapter.setData(patientList);
            adapter.notifyDataSetChanged();
        }

    }

    // --------------------------- 内部类 ---------------------------//

    /** 联系人（医生）列表适配器 */
    private class ContactAdapter extends BaseAdapter {

        /**
         * The adapter's own copy of the rows, replaced whole in setData.
         */
        private ArrayList<PatientItem> patients = new ArrayList<PatientItem>();

        public ContactAdapter() {
        }

        public void setData(ArrayList<PatientItem> data) {
            this.patients.clear();
            this.patients.addAll(data);
        }

        @Override
        public int getCount() {
            return patients != null ? patients.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return patients != null ? patients.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // The value must be 0 or 1 to stay under the count of 2 from getViewTypeCount, because
            // ListView keeps recycled views per type.
            return patients.get(position).getItemType();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            DoctorViewHolder viewHolder = null;
            IndexViewHolder indexHolder = null;

            PatientItem item = patients.get(position);

            int type = item.getItemType();

            // A recycled convertView comes from the same view type as this position, so the tag
            // cast below matches the holder stored when the view was inflated.
            if (convertView == null) {
                switch (type) {
                    case 0:
                        indexHolder = new IndexViewHolder();
                        convertView = LayoutInflater.from(DoctorContactsActivity.this).inflate(
                                R.layout.patient_main_list_index_item,
                                parent, false);
                        indexHolder.nameView = (TextView) convertView.findViewById(R.id.patient_main_index_tvName);
                        convertView.setTag(indexHolder);
                        break;
                    case 1:
                        viewHolder = new DoctorViewHolder();
                        convertView = LayoutInflater.from(DoctorContactsActivity.this).inflate(R.layout.doctor_contact_item,
                                parent, false);
                        viewHolder.portraitView = (AsyncCircleImageView) convertView.findViewById(R.id.doctor_contact_portrait);
                        viewHolder.nameView = (TextView) convertView.findViewById(R.id.doctor_item_name);
                        viewHolder.tvHospital = (TextView) convertView.findViewById(R.id.doctor_item_hospital);
                        viewHolder.infoCountView = (TextView) convertView.findViewById(R.id.doctor_item_infocount);
                        viewHolder.departmentView = (TextView) convertView.findViewById(R.id.doctor_item_department);
                        convertView.setTag(viewHolder);
                        break;
                }
            } else {
                switch (type) {
                    case 0:
                        indexHolder = (IndexViewHolder) convertView.getTag();
                        break;
                    case 1:
                        viewHolder = (DoctorViewHolder) convertView.getTag();
                        break;
                }
            }

            switch (type) {
                case 0:
                    indexHolder.nameView.setText(item.getFirstPinYinChar());
                    break;
                case 1:
                    // Only contact rows carry a FriendItemEntity; header rows never reach this
                    // branch.
                    FriendItemEntity patient = (FriendItemEntity) item.getData();
                    viewHolder.nameView.setText(patient.getName());
                    viewHolder.departmentView.setText(patient.getTitle());
                    viewHolder.tvHospital.setText(patient.getHospname()+"\t"+patient.getDeptname());
                    // A new listener on each bind ties a recycled row to the contact now shown in
                    // it.
                    convertView.setOnClickListener(new DoctorItemClickListener(patient));
                    loadPortrait(viewHolder.portraitView, patient.getPhoto());
                    break;
            }

            return convertView;
        }

        public void loadPortrait(AsyncCircleImageView portrait, String url) {
            portrait.loadImage(url, R.drawable.default_doctor_portrait);
        }

        class DoctorViewHolder {
            TextView nameView;
            AsyncCircleImageView portraitView;
            TextView infoCountView;
            TextView departmentView;
            TextView tvHospital;
        }

        class IndexViewHolder {
            TextView nameView;
        }

        /**
         * Opens the detail screen for one contact with its rid, name and photo; the result returns
         * to onActivityResult, where RESULT_OK runs reloadGroups.
         */
        class DoctorItemClickListener implements View.OnClickListener {

            FriendItemEntity friend = null;

            public DoctorItemClickListener(FriendItemEntity friend) {
                this.friend = friend;
            }

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                Intent intent = new Intent(DoctorContactsActivity.this, DoctorInfoActivity_.class);
                intent.putExtra("rid", friend.getRid());
                intent.putExtra("name", friend.getName());
                intent.putExtra("photo", friend.getPhoto());
                DoctorContactsActivity.this.startActivityForResult(intent, REQUEST_DOCTOR_INFO);
            }
        }
    }

}
