/*
 * Runnable that selects row 0 of the fragment's patient list, moving it to the top when run.
 */
package com.peldenia.chcmu.pages.patient;

class ScrollToTopRunnable implements Runnable {

    final PatientMainFragment fragment;

    ScrollToTopRunnable(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.patientListView.setSelection(0);
    }
}
