/*
 * Forwards a tap on a grid cell to the activity's onPhotoClick with the tapped position, after
 * passing the same arguments to VdsAgent.onItemClick.
 */
package me.crosswall.photo.pick;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * A tap on a photo of the picker grid.
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final PickPhotoActivity activity;

    PhotoItemClickListener(PickPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The position indexes the activity's photos list, which also backs the grid's adapter.
        activity.onPhotoClick(position);
    }
}
