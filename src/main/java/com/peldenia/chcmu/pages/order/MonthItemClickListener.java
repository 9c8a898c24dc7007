/*
 * Handles a pick in the month popup list. It copies the chosen year, month, label and row position
 * into SettlementActivity, closes the popup, and then reloads income for the new month.
 */
package com.peldenia.chcmu.pages.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MonthItemClickListener implements AdapterView.OnItemClickListener {
    final SettlementActivity activity;
    final SettlementActivity.DatePickerAdapter monthAdapter;
    final PopupWindow popupWindow;

    MonthItemClickListener(SettlementActivity settlementActivity, SettlementActivity.DatePickerAdapter datePickerAdapter, PopupWindow popupWindow) {
     this.activity = settlementActivity;
     this.monthAdapter = datePickerAdapter;
     this.popupWindow = popupWindow;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
     // Reports the click to the VdsAgent tracking hook before any handling.
     VdsAgent.onItemClick(this, parent, view, position, id);
     // The adapter's items are DateItem objects, so the clicked position maps straight to the
     // year, month and label shown in that row.
     SettlementActivity.DatePickerAdapter.DateItem item = (SettlementActivity.DatePickerAdapter.DateItem) this.monthAdapter.getItem(position);
     this.activity.selectedYear = item.year;
     this.activity.selectedMonth = item.month;
     this.activity.monthText.setText(item.label);
     this.activity.selectedIndex = position;
     this.popupWindow.dismiss();
     SettlementActivity settlementActivity = this.activity;
     // The month text sent with the income request comes from the adapter, not from the
     // selectedYear and selectedMonth fields set above.
     settlementActivity.loadIncome(this.monthAdapter.getSelectedDateText());
    }
}
