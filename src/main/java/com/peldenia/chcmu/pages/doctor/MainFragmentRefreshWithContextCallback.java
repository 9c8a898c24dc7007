/*
 * Handler callback that, on message 200, only recomputes the unread count without redrawing the
 * list. The Context it is given at construction is cast to MainActivity, so it must be one.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.peldenia.chcmu.pages.MainActivity;

class MainFragmentRefreshWithContextCallback implements Handler.Callback {
    final DoctorMainFragment2 fragment;
    final Context context;

    MainFragmentRefreshWithContextCallback(DoctorMainFragment2 fragment,
            Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                // Uses the stored context instead of getActivity().
                fragment.updateUnreadCount(fragment.friendShowItems, (MainActivity) context);
                break;
        }
        // Other message codes are ignored. Returning false passes the message on to the Handler.
        return false;
    }
}
