/*
 * Item click listener for FollowupDetailActivity's image grid: it opens ImagePagerActivity over
 * the whole images list, starting at the tapped position.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.consulation.ui.preview.ImagePagerActivity;

class ImagePreviewClickListener implements AdapterView.OnItemClickListener {
    final FollowupDetailActivity activity;

    ImagePreviewClickListener(FollowupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The Data holds the list, the start index, the list size as the count, false and
        // BucketType.PRIVATE; tapping the third of five images gives position 2 and count 5.
        Intent openImage = ImagePagerActivity.INTENT_PROVIDER.createIntent(view.getContext(),
                new ImagePagerActivity.Data(activity.images, position, activity.images.size(), false,BucketType.PRIVATE));
        activity.startActivity(openImage);
    }
}
