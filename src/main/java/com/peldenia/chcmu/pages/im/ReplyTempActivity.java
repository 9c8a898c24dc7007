/*
 * Lists quick-reply templates grouped by category in an ExpandableListView. Groups come from
 * AppConstants.QUICK_REPLY_MAP, and each ReplyTempEntity stored through ReplyTempDao is attached
 * to the group it compares equal to; the nested adapter then renders group names and emoji-parsed
 * texts from that shared groupList. A context-menu item either deletes the pressed reply (id 1) or
 * opens an edit dialog (id 2), and the pressed positions and entity are kept in fields. The
 * title-bar add button opens ReplyTempAddActivity and appends the returned entity to its group.
 */
package com.peldenia.chcmu.pages.im;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.AppConstants;
import com.peldenia.chcmu.db.ReplyTempDao;
import com.peldenia.chcmu.entities.ReplyTempEntity;
import com.peldenia.chcmu.entities.ReplyTempGroupEntity;
import com.peldenia.chcmu.view.emogrid.EmojiParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Quick Reply Template
 */
public class ReplyTempActivity extends TitleBarActivity {

    private static final String TAG = ReplyTempActivity.class.getSimpleName();

    private LayoutInflater mInflater;
    private ExpandableListView listView;
    private ReplyTempDao dbHelper;

    ReplyTempGroupAdapter adapter;
    /**
     * The same list object is handed to the adapter, so changes made here or through removeChild
     * appear after notifyDataSetChanged.
     */
    List<ReplyTempGroupEntity> groupList;

    /**
     * The edit dialog's input is kept in a field so code outside showDialog can reach the dialog's
     * text.
     */
    EditText editText;

    /**
     * Set on each context-menu selection together with the two positions, so they outlive
     * onContextItemSelected.
     */
    ReplyTempEntity selectedEntity;

    int groupPosition;
    int childPosition;
    boolean changed = false;
    /**
     * Returned from onContextItemSelected; it is set to true on the delete path and not reset
     * anywhere in this class.
     */
    boolean handled = false;

