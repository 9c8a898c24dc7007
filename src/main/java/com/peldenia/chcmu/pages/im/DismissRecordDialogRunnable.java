/*
 * Dismisses the activity's recording dialog, which it reaches through the HideRecordDialogRunnable
 * that posted it, and does nothing when the dialog is not showing.
 */
package com.peldenia.chcmu.pages.im;

class DismissRecordDialogRunnable implements Runnable {
    final HideRecordDialogRunnable outer;

    DismissRecordDialogRunnable(HideRecordDialogRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if(outer.activity. mRecordDialog.isShowing()) {
            outer.activity. mRecordDialog.dismiss();
        }
    }
}
