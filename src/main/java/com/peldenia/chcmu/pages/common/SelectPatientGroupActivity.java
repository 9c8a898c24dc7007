/*
 * Lets the user choose groups for a patient, or add a new one. The intent arguments from buildArgs
 * pick where the groups come from: isInfo 1 fetches them from the server through
 * GroupListResponseHandler, and isInfo 2 reads them from PatientDao4 and pre-checks the groups the
 * patient's friend records belong to. Either path drops system groups before listing. Tapping the
 * header row opens a dialog for a new group name, and tapping any other row toggles that group's
 * check mark. The accept button joins the checked rids and names, and sends the rids only when
 * type is "2".
 */
package com.peldenia.chcmu.pages.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.DoctorFriendApi;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.entities.AddGroupReqEntity;
import com.peldenia.chcmu.entities.GroupEntity;
import com.peldenia.chcmu.entities.GroupItemEntity;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.entities.req.DoctorMultiGroupSetReqEntity;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 公用的添加好友分组界面
 */
public class SelectPatientGroupActivity extends TitleBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String KEY_PATIENT_ID = "arg_patient_id";
    private static final String KEY_SELECTED_GROUP_IDS = "arg_selected_group_ids";
    private static final String KEY_RELA_ID = "relaid";
    private static final String KEY_IS_INFO = "isInfo";
    private static final String KEY_TYPE = "type";

    private ListView listView;
    private Button acceptButton;

    /**
     * These fields are package-private so that the response handlers and dialog listeners in this
     * package can read and write them.
     */
    String patientId;
    String type;
    String selectedGroupIds;
    String selectedGroupNames;
    private String relaId;
    /** 1: 从服务器加载分组；2: 从本地数据库加载分组 */
    private int isInfo;
    GroupListAdapter adapter;
    PatientDao4 groupDao;
    private List<GroupItemEntity> groups = new ArrayList<>();
    private LayoutInflater mInflater;
    private List<FriendItemEntity> friendList;
    FriendItemEntity firstFriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the extras that initParam reads back. isInfo chooses the group source, and type is
     * passed to PatientDao4 and decides whether accepting submits.
     */
    public static Bundle buildArgs(String patientId, String selectedGroupIds, String relaId, int isInfo, String type) {
        Bundle args = new Bundle();
        args.putString(KEY_PATIENT_ID, patientId);
        args.putString(KEY_SELECTED_GROUP_IDS, selectedGroupIds);
        args.putString(KEY_RELA_ID, relaId);
        args.putInt(KEY_IS_INFO, isInfo);
        args.putString(KEY_TYPE, type);
        return args;
    }

    @Override
    protected void initParam() {
        super.initParam();
        Bundle args = getIntent().getExtras();
        // Without extras every field keeps its default (null or 0). In that case loadGroups loads
        // nothing and adapter stays null.
        if (args != null) {
            patientId = args.getString(KEY_PATIENT_ID);
            selectedGroupIds = args.getString(KEY_SELECTED_GROUP_IDS);
            relaId = args.getString(KEY_RELA_ID);
            isInfo = args.getInt(KEY_IS_INFO);
            type = args.getString(KEY_TYPE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("选择分组");
        listView = (ListView) findViewById(R.id.patient_group_list);
        View headerView = LayoutInflater.from(SelectPatientGroupActivity.this).inflate(R.layout.add_group_view, null);
        listView.addHeaderView(headerView);
        acceptButton = (Button) findViewById(R.id.accept_btn);
        listView.setOnItemClickListener(this);
        acceptButton.setOnClickListener(this);
        // Created before loadGroups, because the isInfo 2 path reads groups from it.
        groupDao = new PatientDao4(this, type);
        loadGroups();
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.select_patient_group_activity, null);
    }

    private void loadGroups() {
        // The server path sets an adapter with a null list right away, and
        // GroupListResponseHandler fills it when the reply arrives. Any isInfo other than 1 or 2
        // leaves adapter null.
        if (isInfo == 1) {
            requestPatientGroups();
            adapter = new GroupListAdapter(null, SelectPatientGroupActivity.this);
            listView.setAdapter(adapter);
        } else if (isInfo == 2) {
            groups = groupDao.listGroups();
            // 加载原始分组曾经选择的分组
            loadFriendGroupsFromDb();
        }
    }

    private void loadFriendGroupsFromDb() {
        //如果原始数据，需要将跟它相关的系数选上
        try {
            // Every friend row for this patient checks the group whose rid equals its group rid.
            // For example, rows in groups A and C leave A and C checked. If the query throws
            // SQLException, the error is only logged and the groups are listed unchecked.
            friendList = DoctorFriendApi.queryFriendsByRid(getApplicationContext(), patientId);
            if (friendList != null && friendList.size() > 0) {
                firstFriend = friendList.get(0);
                for (FriendItemEntity friendItemEntity : friendList) {
                    for (GroupItemEntity groupItemEntity : groups) {
                        if (groupItemEntity.getRid().equals(friendItemEntity.getGroupRid())) {
                            groupItemEntity.setChecked(true);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        //过滤掉系统模板
        Iterator<GroupItemEntity> iterator = groups.iterator();
        // Drops system groups, the same filter GroupListResponseHandler applies to server data.
        while (iterator.hasNext()) {
            GroupItemEntity item = iterator.next();
            if (item.getIssystem() == 1) {
                iterator.remove();
            }
        }

        adapter = new GroupListAdapter(groups, SelectPatientGroupActivity.this);
        listView.setAdapter(adapter);
    }

    private void requestPatientGroups() {
        // Sends the "patientgrouplist" action with no body. GroupTypeToken supplies the
        // List<GroupItemEntity> type used to parse the reply.
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/urgroup", "patientgrouplist",
                null,
                new GroupTypeToken(this).getType(),
                new GroupListResponseHandler(this));
    }

    private void submitGroupSettings() {
        DoctorMultiGroupSetReqEntity paramEntity = new DoctorMultiGroupSetReqEntity();
        // Sends the comma-joined rids that onClick stores just before this call. If the list was
        // empty, the ids passed in through the intent are sent unchanged.
        paramEntity.setGroupids(selectedGroupIds);
        paramEntity.setRelaid(relaId);
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/urgroup", "doctorgroupbatchset",
                paramEntity, Object.class,
                new SetGroupResponseHandler(this));
    }

    final void addGroup(String groupName) {
        // Posts the new name as "doctorgroupadd", and AddGroupResponseHandler handles the reply.
        AddGroupReqEntity paramEntity = new AddGroupReqEntity(groupName, "2");
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/urgroup", "doctorgroupadd",
                paramEntity, GroupEntity.class,
                new AddGroupResponseHandler(this));
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Position 0 is the header view added in initView. The parent's adapter wraps the header,
        // so getItem(position) on it lines up with the clicked row.
        if (position == 0) {
            showDialog();
        } else {
            GroupItemEntity entity = (GroupItemEntity) parent.getAdapter().getItem(position);
            // Toggles the row's check mark in the data and redraws, so the state survives view
            // recycling.
            entity.setChecked(!entity.isChecked());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示自定义Dialog
     */
    public void showDialog() {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(SelectPatientGroupActivity.this);
        }
        // Limits a new group name to 12 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(12)};
        View layout = mInflater.inflate(R.layout.add_group_edit_view, null);
        EditText editText = (EditText) layout.findViewById(R.id.group_name_edit);
        editText.setFilters(filters);
        AlertDialog.Builder builder = new AlertDialog.Builder(SelectPatientGroupActivity.this)
                .setView(layout).setPositiveButton("确定", new GroupNameDialogListener(this, editText))
                .setNeutralButton("取消", new DismissDialogListener(this));
        if (!(builder instanceof AlertDialog.Builder)) {
            builder.show();
        } else {
            VdsAgent.showAlertDialogBuilder(builder);
        }
    }

    /**
     * Uses reflection to write the private mShowing flag, looked up on the superclass of the
     * dialog's runtime class. Any reflection failure is only logged, and the dialog's state is
     * then left unchanged.
     */
    final void setDialogShowing(DialogInterface dialog, boolean showing) {
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, showing);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.accept_btn:
                // adapter is null when no group source was loaded, and then nothing is joined.
                List<GroupItemEntity> list = adapter != null ? adapter.getDataList() : null;
                if (null != list && !list.isEmpty()) {
                    // sb_1 collects rids and sb_2 collects names. If rids 3 and 7 are checked,
                    // sb_1 becomes "3,7,", and its last comma is removed to give "3,7".
                    StringBuilder sb_1 = new StringBuilder();
                    StringBuilder sb_2 = new StringBuilder();
                    for (GroupItemEntity groupItemEntity : list) {
                        if (groupItemEntity.isChecked()) {
                            sb_1.append(groupItemEntity.getRid()).append(",");
                            sb_2.append(groupItemEntity.getGroupname()).append(",");
                        }
                    }
                    if (!TextUtils.isEmpty(sb_1.toString())) {
                        selectedGroupIds = sb_1.deleteCharAt(sb_1.lastIndexOf(",")).toString();
                    } else {
                        // No checked groups: the ids are cleared, and the names fall back to the
                        // default group name string.
                        selectedGroupIds = "";
                    }
                    if (!TextUtils.isEmpty(sb_2.toString())) {
                        selectedGroupNames = sb_2.deleteCharAt(sb_2.lastIndexOf(",")).toString();
                    } else {
                        selectedGroupNames = getResources().getString(R.string.default_patient_group_name);
                    }
                }
                // Only type "2" sends the selection to the server. Other types just store it in
                // the fields.
                if("2".equals(type)){
                    submitGroupSettings();
                }

                break;
        }
    }

    class GroupListAdapter extends BaseListAdapter<GroupItemEntity> {

        protected GroupListAdapter(List<GroupItemEntity> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is passed in, and reuses convertView
            // otherwise.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.select_patient_group_list_item, parent, false);
            }
            CheckBox groupCheckFlag = (CheckBox) obtainViewFromViewHolder(convertView,
                    R.id.group_check_flag);
            TextView groupName = (TextView) obtainViewFromViewHolder(convertView, R.id.group_item_name);
            // Skips binding when the item is null, so a recycled row keeps whatever it showed
            // before.
            if (getItem(position) != null) {
                GroupItemEntity itemEntity = getItem(position);
                groupCheckFlag.setChecked(itemEntity.isChecked());
                groupName.setText(itemEntity.getGroupname());
            }
            return convertView;
        }
    }
}
