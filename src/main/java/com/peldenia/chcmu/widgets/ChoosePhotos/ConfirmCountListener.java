/*
 * Keeps the grid activity's confirm button text in step with the adapter's selection count; for
 * example, a count of 3 gives "完成(3)".
 */
package com.peldenia.chcmu.widgets.ChoosePhotos;

class ConfirmCountListener implements ImageGridAdapter.SelectionCountListener {
    final ImageGridActivity activity;
    ConfirmCountListener(ImageGridActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSelectionCountChanged(int count) {
        activity.confirmButton.setText("完成(" + count + ")");
    }
}
