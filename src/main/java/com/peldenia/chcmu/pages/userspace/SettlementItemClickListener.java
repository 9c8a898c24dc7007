/*
 * Opens the settlement detail screen for a tapped income list row and passes that row's rid.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.req.SettleItemEntity;

class SettlementItemClickListener implements AdapterView.OnItemClickListener {
	final MyIncomeListActivity activity;

	SettlementItemClickListener(MyIncomeListActivity context) {
		this.activity = context;
	}
	/**
	 * position 跟刷新列表有关系，position要大一位才是真正的position
	 */
	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// Position 0 is ignored. Other positions are shifted down by the list's header count, so
		// with one header, tapping position 3 opens data item 2.
		if (position > 0) {
			// 点击跳转详情页面
			SettleItemEntity entity = activity.getDataList().get(
					position - activity.listView.getHeaderViewsCount());
			Intent intent = new Intent(activity, SettlementDetailedListActvity.class);
			intent.putExtra("rid", entity.rid);
			activity.startActivity(intent);
		}
	}
}
