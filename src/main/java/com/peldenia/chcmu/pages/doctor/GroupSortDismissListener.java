/*
 * When its PopupWindow is dismissed, shows the group_sort_down_arrow drawable at the right of the
 * activity's title and clears the other three sides.
 */
package com.peldenia.chcmu.pages.doctor;

import android.widget.PopupWindow;

import com.peldenia.chcmu.R;

class GroupSortDismissListener implements PopupWindow.OnDismissListener {
    private final DoctorContactsActivity activity;

    GroupSortDismissListener(DoctorContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.group_sort_down_arrow, 0);
    }
}
