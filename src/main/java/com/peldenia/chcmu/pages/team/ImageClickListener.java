/*
 * Opens ImagePagerActivity for a clicked answer image. The pager receives the adapter's whole
 * list, the clicked position, the list size and the private bucket type, and is started from the
 * adapter's activity.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.view.View;

import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.consulation.ui.preview.ImagePagerActivity;

class ImageClickListener implements View.OnClickListener {
    final TeamAnswerDetailActivity.ImageAdapter2 adapter;
    final int position;

    ImageClickListener(TeamAnswerDetailActivity.ImageAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent goTORealImgBrower = ImagePagerActivity.INTENT_PROVIDER.createIntent(v.getContext(), new ImagePagerActivity.Data(adapter.list, position, adapter.list.size(), false, BucketType.PRIVATE));
        adapter.activity.startActivity(goTORealImgBrower);
    }
}
