/*
 * Scrolls the selected-tag scroll view so the right end of the tag strip is in view.
 */
package com.peldenia.chcmu.pages.patient;

class TagScrollRunnable implements Runnable {

    final TagMultiSelectListener listener;

    TagScrollRunnable(TagMultiSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        int right = listener.fragment.selectedTagGroup.getWidth();
        int width = listener.fragment.tagScrollView.getWidth() - listener.fragment.tagScrollView.getPaddingRight() - listener.fragment.tagScrollView.getPaddingLeft();
        // Example: a 500 px strip in a 360 px view with 10 px padding on each side leaves 340 px;
        // it scrolls to x 160. A strip that fits is left as is.
        if (right > width)
            listener.fragment.tagScrollView.scrollTo(right - width, 0);
    }
}
