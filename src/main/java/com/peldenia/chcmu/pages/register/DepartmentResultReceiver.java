/*
 * Applies a department picked in DepartmentActivity to the registration form. It stores the
 * department's id and name on the activity and shows the name in the department field.
 */
package com.peldenia.chcmu.pages.register;

import com.norrivia.activityresult.IActivityResultReceiver;
import com.peldenia.chcmu.entities.Department;

class DepartmentResultReceiver extends
        IActivityResultReceiver.SampleActivityResultReceiver<Department, Void, Void> {
    final NewRegisterSuccessActivity activity;

    DepartmentResultReceiver(NewRegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultOk(Department data) {
        applyDepartment(data);
    }

    public void applyDepartment(Department department) {
        activity.departmentId = department.getRid();
        activity.departmentName = department.getName();
        // The field shows the stored departmentName, so the displayed text and the field always
        // match after a pick.
        activity.setSelectedText(activity.departmentText, activity.departmentName);
    }
}
