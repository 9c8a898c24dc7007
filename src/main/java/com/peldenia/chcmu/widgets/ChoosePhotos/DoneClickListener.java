/*
 * Finishes image selection by collecting the selected paths from the grid adapter and sending them
 * as a local broadcast under key "DATA". It then closes the grid activity, setting RESULT_OK with
 * the same intent only when at least one path was chosen.
 */
package com.peldenia.chcmu.widgets.ChoosePhotos;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

class DoneClickListener implements View.OnClickListener {
    final ImageGridActivity activity;
    DoneClickListener(ImageGridActivity activity){
        this.activity=activity;
    }
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        ArrayList<String> resultList = activity.imageAdapter.getSelectedPaths();
        Intent intent = new Intent();
        intent.setAction("com.peldenia.dt.IMAGE_ALBUM");
        intent.putStringArrayListExtra("DATA", resultList);
        // The broadcast goes out even when nothing is selected, and then it carries an empty list.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
         // With an empty selection no result is set here, so the caller gets whatever result was
         // set before, which by default is canceled.
         if (resultList != null && resultList.size() > 0)
            activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
