/*
 * Shows a letter-indexed, checkable contact list for a team and sends the checked entries to the
 * server as a member invite or, when ARG_IS_INVITE is false, as a patient share. Each onResume
 * reads contacts for the group id from PatientDao4 and derives pinyin sort keys. buildIndexedList
 * then merges them with one header row per first character into the shared items list, which
 * PatientAdapter draws with two row layouts. The letter indicator scrolls to header rows, and the
 * title-bar button posts selectedIds. requestDataVersion and requestPatientFriends post server
 * requests whose handlers receive this activity, and loadLocalPatients rebuilds the same list from
 * PatientDao2, filtered by the PATIENT_TYPE extra.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Context;
import android.os.Bundle;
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
import com.peldenia.chcmu.db.PatientDao2;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.entities.PatientItem;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.entities.patient.PatientEntity;
import com.peldenia.chcmu.entities.team.SharedPatientEntity;
import com.peldenia.chcmu.entities.team.TeamInviteMember;
import com.peldenia.chcmu.utils.AppActivityManager;
import com.peldenia.chcmu.utils.PinyinFormatter;
import com.peldenia.chcmu.widgets.ListViewLetterIndicator;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 邀请医生页面。
 */
public class InviteDoctorContactsActivity extends TitleBarActivity implements
        ListViewLetterIndicator.OnLetterSelectListener {
    private static final String TAG = InviteDoctorContactsActivity.class
            .getSimpleName();
    /**
     * Intent extra keys read in initParam; ARG_IS_INVITE defaults to true when the extra is
     * absent.
     */
    public static final String ARG_GROUP_ID = "arg_group_id";
    public static final String ARG_IS_INVITE = "arg_is_invite";
    public static final String ARG_TEAM_ID = "arg_team_id";
    private ListView listView;
    private TextView alertText;
    private ListViewLetterIndicator letterIndicator;
    private LinearLayout searchLayout;
    String groupId;
    String teamId;
    private PatientDao4 friendDao;
    private List<FriendItemEntity> friendItems;
    // adapter
    private PatientAdapter adapter;
    private String type;
    /**
     * Flattened rows: header rows (item type 0, one-character pinyin key) and contact rows (type
     * 1). The list is rebuilt in place by buildIndexedList and scanned by onLetterSelected.
     */
    private ArrayList<PatientItem> items = new ArrayList<PatientItem>();
    boolean isInvite = true;
    /**
     * Relaids of the checked contacts. Each bind of a contact row sets its checkbox from this
     * list, and the title-bar button sends it. It is not cleared on resume, so selections survive
     * a reload.
     */
    List<String> selectedIds = new ArrayList<String>();
    String createTeam = "";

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
        // Reloads from the database on every resume and replaces the adapter; the groupId extra is
        // what gets passed as the group filter.
        loadFriends(groupId);
    }

    @Override
    protected void initParam() {
        super.initParam();
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra(ARG_GROUP_ID);
            isInvite = getIntent().getBooleanExtra(ARG_IS_INVITE, true);
            createTeam = getIntent().getStringExtra("createTeam");
            teamId = getIntent().getStringExtra(ARG_TEAM_ID);
            type = getIntent().getStringExtra("PATIENT_TYPE");
        }
        friendDao = new PatientDao4(this, "2");
    }

    @Override
    protected void initView() {
        super.initView();
        AppActivityManager.getInstance().addActivity(this);
        setMyActionBarTitle("邀请成员");
        showMyRightText();
        setMyTextViewRight("完成");
        initHeaderView();
        initListeners();
    }

    private void initHeaderView() {
        // 添加头部布局
        LinearLayout headerView = (LinearLayout) getLayoutInflater().inflate(
                R.layout.team_invite_or_share_list_header, null);
        // The search box lives in the inflated header, while the hint text, list and letter
        // indicator come from the activity layout.
        searchLayout = (LinearLayout) headerView.findViewById(R.id.ll_search);
        alertText = (TextView) findViewById(R.id.group_contact_tvAlert);
        listView = (ListView) findViewById(R.id.group_contact_listView);
        letterIndicator = (ListViewLetterIndicator) findViewById(R.id.group_contact_liIndicator);
        // The header takes ListView position 0, so ListView positions are one greater than the
        // matching indices into items.
        listView.addHeaderView(headerView);
    }

    @Override
    public void clickMyTextViewRight() {
        super.clickMyTextViewRight();
        // The completion button sends an invite or a share with the collected relaids; an empty
        // selection only shows a toast and sends nothing.
        if (selectedIds.isEmpty()) {
            showToast("请勾选后点击！", Toast.LENGTH_SHORT);
        } else if (isInvite) {
            inviteMembers(selectedIds, teamId);
        } else {
            sharePatients(selectedIds, teamId);
        }
    }

    private void initListeners() {
        letterIndicator.setOnLetterSelectListener(this);
        searchLayout.setOnClickListener(new InviteDoctorContactsClickListener(this));
    }


    /**
     * 分享患者
     */
    public void sharePatients(List<String> list, String teamId) {
        // Share request: the relaids, the fixed type "2" and the team id are posted to app/v1/team
        // under the dteampatientsshare key; the reply is parsed as SharedPatientEntity and handled
        // by InviteDoctorSharedResultHandler.
        SharedPatientEntity entity = new SharedPatientEntity();
        entity.setRelaids(list);
        entity.setType("2");
        entity.setTeamid(teamId);
        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/team";
        String params = "dteampatientsshare";
        InviteDoctorSharedResultHandler handler = new InviteDoctorSharedResultHandler(this);
        httpPost(url, params, entity, SharedPatientEntity.class, handler);
    }

    /**
     * 邀请好友
     */
    public void inviteMembers(List<String> list, String teamId) {
        // Invite request: the relaids and team id are posted to app/v1/team under the
        // dteammembersinvite key; the reply is parsed as BaseMarker and handled by
        // InviteDoctorResultHandler.
        TeamInviteMember entity = new TeamInviteMember();
        entity.setRelaids(list);
        entity.setTeamid(teamId);
        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/team";
        String params = "dteammembersinvite";
        InviteDoctorResultHandler handler = new InviteDoctorResultHandler(this);
        httpPost(url, params, entity, BaseMarker.class, handler);
    }

    private void refreshData(String type) {
        // The type argument is not read; this only starts the data-version request.
        requestDataVersion();
    }

    /**
     * 加载好友
     */
    private void loadFriends(String type) {
        // The parameter receives groupId from onResume and acts as the group filter passed with
        // "2" to listUniqueFriendsByGroup.
        List<FriendShowItemEntity> db_friendItems = friendDao
                .listUniqueFriendsByGroup("2", type);
        List<FriendItemEntity> friendItems = new ArrayList<FriendItemEntity>();
        for (FriendShowItemEntity showItemEntity : db_friendItems) {
            FriendItemEntity entity = new FriendItemEntity();
            entity.setTime(showItemEntity.getTime());
            entity.setRid(showItemEntity.getRid());
            entity.setName(showItemEntity.getName());
            entity.setAgentid(showItemEntity.getAgentid());
            entity.setRelaid(showItemEntity.getRelaid());
            entity.setPhoto(showItemEntity.getPhoto());
            entity.setAge(showItemEntity.getAge());
            entity.setSex(showItemEntity.getSex());
            entity.setHospname(showItemEntity.getHospname());
            entity.setDeptname(showItemEntity.getDeptname());
            // The sort key comes from the upper-cased display name.
            String pinyin = PinyinFormatter.getInstance().toPinyin(
                    showItemEntity.getName().toUpperCase());
            // A name with no pinyin gets the key "~~" and the letter "#". Its first character "~"
            // becomes the key of the single header row that buildIndexedList labels "#".
            if (TextUtils.isEmpty(pinyin)) {
                entity.setFirstChar("#");
                entity.setPinYin("~~");
            } else {
                entity.setFirstChar(String.valueOf(pinyin.charAt(0))
                        .toUpperCase());
                // A one-character key is doubled, e.g. "A" becomes "AA". Every contact row
                // therefore keeps a key of two or more characters, and length one is how
                // onLetterSelected tells header rows apart.
                if (pinyin.length() == 1) {
                    entity.setPinYin(pinyin.toUpperCase() + pinyin.toUpperCase());
                } else {
                    entity.setPinYin(pinyin.toUpperCase());
                }
            }
            friendItems.add(entity);
        }
        this.friendItems = friendItems;
        // A new adapter is bound to the shared items list; buildIndexedList then fills the
        // adapter's own copy and notifies it.
        adapter = new PatientAdapter(items, this);
        listView.setAdapter(adapter);
        buildIndexedList(this.friendItems);
    }

    @Override
    public void onLetterSelected(char letter) {
        showLetterHint(letter);
        // Every header row whose key is at or before the letter calls setSelection, so the last
        // such header in list order wins. For example, with headers L then Z, selecting 'M' jumps
        // to L. Contact rows fail the length test and are skipped.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPinYin().charAt(0) <= letter
                    && items.get(i).getPinYin().length() == 1) {
                listView.setSelection(i);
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

    private void showLetterHint(char letter) {
        alertText.setVisibility(View.VISIBLE);
        alertText.setText(letter + "");
    }

    /**
     * 按拼音首字母加入索引项并重新排序
     */
    private void buildIndexedList(List<FriendItemEntity> friendItems) {
        // Null or empty input returns before items is cleared, so the previous rows stay in items
        // and the freshly created adapter receives no setItems call.
        if (friendItems == null || friendItems.size() == 0) {
            return;
        }
        // Distinct first characters of the sort keys, one per header row to be added.
        HashSet<String> cnt = new HashSet<>();
        items.clear();
        for (FriendItemEntity friendItem : friendItems) {
            cnt.add(String.valueOf(friendItem.getPinYin().charAt(0)));
            PatientItem entity = new PatientItem();
            entity.setData(friendItem);
            entity.setPinYin(friendItem.getPinYin());
            entity.setFirstPinYinChar(friendItem.getFirstChar());
            entity.setItemType(1);
            items.add(entity);
        }
        // Example: keys LI, LIU and ZHANG give headers L and Z, five rows in all. A "~~" key gives
        // a "~" header whose label is "#".
        for (String firstText : cnt) {
            PatientItem entity = new PatientItem();
            entity.setPinYin(firstText);
            if (TextUtils.equals(firstText, "~")) {
                entity.setFirstPinYinChar("#");
            } else {
                entity.setFirstPinYinChar(firstText);
            }
            entity.setItemType(0);
            items.add(entity);
        }
        // Headers and contacts are ordered together by PatientPinYinComparator, then copied into
        // the adapter, which reads view types from that copy.
        Collections.sort(items, new PatientPinYinComparator(this));
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }


    /**
     * Binds the flattened rows with two view types: 0 for letter headers and 1 for contacts, whose
     * layout depends on isInvite. Its own items copy starts empty and is filled only by setItems,
     * and getItemViewType reads from it. setItems must therefore run with the displayed list
     * before the ListView asks for view types.
     */
    class PatientAdapter extends BaseListAdapter<PatientItem> {
        final InviteDoctorContactsActivity activity = InviteDoctorContactsActivity.this;
        private ArrayList<PatientItem> items = new ArrayList<PatientItem>();

        public PatientAdapter(List<PatientItem> list, Context context) {
            super(list, context);
        }

        public void setItems(ArrayList<PatientItem> list) {
            items.clear();
            items.addAll(list);
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getItemType();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PatientItem entity = getItem(position);
            int type = entity.getItemType();
            // Inflation depends on the row type. A recycled view is only handed back for the same
            // type, which getViewTypeCount of 2 and getItemViewType guarantee.
            if (convertView == null) {
                switch (type) {
                    case 0:
                        convertView = getLayoutInflater().inflate(
                                R.layout.team_invite_or_share_list_index_item, parent, false);
                        break;
                    case 1:
                        if (isInvite){
                            convertView = getLayoutInflater().inflate(
                                    R.layout.team_invite_search_item, parent, false);
                        }else {
                            convertView = getLayoutInflater().inflate(
                                    R.layout.team_share_patient_list_item, parent, false);
                        }
                        break;
                }
            }
            RelativeLayout ll_content = obtainViewFromViewHolder(convertView,
                    R.id.rl_content);
            // Header rows carry no data, so item is only dereferenced in the contact branch.
            FriendItemEntity item = (FriendItemEntity) entity.getData();
            switch (type) {
                case 0:
                    TextView tv_pinyin = obtainViewFromViewHolder(convertView,
                            R.id.patient_main_index_tvName);
                    tv_pinyin.setText(entity.getFirstPinYinChar());
                    break;
                case 1:
                    CheckBox checkBox;
                    if (isInvite) {
                        checkBox = obtainViewFromViewHolder(convertView, R.id.doctor_item_check);
                        AsyncCircleImageView pt = obtainViewFromViewHolder(convertView, R.id.doctor_contact_portrait);
                        TextView doctor_name = obtainViewFromViewHolder(convertView, R.id.doctor_item_name);
                        TextView doctor_hospital = obtainViewFromViewHolder(convertView, R.id.doctor_item_hospital);
                        TextView doctor_department = obtainViewFromViewHolder(convertView, R.id.doctor_item_department);

                        loadPortrait(pt, item.getPhoto());
                        doctor_name.setText(item.getName());
                        doctor_hospital.setText(item.getHospname());
                        doctor_department.setText(item.getDeptname());
                        pt.setOnClickListener(new DoctorItemClickListener(this,item));
                    } else {
                        checkBox = obtainViewFromViewHolder(convertView, R.id.patient_item_check);
                        TextView patient_besign = obtainViewFromViewHolder(convertView, R.id.patient_type);
                        TextView patient_main_name = obtainViewFromViewHolder(convertView,
                                R.id.patient_main_name);
                        AsyncCircleImageView img = obtainViewFromViewHolder(convertView,
                                R.id.patient_item_photo);
                        TextView img_name = obtainViewFromViewHolder(convertView,
                                R.id.patient_age_sex);

                        patient_besign.setText(item.getRemark());
                        patient_main_name.setText(item.getName());
                        // Sex "男" selects the boy badge style and any other value the girl style;
                        // both show the age followed by 岁.
                        if (item.getSex().equals("男")) {
                            img_name.setText(item.getAge() + "岁");
                            img_name.setBackgroundResource(R.drawable.boy_box_image);
                            img_name.setTextColor(getResources().getColor(
                                    R.color.boy_box_color));
                        } else {
                            img_name.setText(item.getAge() + "岁");
                            img_name.setBackgroundResource(R.drawable.gril_box_image);
                            img_name.setTextColor(getResources().getColor(
                                    R.color.girl_box_color));
                        }
                        loadPortrait(img, item.getPhoto());
                        img.setOnClickListener(new PatientItemClickListener(this,item));
                    }
                    // Listeners are recreated on each bind so they refer to this row's checkbox
                    // and item, not to those of the view's previous row.
                    checkBox.setOnClickListener(new ContactCheckClickListener(this,checkBox,item));
                    ll_content.setOnClickListener(new ContactRowClickListener(this,checkBox,item));
                    // The check state is always set explicitly, because a recycled view still
                    // carries the previous row's state.
                    if (selectedIds.contains(item.getRelaid())) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                    break;
            }

            return convertView;
        }
    }

    public void loadPortrait(AsyncCircleImageView img, String url) {
        img.loadImage(url, R.drawable.default_doctor_portrait);
    }

    private void requestDataVersion() {
        // Shows the loading view; loadLocalPatients is where it is hidden again.
        showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        // Posts type "1" under the getdataversion key; the reply type comes from
        // InviteDoctorPatientVersionTypeToken and PatientVersionHandler handles it.
        params.put("type", "1");
        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/urv";
        String apiKey = "getdataversion";
        httpPost(url, apiKey, params, new InviteDoctorPatientVersionTypeToken(this).getType(),
                new PatientVersionHandler(this));
    }

    /**
     * 向服务器请求患者好友列表
     */
    final void requestPatientFriends(final long version) {
        HashMap<String, String> params = new HashMap<>();
        String url = ApiUrls.getApiUrlWithSlash() + "app/v2/duser";
        String apiKey = "patientfriends";
        // The request sends no parameters; the version given here is passed to
        // DoctorContactsResponseHandler along with this activity.
        httpPost(url, apiKey, params, new PatientFriendListTypeToken(this).getType(),
                new DoctorContactsResponseHandler(this, version));
    }

    final void loadLocalPatients() {
        hideLoadingView();
        PatientDao2 dao = new PatientDao2(getApplicationContext());
        List<PatientEntity> friends = null;
        // The patient set is chosen by the PATIENT_TYPE extra. Any other value leaves friends null
        // and the displayed list unchanged.
        switch (type) {
            case "followup":
                friends = dao.getFollowupPatients();
                break;
            case "surgery":
                friends = dao.getSurgeryPatients();
                break;
            case "consult":
                friends = dao.getConsultPatients();
                break;
            case "other":
                friends = dao.getOtherPatients();
                break;
        }
        if (friends != null) {
            List<FriendItemEntity> entities = new ArrayList<>();
            for (PatientEntity friend : friends) {
                // Each entity comes from FriendItemEntity.parseToPatientEntity, and
                // buildIndexedList then reads its pinyin key.
                entities.add(FriendItemEntity.parseToPatientEntity(friend));
            }
            this.friendItems = entities;
            adapter = new PatientAdapter(items, this);
            listView.setAdapter(adapter);
            buildIndexedList(this.friendItems);
        }
    }

}
