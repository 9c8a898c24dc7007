/*
 * Forwards a tap in a department child list to the DepartmentSelectListener, passing the item that
 * the holder's childAdapter returns for the tapped position.
 */
package com.peldenia.chcmu.pages.register;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DepartmentItemClickListener2 implements AdapterView.OnItemClickListener {

    final DepartmentActivity.DepartmentViewHolder departmentListHolder;

    final DepartmentActivity.DepartmentSelectListener listener;

    DepartmentItemClickListener2(DepartmentActivity.DepartmentViewHolder departmentListHolder, DepartmentActivity.DepartmentSelectListener listener) {
        this.departmentListHolder = departmentListHolder;
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The item is fetched from childAdapter at tap time rather than captured when the listener
        // was built, so it reflects whatever that adapter holds at that moment.
        listener.onDepartmentSelected(departmentListHolder.childAdapter.getChild(position));
    }

}
