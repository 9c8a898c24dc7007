/*
 * Handles taps and the final choice inside DepartmentActivity. Taps keep at most one row marked
 * selected. Choosing a department returns it to the caller as an OK result and closes the screen.
 */
package com.peldenia.chcmu.pages.register;

import android.app.Activity;
import android.content.Intent;

import com.peldenia.chcmu.entities.Department;

class DepartmentSelectionListener implements DepartmentActivity.DepartmentSelectListener {
    final DepartmentActivity activity;
    /**
     * Index of the row currently marked selected, or -1 when none is.
     */
    private int selectedPosition;

    DepartmentSelectionListener(DepartmentActivity activity) {
        this.activity = activity;

        selectedPosition = -1;
    }

    @Override
    public void onDepartmentSelected(Department department) {
        Intent intent = new Intent();
        // Stored under "entity", the key DepartmentResultParser reads back.
        intent.putExtra("entity", department);
        activity.setResult(Activity.RESULT_OK, intent);

        activity.finish();
    }

    @Override
    public void onPositionClicked(int position) {
        Department entity = activity.adapter.getList().get(position);

        // Example: with row 2 selected, tapping row 5 marks 5, unmarks 2 and refreshes both rows.
        // Tapping row 5 again toggles it off, and selectedPosition returns to -1.
        if (position != selectedPosition) {
            entity.setSelected(true);
            activity.adapter.notifyItemChanged(position);

            if (selectedPosition != -1) {
                Department selectedEntity = activity.adapter.getList()
                        .get(selectedPosition);
                selectedEntity.setSelected(false);
                activity.adapter.notifyItemChanged(selectedPosition);
            }
        } else {
            entity.setSelected(!entity.isSelected());
            activity.adapter.notifyItemChanged(position);
        }

        // selectedPosition is derived from the entity's state after the change, so it matches what
        // the list shows.
        if (entity.isSelected()) {
            selectedPosition = position;
        } else {
            selectedPosition = -1;
        }
    }
}
