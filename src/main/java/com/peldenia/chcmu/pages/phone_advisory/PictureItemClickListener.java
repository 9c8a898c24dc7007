/*
 * Opens the full-screen image pager when a picture in the reservation detail grid is tapped.
 */
package com.peldenia.chcmu.pages.phone_advisory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.consulation.ui.preview.ImagePagerActivity;

class PictureItemClickListener implements AdapterView.OnItemClickListener{
	final ReservationCallDetailActivity activity;

	PictureItemClickListener(ReservationCallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// The pager gets the activity's pictureAdapter list, the tapped position and the count
		// from the clicked view's adapter, plus false and BucketType.PRIVATE. Tapping the third of
		// five pictures passes position 2 and count 5.
		Intent intent = ImagePagerActivity.INTENT_PROVIDER.createIntent(
				parent.getContext(),
				new ImagePagerActivity.Data(
						activity.pictureAdapter.getData(), position, parent.getAdapter().getCount(), false, BucketType.PRIVATE));
		activity.startActivity(intent);
	}
}
