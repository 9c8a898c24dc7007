/*
 * Opens the full-screen image pager for one grid cell. The adapter's whole item list goes with the
 * cell's position, so the pager holds every image. The count is the list size at tap time, and
 * images come from the private bucket.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.consulation.ui.preview.ImagePagerActivity;

class ImageClickListener2 implements View.OnClickListener {

    final PatientCaseActivity.ImageGridAdapter holder;

    /**
     * This is fixed when the listener is created, so it must be rebuilt if the cell's position
     * changes.
     */
    final int position;

    ImageClickListener2(PatientCaseActivity.ImageGridAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        v.getContext().startActivity(ImagePagerActivity.INTENT_PROVIDER.createIntent(v.getContext(), new ImagePagerActivity.Data(holder.items, position, holder.items.size(), false, BucketType.PRIVATE)));
    }
}
