/*
 * Wraps a Department with a selection flag for a list row. getLayoutRes picks the selected or
 * unselected row layout from that flag. onBind writes the department name into the row view, which
 * must be a TextView.
 */
package com.norrivia.consulation.ui.doctor;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.norrivia.consulation.R;
import com.norrivia.consulation.entities.Department;

public class DepartmentViewModel {
    private boolean isSelected = false;
    private final Department mDepartment;

    public DepartmentViewModel(Department department) {
        this.mDepartment = department;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Department getDepartment() {
        return mDepartment;
    }

    public @LayoutRes
    int getLayoutRes() {
        return isSelected ? R.layout.layout_filter_department_select_item :
                R.layout.layout_filter_department_unselect_item;
    }

    public void onBind(View view) {
        ((TextView) view).setText(mDepartment.getName());
    }
}
