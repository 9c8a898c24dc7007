/*
 * Opens the image pager when a picture in an OrderDetailsActivity list is tapped, starting at the
 * tapped position.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.consulation.ui.preview.ImagePagerActivity;

import java.util.ArrayList;
import java.util.Arrays;

class ImagePreviewClickListener implements AdapterView.OnItemClickListener {
	final String[] imageUrls;

	final OrderDetailsActivity activity;


	ImagePreviewClickListener(OrderDetailsActivity activity, String[] imageUrls) {
		this.activity = activity;
		this.imageUrls = imageUrls;
	}


	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// Arrays.asList gives a fixed-size view of the array, so it is copied into a new
		// ArrayList; the list position must match the index in imageUrls, so tapping position 2 of
		// 5 URLs opens the pager at index 2 with a count of 5.
		view.getContext().startActivity(
			ImagePagerActivity.INTENT_PROVIDER.createIntent(
				view.getContext(),
				new ImagePagerActivity.Data(new ArrayList<>(Arrays.asList(imageUrls)), position, imageUrls.length, false, BucketType.PRIVATE)));
	}
}
