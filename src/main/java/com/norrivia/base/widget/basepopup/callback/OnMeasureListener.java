package com.norrivia.base.widget.basepopup.callback;

/**
 * Told when the popup's view has been measured, before it shows, so that sizes can be read.
 */
public interface OnMeasureListener {

    void onMeasured();
}
