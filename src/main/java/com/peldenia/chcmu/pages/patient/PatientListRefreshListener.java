/*
 * Pull-to-refresh listener for the patient list that reloads through the fragment's refresh.
 */
package com.peldenia.chcmu.pages.patient;

import dt.peldenia.com.basemodule.view.pulltorefresh.PullListView;

class PatientListRefreshListener implements PullListView.IListViewListener {

    final PatientMainFragment fragment;

    PatientListRefreshListener(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }

    /**
     * Load-more does nothing, so the list only changes on a full refresh.
     */
    @Override
    public void onLoadMore() {

    }
}
