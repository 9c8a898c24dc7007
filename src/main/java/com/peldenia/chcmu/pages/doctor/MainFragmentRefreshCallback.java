/*
 * Handler callback for the doctor main fragment. On message 200 it redraws the friend list when
 * flashPage is set, and it recomputes the unread count in every case.
 */
package com.peldenia.chcmu.pages.doctor;

import android.os.Handler;
import android.os.Message;

import com.peldenia.chcmu.pages.MainActivity;

class MainFragmentRefreshCallback implements Handler.Callback {
    final DoctorMainFragment2 fragment;

    MainFragmentRefreshCallback(DoctorMainFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                if (fragment.flashPage) {
                    fragment.friendAdapter.notifyDataSetChanged();
                }
                // getActivity() is cast to MainActivity, so the fragment must be hosted there.
                fragment.updateUnreadCount(fragment.friendShowItems, (MainActivity) fragment.getActivity());
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
