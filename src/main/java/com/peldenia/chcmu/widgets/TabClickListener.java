/*
 * Shared click handler for the buttons of a CompoundButtonGroup. It finds the clicked view's
 * position in the group's mList by matching view ids, then checks that item through the group.
 */
package com.peldenia.chcmu.widgets;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.consulation.widget.CompoundImageButton;

class TabClickListener implements View.OnClickListener {
	final CompoundButtonGroup owner;
	TabClickListener(CompoundButtonGroup owner) {
		this.owner = owner;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		int id = v.getId();
		// Stops at the first id match, so buttons that share an id resolve to the lowest index; no
		// match leaves the checked state unchanged.
		for (int i=0; i<owner.mList.size(); i++) {
			CompoundImageButton item = owner.mList.get(i);
			if (item.getId() == id) {
				owner.checkItem(i);
				break;
			}
		}
	}

}
