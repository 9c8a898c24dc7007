/*
 * Connects pull gestures on DoctorMainFragment2's list to requests. Pulling down requests the
 * doctor friends again; pulling up does nothing, so this list has no paging here.
 */
package com.peldenia.chcmu.pages.doctor;

import android.widget.ListView;

import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshBase;

class DoctorListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final DoctorMainFragment2 fragment;

    DoctorListRefreshListener(DoctorMainFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.requestDoctorFriends(null, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
