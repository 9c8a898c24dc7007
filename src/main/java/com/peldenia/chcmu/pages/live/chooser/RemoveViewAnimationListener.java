/*
 * Cleans up after an animation by removing the temporary animated ImageView from its parent and
 * showing the target view again.
 */
package com.peldenia.chcmu.pages.live.chooser;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

class RemoveViewAnimationListener implements Animation.AnimationListener {
    final LectureChooserAdapter adapter;
    final ViewGroup parent;
    final ImageView animatedView;
    final View targetView;

    RemoveViewAnimationListener(LectureChooserAdapter adapter, ViewGroup parent, ImageView animatedView, View targetView) {
        this.adapter = adapter;
        this.parent = parent;
        this.animatedView = animatedView;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.removeView(animatedView);
        // Only an INVISIBLE target is shown again; a GONE target stays hidden, so the caller must
        // hide it with INVISIBLE while the animation runs.
        if (targetView.getVisibility() == View.INVISIBLE) {
            targetView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
