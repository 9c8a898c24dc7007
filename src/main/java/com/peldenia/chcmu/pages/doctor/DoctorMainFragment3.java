/*
 * Stand-alone doctor page with a back button in place of the add button and no pull to refresh.
 * Each resume rebuilds the recent-chat rows with DoctorFriendsHelper and fetches the new-doctor
 * count. Both are Rx streams that work on the io scheduler and deliver on the main thread, to
 * RecentDoctorsObserver and NewDoctorsCountObserver, which fill recordItems and the header label
 * through setUnreadCount.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.DoctorFriendApi;
import com.peldenia.chcmu.api.DoctorFriendsHelper;
import com.peldenia.chcmu.base.BaseDtFragment;
import com.peldenia.chcmu.entities.FriendShowItemEntity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Doctor page with a back button: entries (find doctors with the new-doctor count, contacts,
 * ranking, search) above the recent doctor chats.
 */
public class DoctorMainFragment3 extends BaseDtFragment {
    private TextView newDoctorNumText;
    /**
     * Given to recordAdapter when it is created; RecentDoctorsObserver refills it in place.
     */
    final List<FriendShowItemEntity> recordItems = new ArrayList<>();
    RecentDoctorAdapter recordAdapter;
    /**
     * True from the long click until the delete prompt closes; item clicks are ignored meanwhile.
     */
    boolean resultPending = false;

    @Override
    protected View setMyActionBarView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.doctor_main_actionbar, null);
        ((TextView) view.findViewById(R.id.doctor_main_title)).setText("医生");
        // The shared action bar layout is reused here: back is shown and finishes the activity,
        // and add is removed.
        View back = view.findViewById(R.id.doctor_main_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new FinishActivityListener(this));
        view.findViewById(R.id.doctor_main_add).setVisibility(View.GONE);
        return view;
    }

    @Override
    protected View setMyContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.doctor_main_fragment3, null);
        ListView listView = (ListView) view.findViewById(R.id.doctor_main_list);
        // Inflated against the list to get its layout params but not attached; addHeaderView adds
        // it.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.doctor_main_header, listView, false);
        header.findViewById(R.id.doctor_main_discover).setOnClickListener(new OpenDiscoverDoctorPageListener(this));
        header.findViewById(R.id.doctor_main_contacts).setOnClickListener(new OpenDoctorContactsListener(this));
        header.findViewById(R.id.doctor_main_ranking).setOnClickListener(new OpenRankingListListener2(this));
        header.findViewById(R.id.doctor_main_search_patient).setOnClickListener(new OpenSearchDoctorListener(this));
        newDoctorNumText = (TextView) header.findViewById(R.id.doctor_main_new_count);
        // The header sits at position 0, so item listeners see the first chat row at position 1.
        listView.addHeaderView(header);
        recordAdapter = new RecentDoctorAdapter(recordItems, getActivity());
        listView.setAdapter(recordAdapter);
        listView.setOnItemClickListener(new DoctorChatItemClickListener(this));
        listView.setOnItemLongClickListener(new RecordLongClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both loads run on every resume, so returning from a chat shows fresh rows and a fresh
        // count.
        refreshList();
        addSubscription(DoctorFriendApi.getNewDoctorsCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewDoctorsCountObserver(this)));
    }

    final void refreshList() {
        // getActivity() is read when the stream is built, so this must run while the fragment is
        // attached.
        addSubscription(DoctorFriendsHelper.createFriendShowItems(getActivity())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecentDoctorsObserver(this)));
    }

    /**
     * A count of "0" (or none) hides the number.
     */
    final void setUnreadCount(String count) {
        // Example: null or "0" hides the label, while "12" shows 12.
        if (count == null || "0".equals(count)) {
            newDoctorNumText.setVisibility(View.GONE);
        } else {
            newDoctorNumText.setVisibility(View.VISIBLE);
            newDoctorNumText.setText(count);
        }
    }

    /**
     * The doctor-to-doctor session key is the peer's user id followed by "&".
     */
    final String buildSessionKey(FriendShowItemEntity entity) {
        // Example: peer user id 1024 gives the key "1024&".
        return entity.getDoctoruserid() + "&";
    }
}
