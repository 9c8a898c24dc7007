/*
 * Lets the user manage their own patient groups, stored locally through PatientDao4. System
 * groups, those with issystem equal to 1, are removed before the list is shown, so list positions
 * match the indexes in groups. Tapping a row opens UpdateGroupActivity, and a returned name
 * renames the group and every type "1" friend entry in that group, then rebuilds the list and
 * reports RESULT_OK to this screen's caller. The add button opens a name dialog limited to 12
 * characters, and addGroup posts a new group to the server with the response going to
 * AddGroupResponseHandler.
 */
package com.peldenia.chcmu.pages.patient;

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
import com.peldenia.chcmu.widgets.draglistview1.DragListAdapter;
import com.peldenia.chcmu.widgets.draglistview1.DragListView;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

/**
 * 分组管理
 */
public class PatientGroupActivity extends TitleBarActivity
    implements AdapterView.OnItemClickListener {

  public String TAG = this.getClass().getSimpleName();
  // 显示分组列表视图
  DragListView dragListView;
  // 分组列表适配器
  DragListAdapter groupAdapter;
  // 点击添加分组按钮视图
  private TextView addGroupView;

  PatientDao4 groupDao;
  List<GroupItemEntity> groups;
  private LayoutInflater mInflater;
  private int selectedPosition = 0;
  /**
   * Messages sent to this handler are processed by PatientGroupMessageHandler, which receives this
   * activity.
   */
  public Handler handler = new Handler(new PatientGroupMessageHandler(this));

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The same "1" literal is passed to the DAO, the adapter, listFriendsByType and the add
    // request.
    groupDao = new PatientDao4(this, "1");
    initView();



    dragListView = (DragListView) findViewById(R.id.group_listview);
    dragListView.setOnItemClickListener(this);
    addGroupView = (TextView) findViewById(R.id.add_group_textView);
    addGroupView.setOnClickListener(new ShowGroupDialogClickListener(this));

    groups = groupDao.listGroups();

    // 系统分组不参与管理
    Iterator<GroupItemEntity> iterator = groups.iterator();
    // Entries are removed through the iterator itself so that the list can be changed during the
    // loop without a ConcurrentModificationException.
    while (iterator.hasNext())
      if (iterator.next().getIssystem() == 1)
        iterator.remove();

    // The adapter is given the filtered groups list, and onItemClick and onActivityResult later
    // index into that same list.
    groupAdapter = new DragListAdapter(this, groups, "1");
    dragListView.setAdapter(groupAdapter);
    loadGroups();
  }
  @Override
  protected View setMyContentView() {
    return getLayoutInflater().inflate(R.layout.patient_group_setting_activity, null);
  }

  @Override
  public void initView() {
    super.initView();
    setMyActionBarTitle("分组管理");
    ImageView rightView = new ImageView(this);
    rightView.setImageResource(R.drawable.add_image);
  }


  private void loadGroups() {
  }

  private void fillSampleGroups() {
    for (int i = 0; i < 10; i++) {
      GroupItemEntity g = new GroupItemEntity();
      g.setGroupname("分组" + i);
      groups.add(g);
    }
  }

  /**
   * 显示添加分组的Dialog
   */
  public void showDialog() {
    if (mInflater == null) mInflater = LayoutInflater.from(this);
    // Group names longer than 12 characters are cut off while the user types.
    InputFilter[] filters = {new InputFilter.LengthFilter(12)};
    View layout = mInflater.inflate(R.layout.add_group_edit_view, null);
    final EditText editText = (EditText) layout.findViewById(R.id.group_name_edit);
    editText.setFilters(filters);
    AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setView(layout)
        .setPositiveButton("确定",
            new GroupNameConfirmClickListener(PatientGroupActivity.this, editText))
        .setNeutralButton("取消",
            new GroupDialogConfirmClickListener(PatientGroupActivity.this));
    // builder is a non-null AlertDialog.Builder, so the instanceof test holds and the dialog is
    // shown through VdsAgent.showAlertDialogBuilder.
    if (!(builder instanceof AlertDialog.Builder)) {
      builder.show();
    } else {
      VdsAgent.showAlertDialogBuilder(builder);
    }
  }

  /**
   * Finds a field named mShowing declared in the superclass of the dialog's runtime class and
   * writes the given flag into it. If that field does not exist or cannot be written, the
   * exception is printed and the dialog is left as it was.
   */
  final void setDialogShowing(DialogInterface dialog, boolean showing) {
    try {
      Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
      field.setAccessible(true);
      // 通过反射设置对话框的mShowing字段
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
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    VdsAgent.onItemClick(this, parent, view, position, id);
    // 此处响应分组列表的点击事件，点击进入分组修改页面

    Bundle bundle = new Bundle();
    bundle.putSerializable("item", groups.get(position));
    bundle.putInt("type", 1);
    // The position is remembered because the result in onActivityResult does not say which group
    // was edited.
    selectedPosition = position;
    Intent intent = new Intent(this, UpdateGroupActivity.class);
    intent.putExtras(bundle);
    startActivityForResult(intent, 0);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      String result = data.getStringExtra("item");
      // Only a non-null "item" string counts as a rename. Any other OK result changes nothing
      // here.
      if (result != null) {
        GroupItemEntity entity = groups.get(selectedPosition);
        entity.setGroupname(result);
        groupDao.updateGroup(entity);
        List<FriendShowItemEntity> friendShowItemEntityList =
            groupDao.listFriendsByType("1");
        for (FriendShowItemEntity friendShowItemEntity : friendShowItemEntityList) {
          // The new name is also copied to each friend of type "1" whose groupid equals the
          // renamed group's rid, so those stored friend rows do not keep the old name.
          if (friendShowItemEntity.getGroupid().equals(entity.getRid())) {
            friendShowItemEntity.setGroupName(result);
            groupDao.updateGroupName(friendShowItemEntity);
          }
        }
        // A new adapter is set over the same list so that the edited name appears in the row.
        groupAdapter = new DragListAdapter(this, groups, "1");
        dragListView.setAdapter(groupAdapter);
        setResult(RESULT_OK);
      }
    }
  }

  /**
   * 添加分组的请求
   *
   * @param name 分组名
   */
  final void addGroup(final String name) {
    // The request carries the name and the "1" value, the response is parsed as GroupEntity, and
    // AddGroupResponseHandler handles the result.
    AddGroupReqEntity entity = new AddGroupReqEntity(name,"1");
    httpPost(ApiUrls.getApiUrlWithSlash() + "/app/v1/urgroup", "patientgroupadd", entity, GroupEntity.class,
        new AddGroupResponseHandler(this));
  }

}
