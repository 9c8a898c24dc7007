package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.consulation.ui.preview.ImagePagerActivity;

import java.util.ArrayList;

/**
 * Opens the image pager at index 1 of this row's images. The whole list and its size are passed so
 * the other images can be swiped to, and they load from the private bucket.
 */
class SecondImagePreviewClickListener implements View.OnClickListener {
    private final TeamAdvisoryActivity.TeamAdvisoryAdapter adapter;
    private final ArrayList images;

    SecondImagePreviewClickListener(TeamAdvisoryActivity.TeamAdvisoryAdapter adapter, ArrayList images) {
        this.adapter = adapter;
        this.images = images;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = ImagePagerActivity.INTENT_PROVIDER.createIntent(adapter.getContext(), new ImagePagerActivity.Data(images, 1, images.size(), false, BucketType.PRIVATE));
        adapter.activity.startActivity(intent);
    }
}
