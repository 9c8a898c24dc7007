/*
 * Opens ImageGridActivity for the tapped bucket, passing that bucket's image list and the
 * activity's selection limit, and waits for the result under request code 100.
 */
package com.peldenia.chcmu.widgets.ChoosePhotos;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.Serializable;

class BucketClickListener implements AdapterView.OnItemClickListener {

    final ChoosePhotosActivity activity;

    BucketClickListener(ChoosePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        Intent intent = new Intent(activity, ImageGridActivity.class);
        // The cast to Serializable throws if the bucket's list type does not implement it;
        // ImageItem itself is Serializable.
        intent.putExtra("imagelist", (Serializable) activity.buckets.get(position).images);
        intent.putExtra("MAX_SIZE", activity.mMaxSize);
        activity.startActivityForResult(intent, 100);
    }
}