    private static final int REQUEST_ADD_TEMP = 1;

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.reply_temp_activity, null);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info carries a packed position, which is unpacked into group and child indexes.
        // The entity is looked up before the switch, so both menu actions work on it.
        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();
        int type = ExpandableListView.getPackedPositionType(info.packedPosition);
        groupPosition = ExpandableListView.getPackedPositionGroup(info.packedPosition);
        childPosition = ExpandableListView.getPackedPositionChild(info.packedPosition);
        selectedEntity = (ReplyTempEntity) adapter.getChild(groupPosition, childPosition);
        switch (item.getItemId()) {
            case 1: {
                // A return of -1 from deleteById is treated as a failed delete and reported with a
                // toast.
                long r = dbHelper.deleteById(selectedEntity.getId());
                if (r == -1) {
                    Toast toast = Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                    handled = true;
                }
                // The entity is removed by equals from its group's list inside the shared
                // groupList, and the view is then refreshed.
                adapter.removeChild(groupPosition, selectedEntity);
                adapter.notifyDataSetChanged();
                handled = true;
            }
            break;
            case 2: {
                // Opens a text dialog prefilled with the selected reply.
                showDialog();
            }
            break;
            default:
                break;
        }

        return handled;
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("模板列表");
        setMyImageViewRight(R.drawable.add_image);
        listView = (ExpandableListView) findViewById(R.id.reply_temp_group_listview);
        // Child clicks and context-menu creation are handled by listeners that hold this activity.
        listView.setOnChildClickListener(new ReplyTempChildClickListener(this));
        listView.setOnCreateContextMenuListener(new ReplyTempContextMenuListener(this));
        // initData needs listView already bound, because it sets the adapter on it.
        initData();
    }

    @Override
    public void clickMyRightView() {
        super.clickMyRightView();
        // The result comes back to onActivityResult under REQUEST_ADD_TEMP.
        startActivityForResult(new Intent(this, ReplyTempAddActivity.class), REQUEST_ADD_TEMP);
    }

    private void initData() {
        mInflater = LayoutInflater.from(this);
        groupList = new ArrayList<>();
        // Creates one group per key of QUICK_REPLY_MAP, named by its value. The list is then
        // reversed, so the displayed order is the map's iteration order backwards.
        Set<String> set = AppConstants.QUICK_REPLY_MAP.keySet();
        for (String key : set) {
            ReplyTempGroupEntity tempGroup = new ReplyTempGroupEntity();
            tempGroup.setGroupId(key);
            tempGroup.setGroupName(AppConstants.QUICK_REPLY_MAP.get(key));
            groupList.add(tempGroup);
        }

        Collections.reverse(groupList);

        dbHelper = new ReplyTempDao(this);
        List<ReplyTempEntity> list = dbHelper.getAll();
        // A null list from the DAO leaves all groups empty.
        if (list != null) {
            attachEntitiesToGroups(list);
        }
        adapter = new ReplyTempGroupAdapter(this, groupList);
        listView.setAdapter(adapter);
    }

    /**
     * Groups are the template categories and children are each group's reply entities; ids are
     * plain positions, so they are not stable.
     */
    class ReplyTempGroupAdapter extends BaseExpandableListAdapter {
        List<ReplyTempGroupEntity> groupList;
        LayoutInflater inflater;

        private ReplyTempGroupAdapter(Context context, List<ReplyTempGroupEntity> groupList) {
            this.inflater = LayoutInflater.from(context);
            this.groupList = groupList;
        }

        /**
         * Removes by object equality; if the group or its entity list is null, nothing happens.
         */
        public void removeChild(int groupPosition, ReplyTempEntity entity) {
            if (this.getGroup(groupPosition) != null && ((ReplyTempGroupEntity) this.getGroup(groupPosition)).getReplyTempEntities() != null) {
                ((ReplyTempGroupEntity) this.getGroup(groupPosition)).getReplyTempEntities().remove(entity);
            }
        }

        @Override
        public int getGroupCount() {
            return groupList != null ? groupList.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null list, group or entity list counts as zero children.
            return groupList != null && groupList.get(groupPosition) != null
                    && groupList.get(groupPosition).getReplyTempEntities() != null ?
                    groupList.get(groupPosition).getReplyTempEntities().size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupList != null ? groupList.get(groupPosition) : null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupList != null && groupList.get(groupPosition) != null
                    && groupList.get(groupPosition).getReplyTempEntities() != null ?
                    groupList.get(groupPosition).getReplyTempEntities().get(childPosition) : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ReplyTempGroupHolder holder = null;
            // Recycles convertView through a tagged holder, so findViewById runs only once per
            // inflated row; getChildView below does the same.
            if (convertView == null) {
                holder = new ReplyTempGroupHolder();
                convertView = inflater.inflate(R.layout.reply_temp_group_view, parent, false);
                holder.groupNameView = (TextView) convertView.findViewById(R.id.reply_group_name);
                convertView.setTag(holder);
            } else {
                holder = (ReplyTempGroupHolder) convertView.getTag();
            }

            if (getGroup(groupPosition) != null) {
                holder.groupNameView.setText(((ReplyTempGroupEntity) this.getGroup(groupPosition)).getGroupName());
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ReplyTempChildHolder holder = null;
            if (convertView == null) {
                holder = new ReplyTempChildHolder();
                convertView = inflater.inflate(R.layout.reply_temp_child_view, parent, false);
                holder.childText = (TextView) convertView.findViewById(R.id.reply_temp_text);
                convertView.setTag(holder);
            } else {
                holder = (ReplyTempChildHolder) convertView.getTag();
            }

            if (this.getChild(groupPosition, childPosition) != null) {
                ReplyTempEntity entity = (ReplyTempEntity) this.getChild(groupPosition, childPosition);
                // EmojiParser turns emoji codes in the reply text into displayable text before it
                // is bound.
                CharSequence text = EmojiParser.getInstance(ReplyTempActivity.this).emoCharsequence(entity.getReplyInfo());
                holder.childText.setText(text);
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class ReplyTempGroupHolder {
            TextView groupNameView;
        }

        class ReplyTempChildHolder {
            TextView childText;
        }
    }

    public void showDialog() {
        // The filter caps the edited text at 12 characters; because setText also passes through
        // it, a longer saved reply appears cut to its first 12.
        InputFilter[] filters = {new InputFilter.LengthFilter(12)};
        editText = new EditText(this);
        editText.setFilters(filters);
        if (selectedEntity != null) {
            editText.setText(selectedEntity.getReplyInfo());
        }
        // The positive button goes to ReplyTempEditConfirmListener and the negative one to
        // ReplyTempDeleteConfirmListener, and both are given this activity.
        AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle("请输入").setIcon(
                android.R.drawable.ic_dialog_info).setView(editText).setPositiveButton(
                "确定", new ReplyTempEditConfirmListener(this)).setNegativeButton("取消", new ReplyTempDeleteConfirmListener(this));
        if (!(b instanceof AlertDialog.Builder)) {
            b.show();
        } else {
            VdsAgent.showAlertDialogBuilder(b);
        }
    }

    /**
     * Looks up mShowing on the dialog's direct superclass, so it only has an effect when that
     * class declares the field. Any lookup or access exception is printed, and the dialog's state
     * is left as it was.
     */
    final void setDialogShowing(DialogInterface dialog, boolean shown) {
        Field field = null;
        try {
            field = dialog.getClass().getSuperclass().getDeclaredField(
                    "mShowing");
            field.setAccessible(true);
            // 通过反射修改mShowing变量，控制对话框是否随按钮点击关闭
            field.set(dialog, shown);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void attachEntitiesToGroups(List<ReplyTempEntity> list) {
        // Without groups there is nothing to attach entities to.
        if (groupList == null || groupList.size() <= 0) {
            return;
        }

        for (ReplyTempGroupEntity groupEntity : groupList) {
            for (ReplyTempEntity entity : list) {
                // A compareTo result of 0 between a group and an entity decides membership. An
                // entity matching several groups is added to each, and one matching none is not
                // shown.
                int i = groupEntity.compareTo(entity);
                if (i == 0) {
                    groupEntity.getReplyTempEntities().add(entity);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ADD_TEMP: {
                if (resultCode == RESULT_OK) {
                    // ReplyTempAddActivity has already stored the entity in the database, so this
                    // only updates the in-memory groups. It is appended to every group whose id
                    // equals its groupid, and the list refreshes on any OK result.
                    if (data != null) {
                        ReplyTempEntity entity = (ReplyTempEntity) data.getSerializableExtra("entity");
                        if (entity != null) {
                            for (ReplyTempGroupEntity groupEntity : groupList) {
                                if (groupEntity.getGroupId().equals(entity.getGroupid())) {
                                    groupEntity.getReplyTempEntities().add(entity);
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            break;
        }
    }

}
