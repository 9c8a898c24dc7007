/*
 * Handles the response of the doctor friend list request for DoctorMainFragment2. On success it
 * stores the list on the fragment, shows the server message when the code is not "000", and
 * rebuilds the friend items. onFinish ends a pull-down refresh, clears the fragment's requesting
 * flag and writes LOAD_DOCTOR_COMPLETE to preferences. OpenSearchPatientListener checks that
 * preference before it opens the search screen. onFailure also clears the flag.
 */
package com.peldenia.chcmu.pages.doctor;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.DoctorFriendEntity;
import com.peldenia.chcmu.pages.MainActivity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.PrefUtils;

import java.util.List;

/**
 * 获取医生好友列表
 */
class DoctorFriendListResponseHandler extends HttpResponseHandler<ResponseParams<List<DoctorFriendEntity>>> {

    final DoctorMainFragment2 fragment;
    final boolean refresh;
    final MainActivity activity;

    DoctorFriendListResponseHandler(DoctorMainFragment2 fragment, boolean refresh,
            MainActivity activity) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // getActivity() returns null once the fragment is detached, so the UI and preference work
        // is skipped in that case.
        if (refresh && fragment.getActivity() != null) {
            if (fragment.refreshListView != null) {
                fragment.refreshListView.onPullDownRefreshComplete();
            }
        }
        // The flag is reset whether the request succeeded or not.
        fragment.requesting.set(false);
        if (fragment.getActivity() != null) {
            PrefUtils.putBoolean(fragment.getActivity(), "LOAD_DOCTOR_COMPLETE", true);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        fragment.requesting.set(false);
    }

    @Override
    public void onSuccess(String msg, ResponseParams<List<DoctorFriendEntity>> params) {
        super.onSuccess(msg, params);
        // A null list leaves doctorFriends null and skips the rest, so no toast is shown and no
        // refresh happens.
        fragment.doctorFriends = params.getObj();
        if (fragment.doctorFriends != null) {
            // A code other than "000" still rebuilds the items from the returned list. The server
            // message is only added as a toast.
            if (!params.getCode().equals("000")) {
                if (fragment.getActivity() != null) {
                    Toast toast = Toast.makeText(fragment.getActivity(), params.getMsg(), Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                }
            }
            fragment.refreshFriendItems(refresh, activity);
        }
    }

}
