/*
 * Click handler that opens the sort popup under the clicked view. It first sets the wheel to the
 * current sort mode and closes the tag popup.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PopupSelectClickListener implements View.OnClickListener {

    final PatientMainFragment fragment;

    PopupSelectClickListener(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Presetting the wheel makes the popup open on the mode in use, even if the last scroll
        // was dismissed.
        fragment.sortWheelView.setSelectIndex(fragment.sortMode);
        // The tag popup is closed so only one of the two popups shows at a time.
        fragment.tagPopupWindow.dismiss();
        PopupWindow popupWindow = fragment.sortPopupWindow;
        // The field is typed PopupWindow, so any non-null window takes the else branch, which
        // hands the drop-down show to VdsAgent.
        if (!(popupWindow instanceof PopupWindow)) {
            popupWindow.showAsDropDown(v);
        } else {
            VdsAgent.showAsDropDown(popupWindow, v);
        }
    }
}
