/*
 * Manages custom groups of type "2": it lists the groups from the local database without system
 * groups, opens UpdateGroupActivity for a tapped group, and offers a dialog for creating a new
 * group. When the edit screen returns RESULT_OK with an "item" name, the name is written to the
 * group and to each type "2" friend in that group. The list adapter is then rebuilt, and RESULT_OK
 * is set so the contacts screen reloads its groups. selectedPosition links the tapped row to the
 * result that comes back.
 */
package com.peldenia.chcmu.pages.doctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.entities.AddGroupReqEntity;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.entities.GroupEntity;
import com.peldenia.chcmu.entities.GroupItemEntity;
import com.peldenia.chcmu.pages.patient.UpdateGroupActivity;
import com.peldenia.chcmu.widgets.draglistview1.DragListAdapter;
import com.peldenia.chcmu.widgets.draglistview1.DragListView;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

public class DoctorGroupActivity extends TitleBarActivity implements AdapterView.OnItemClickListener {
    public String TAG=this.getClass().getSimpleName();
    private TextView addGroupView;
    private LayoutInflater mInflater;
    DragListView dragListView;
    DragListAdapter groupAdapter;
    PatientDao4 dbHelper;
    List<GroupItemEntity> groupList;
    private int selectedPosition = 0;//默认选择0项

    public Handler handler = new Handler(new DoctorGroupMessageCallback(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dbHelper = new PatientDao4(this, "2");

        initView();

        addGroupView = (TextView) findViewById(R.id.add_group_textView);
        dragListView = (DragListView) findViewById(R.id.group_listview);
        dragListView.setOnItemClickListener(this);
        addGroupView.setOnClickListener(new ShowDialogClickListener(this));
        // System groups (issystem 1) are removed, so only user groups are listed, and positions
        // here differ from those in the contacts screen's group list.
        groupList = dbHelper.listGroups();
        for (Iterator<GroupItemEntity> iterator = groupList.iterator(); iterator.hasNext(); ) {
            GroupItemEntity next = iterator.next();
            if (next.getIssystem() == 1) {
                iterator.remove();
            }
        }
        groupAdapter = new DragListAdapter(this, groupList, "2");
        dragListView.setAdapter(groupAdapter);
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.patient_group_setting_activity, null);
    }

    @Override
    public void initView() {
        super.initView();

        setMyActionBarTitle("分组管理");

        ImageView i=new ImageView(DoctorGroupActivity.this);
        i.setImageResource(R.drawable.add_image) ;
    }

    public void showDialog() {


        if (mInflater == null) {
            mInflater = LayoutInflater.from(this);
        }
        //限制字符长度
        InputFilter[] filters = {new InputFilter.LengthFilter(12)};
        // Each call inflates a new dialog view, so the name field always starts empty.
        View view = mInflater.inflate(R.layout.add_group_edit_view, null);
        //获取自定义视图中控件实例
        final EditText groupNameEdit = (EditText) view.findViewById(R.id.group_name_edit);
        groupNameEdit.setFilters(filters);
        //定义添加组名对话框并完成初始化
        AlertDialog.Builder addDialog =
                new AlertDialog.Builder(this)
                        .setView(view)
                        .setPositiveButton("确定", new CreateGroupClickListener(this, groupNameEdit))
                        .setNeutralButton("取消", new GroupDialogConfirmListener(this));

        // When the builder is an AlertDialog.Builder, showing goes through VdsAgent; otherwise the
        // builder shows itself.
        if (addDialog instanceof AlertDialog.Builder) {
            VdsAgent.showAlertDialogBuilder(addDialog);
        } else {
            addDialog.show();
        }
    }

    final void addGroup(String groupName) {

        // Uses the same "2" group type as the rest of this screen; the reply is parsed as
        // GroupEntity and handled by AddGroupResponseHandler.
        AddGroupReqEntity reqEntity = new AddGroupReqEntity(groupName, "2");
        String baseurl = ApiUrls.getApiUrlWithSlash();
        String url = baseurl + "/app/v1/urgroup";

        httpPost(url, "doctorgroupadd", reqEntity, GroupEntity.class, new AddGroupResponseHandler(this));

    }

    final void setDialogShowing(DialogInterface dialog, boolean shown) {
        try {
            // Looks up mShowing only on the direct superclass of the dialog's runtime class; if
            // the field is declared elsewhere, the exception is printed and the flag stays as it
            // was.
            Field filed = dialog.getClass().getSuperclass().getDeclaredField("mShowing");

            filed.setAccessible(true);
            filed.set(dialog, shown);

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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        Bundle bundle = new Bundle();
        // The position indexes groupList, which is the list the adapter shows, so the tapped row
        // and the item passed on are the same group.
        bundle.putSerializable("item", groupList.get(position));
        bundle.putInt("type",Integer.parseInt("2"));
        // Kept so that onActivityResult renames the group at this position.
        this.selectedPosition = position;
        Intent intent = new Intent(this, UpdateGroupActivity.class).putExtras(bundle);
        startActivityForResult(intent,0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String item = data.getStringExtra("item");
            // "item" carries the new group name; without it, nothing is changed or reported back.
            if (item != null) {
                GroupItemEntity groupItemEntity = groupList.get(selectedPosition);
                groupItemEntity.setGroupname(item);
                dbHelper.updateGroup(groupItemEntity);

                // Every friend of type "2" is scanned, and only those whose groupid equals the
                // group's rid get the new name.
                List<FriendShowItemEntity> friends = dbHelper.listFriendsByType("2");
                for (FriendShowItemEntity itemEntity:friends){
                    if(itemEntity.getGroupid().equals(groupItemEntity.getRid())){
                        itemEntity.setGroupName(item);
                        dbHelper.updateGroupName(itemEntity);
                    }
                }

                // A new adapter over the updated list redraws the renamed row.
                groupAdapter = new DragListAdapter(this, groupList, "2");
                dragListView.setAdapter(groupAdapter);
                // DoctorContactsActivity starts this screen for a result and runs reloadGroups on
                // RESULT_OK.
                setResult(Activity.RESULT_OK);
            }
        }
    }
}
