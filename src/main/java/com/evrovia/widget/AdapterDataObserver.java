/*
 * Keeps a TagGroup's children in step with its adapter: on each change notification it rebinds or
 * creates one view per adapter position, sets or clears click handling, removes leftover children
 * and requests a new layout.
 */
package com.evrovia.widget;

import android.view.View;

import java.util.Observable;
import java.util.Observer;

class AdapterDataObserver implements Observer {
    final TagGroup tagGroup;

    AdapterDataObserver(TagGroup tagGroup) {
        this.tagGroup = tagGroup;
    }

    @Override
    public void update(Observable observable, Object data) {
        for (int position = 0; position < tagGroup.adapter.getCount(); position++) {
            View child = tagGroup.getChildAt(position);
            boolean isCreat = false;
            // getChildAt gives null past the last child, so null marks a position with no view
            // yet; only such new views are added below.
            if (child == null) {
                isCreat = true;
            }
            child = tagGroup.adapter.getView2(position, child, tagGroup);
            if (tagGroup.itemClickListener != null) {
                child.setOnClickListener(new ChildClickListener(this, position));
            } else {
                child.setOnClickListener(null);
                child.setClickable(false);
            }
            if (isCreat) {
                tagGroup.addView(child);
            }
        }
        // Example: 5 children and a count of 3 removes 2 views starting at index 3.
        if (tagGroup.adapter.getCount() < tagGroup.getChildCount()) {
            tagGroup.removeViews(tagGroup.adapter.getCount(), tagGroup.getChildCount() - tagGroup.adapter.getCount());
        }
        tagGroup.requestLayout();
    }
}
