/*
 * Opens the full-screen image pager when a photo in the detail screen's grid is tapped, starting
 * at the tapped photo.
 */
package com.peldenia.chcmu.pages.answer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.consulation.ui.preview.ImagePagerActivity;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final GrabOrderDetailActivity activity;

    ItemClickListener(GrabOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Passes the adapter's URL list and the tapped index, uses the grid adapter's count as the
        // network count, and sets the private bucket. The pager is started with startActivity, so
        // no result comes back.
        Intent intent = ImagePagerActivity.INTENT_PROVIDER.createIntent(
                parent.getContext(),
                new ImagePagerActivity.Data(activity.imageAdapter.getData(), position,
                        parent.getAdapter().getCount(), false,
                        BucketType.PRIVATE));
        activity.startActivity(intent);
    }
}
