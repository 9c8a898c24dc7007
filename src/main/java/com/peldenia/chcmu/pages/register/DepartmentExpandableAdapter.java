/*
 * Feeds a two-level expandable list in which each Department is a group and its getChildren()
 * entries are the child rows. Every count, item and view is read straight from the list given to
 * the constructor, which is kept as is rather than copied. Group rows reuse views through a
 * tag-held GroupViewHolder, while child rows look up their text view on each bind.
 */
package com.peldenia.chcmu.pages.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.Department;

import java.util.List;

/**
 * 部门列表的适配器
 */
public class DepartmentExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Must be non-null, as must each department's children list, because every count calls size()
     * on them.
     */
    private List<Department> departments;
    private LayoutInflater inflater;

    /**
     * @param items 显示的数据
     */
    DepartmentExpandableAdapter(List<Department> items, Context context) {
        this.departments = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return departments.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return departments.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return departments.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return departments.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, e.g. the second child of group 0 and of group 3
        // both get id 1.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        DepartmentExpandableAdapter.GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            // Inflating with a null parent means the root element's layout attributes have no
            // parent to apply them.
            convertView = inflater.inflate(R.layout.userspace_department_list_item, null);
            holder.officeNameView = (TextView) convertView.findViewById(R.id.officeName);
            holder.headTextView = (TextView) convertView.findViewById(R.id.headtxt);
            // Storing the holder as the tag lets a recycled convertView skip both findViewById
            // calls on its next bind.
            convertView.setTag(holder);
        } else {
            holder = (DepartmentExpandableAdapter.GroupViewHolder) convertView.getTag();
        }
        holder.officeNameView.setText(departments.get(groupPosition).getName());
        // The badge shows the name's first character, e.g. "内科" gives "内"; an empty name makes
        // substring(0, 1) throw StringIndexOutOfBoundsException.
        holder.headTextView.setText(departments.get(groupPosition).getName().substring(0, 1));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.userspace_department_list_child_item, null);
        }
        // Child rows keep no holder, so this lookup runs on every bind, including for recycled
        // views.
        TextView dispearss = (TextView) convertView.findViewById(R.id.disease);
        Department department = departments.get(groupPosition);
        Department child = department.getChildren().get(childPosition);
        dispearss.setText(child.getName());
        return convertView;
    }

    class GroupViewHolder {
        TextView officeNameView;
        TextView headTextView;
    }
}
