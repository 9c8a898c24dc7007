/*
 * Item click handler for SeeVisitInfoActivity's report images. It opens ImagePagerActivity over
 * the whole reportFiles list, starting at the tapped item.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.consulation.ui.preview.ImagePagerActivity;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final SeeVisitInfoActivity activity;

    ImageItemClickListener(SeeVisitInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The Data arguments are the file list, the start index, the count from
        // reportFiles.size(), false and the PRIVATE bucket. For example, tapping the third of five
        // files passes 2 and 5.
        Intent intent = ImagePagerActivity.INTENT_PROVIDER
                .createIntent(view.getContext(), new ImagePagerActivity.Data(this.activity.reportFiles,
                        position, this.activity.reportFiles.size(), false, BucketType.PRIVATE));
        activity.startActivity(intent);
    }
}
