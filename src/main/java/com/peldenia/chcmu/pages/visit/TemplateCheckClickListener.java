/*
 * Toggles the checked state of one row in TemplateSelectActivity's DiseaseAdapter. It keeps the
 * adapter's selectedMap entry for that position and the row's check icon in step.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TemplateCheckClickListener implements View.OnClickListener {
    final TemplateSelectActivity.DiseaseAdapter adapter;
    final ImageView checkIcon;
    final int position;

    TemplateCheckClickListener(TemplateSelectActivity.DiseaseAdapter paramTemplateAdapter, int paramInt, ImageView paramImageView) {
        this.adapter = paramTemplateAdapter;
        this.position = paramInt;
        this.checkIcon = paramImageView;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        VdsAgent.onClick(this, paramView);
        // The entry for this position must already exist, because booleanValue() on a missing key
        // throws. A true entry flips to false and hides the icon; a false entry flips to true and
        // shows it.
        if (this.adapter.selectedMap.get(Integer.valueOf(this.position)).booleanValue()) {
            this.adapter.selectedMap.put(Integer.valueOf(this.position), Boolean.valueOf(false));
            // INVISIBLE keeps the row layout stable.
            this.checkIcon.setVisibility(View.INVISIBLE);
        } else {
            this.adapter.selectedMap.put(Integer.valueOf(this.position), Boolean.valueOf(true));
            this.checkIcon.setVisibility(View.VISIBLE);
        }
    }
}
