package com.peldenia.chcmu.pages.im;

class DismissRecordDialogRunnable3 implements Runnable {
    final RecordDialogDismissTask owner;

    DismissRecordDialogRunnable3(RecordDialogDismissTask recorddialogdismisstask) {
        owner = recorddialogdismisstask;
    }

    @Override
    public void run() {
        // The isShowing check skips dismissing a dialog that is already closed.
        if (owner.activity.mRecordDialog.isShowing()) {
            owner.activity.mRecordDialog.dismiss();
        }
    }
}
