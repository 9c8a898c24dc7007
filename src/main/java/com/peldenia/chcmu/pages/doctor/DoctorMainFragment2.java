/*
 * Keeps the doctor tab's recent-chat list in step with the local sessions and the server. Rows
 * always come from local doctor sessions through loadFriendShowItems. Server requests, which start
 * with the new-doctor count, run on the first resume, when needFlashPage was set to 100, or for
 * request codes 3 and 50. IM callbacks, registered in initView and removed in onDestroy, reload
 * the rows and post message 200 to a handler.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevio.im.IMMessageManager;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.DoctorFriendApi;
import com.peldenia.chcmu.base.BaseDtFragment;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.DoctorFriendEntity;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.entities.NewDoctorsCountEntity;
import com.peldenia.chcmu.pages.MainActivity;
import com.peldenia.chcmu.widgets.BadgeView;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Doctor tab: entries (find doctors with the new-doctor count, contacts, ranking, patient search,
 * add friend) above the recent doctor chats, newest first.
 */
public class DoctorMainFragment2 extends BaseDtFragment implements IMMessageManager.NotifyObserver {
    TextView newDoctorNumText;
    BadgeView findDoctorBadge;
    PullToRefreshListView refreshListView;
    /**
     * Guards the server chain: requestNewDoctorsCount starts only when this flips from false to
     * true, while requestDoctorFriends sets it without checking.
     */
    final AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Server count kept as text; anything other than "0" keeps the main screen's doctor badge on
     * in updateUnreadCount.
     */
    String unreadBaseCount = "0";
    /**
     * While this is null the friends count as never loaded, so every onResume sends a server
     * request.
     */
    List<DoctorFriendEntity> doctorFriends;
    /**
     * Final and handed to friendAdapter, so it is cleared and refilled rather than replaced.
     */
    final List<FriendShowItemEntity> friendShowItems = new ArrayList<>();
    FriendListAdapter friendAdapter;
    /**
     * True from the long click until the delete prompt closes; item clicks are ignored meanwhile.
     */
    boolean resultPending = false;
    /**
     * 100 when a page opened from here may have changed the friends; the next resume reloads.
     */
    int needFlashPage = 0;
    /**
     * True while the page is shown, so a refresh message redraws the list.
     */
    boolean flashPage = false;
    /**
     * Created with the looper of the thread that builds the fragment, so message 200 posted from
     * an IM callback is handled on that thread, not on the callback's thread.
     */
    private final Handler handler = new Handler(new MainFragmentRefreshCallback(this));

    @Override
    protected View setMyActionBarView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.doctor_main_actionbar, null);
        ((TextView) view.findViewById(R.id.doctor_main_title)).setText("医生");
        view.findViewById(R.id.doctor_main_add).setOnClickListener(new OpenAddFriendListener(this));
        return view;
    }

    @Override
    protected View setMyContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.doctor_main_fragment2, null);
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.doctor_main_refresh_list);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setOnRefreshListener(new DoctorListRefreshListener(this));
        ListView listView = refreshListView.getRefreshableView();
        // Inflated against the list to get its layout params but not attached; addHeaderView adds
        // it.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.doctor_main_header, listView, false);
        header.findViewById(R.id.doctor_main_discover).setOnClickListener(new OpenDiscoverDoctorListener2(this));
        header.findViewById(R.id.doctor_main_contacts).setOnClickListener(new OpenDoctorContactsForResultListener(this));
        header.findViewById(R.id.doctor_main_ranking).setOnClickListener(new OpenRankingListListener(this));
        header.findViewById(R.id.doctor_main_search_patient).setOnClickListener(new OpenSearchPatientListener(this));
        newDoctorNumText = (TextView) header.findViewById(R.id.doctor_main_new_count);
        findDoctorBadge = new BadgeView(getActivity(), (View) header.findViewById(R.id.doctor_main_discover_icon));
        findDoctorBadge.setText("");
        // Added before setAdapter. The header takes position 0, so item listeners see the first
        // chat at position 1.
        listView.addHeaderView(header);
        friendAdapter = new FriendListAdapter(friendShowItems, getActivity());
        listView.setAdapter(friendAdapter);
        listView.setOnItemClickListener(new FriendItemClickListener(this));
        listView.setOnItemLongClickListener(new FriendItemLongClickListener(this));
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        // Stays registered while paused, so IM callbacks can still arrive then.
        IMMessageManager.getInstance().registerNotify(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        flashPage = true;
        // The flag is read and reset in one go: a page that set 100 causes exactly one server
        // reload, and the next resume sees 0.
        boolean refresh = needFlashPage == 100;
        needFlashPage = 0;
        // Local rows are rebuilt on every resume, whatever the flag says.
        refreshFriendItems(false, hostActivity());
        if (refresh || doctorFriends == null) {
            requestNewDoctorsCount(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        flashPage = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IMMessageManager.getInstance().unRegisterNotify(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 only needs the local rows redone; codes 3 and 50 rerun the server chain, starting
        // with the count.
        switch (requestCode) {
            case 1:
                refreshFriendItems(false, hostActivity());
                break;
            case 3:
            case 50:
                requestNewDoctorsCount(true);
                break;
        }
    }

    private MainActivity hostActivity() {
        // Null when hosted by another activity, in which case refreshFriendItems posts no message
        // 200.
        return getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
    }

    /**
     * Asks for the new-doctor count; a successful answer goes on to load the friends.
     */
    private void requestNewDoctorsCount(boolean refresh) {
        // If a request is already running, the call is dropped rather than queued, and its refresh
        // argument is lost with it.
        if (requesting.compareAndSet(false, true)) {
            httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/duser", "newdoctorfriendscount",
                    new HashMap<String, String>(), NewDoctorsCountEntity.class,
                    new NewDoctorsCountResponseHandler(this, refresh, hostActivity()));
        }
    }

    final void requestDoctorFriends(MainActivity activity, boolean refresh) {
        requesting.set(true);
        // DoctorFriendListType passes along the generic list type for the response.
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/duser", "doctorfriendslistv1",
                new HashMap<String, String>(), new DoctorFriendListType(this).getType(),
                new DoctorFriendListResponseHandler(this, refresh, activity));
    }

    /**
     * Rebuilds the rows from the local doctor sessions and friends, newest chat first.
     */
    final void refreshFriendItems(boolean refresh, MainActivity activity) {
        Context context = getActivity();
        // A detached fragment has no context, so nothing is loaded and the adapter is left alone.
        if (context == null) {
            return;
        }
        loadFriendShowItems(context);
        friendAdapter.notifyDataSetChanged();
        if (activity != null) {
            // A new Handler on the current thread's looper, so message 200 is handled after this
            // method has returned.
            new Handler(new MainFragmentRefreshWithContextCallback(this, activity)).sendEmptyMessage(200);
        }
    }

    /**
     * Fills the rows from the local doctor sessions and friends, newest chat first.
     */
    private void loadFriendShowItems(Context context) {
        // Sessions are read for the user id currently held by UserManager.
        List<FriendShowItemEntity> items = DoctorFriendApi.getFriendShowItems(context,
                UserManager.getInstance().getUserId());
        friendShowItems.clear();
        // A null answer leaves the list empty instead of failing.
        if (items != null) {
            friendShowItems.addAll(items);
        }
        Collections.sort(friendShowItems, new FriendMessageTimeComparator(this));
    }

    /**
     * The doctor badge of the main screen shows while chats are unread or new doctors wait.
     */
    final void updateUnreadCount(List<FriendShowItemEntity> items, MainActivity activity) {
        int unread = 0;
        // Example: rows with 0, 2 and 5 unread give 7, which shows the badge; all zero together
        // with unreadBaseCount "0" hides it.
        for (FriendShowItemEntity item : items) {
            unread += item.getMessageCount();
        }
        if (activity != null) {
            activity.setDoctorBadgeVisible(unread > 0 || !"0".equals(unreadBaseCount));
        }
    }

    /**
     * A doctor chat session id is the peer's user id followed by "&".
     */
    final String buildSessionId(String doctorUserId) {
        // Example: "1024" gives "1024&".
        return doctorUserId + "&";
    }

    @Override
    public void onReceiveMessage(String sessionId, IMMessageManager.MessageType messageType) {
        // Messages of any other type leave the list alone.
        if (messageType == IMMessageManager.MessageType.DOCTOR) {
            reloadOnMessage();
        }
    }

    @Override
    public void onPollMessage(boolean hasOfflineMessage) {
        // Runs after every poll, whether or not offline messages arrived.
        reloadOnMessage();
    }

    @Override
    public void onNotify(String msgId, String sessionId, String type) {
    }

    private void reloadOnMessage() {
        // Inside MainActivity the rows are reloaded at once and message 200 goes to the fragment's
        // own handler. Elsewhere refreshFriendItems reloads, notifies the adapter directly and
        // posts no message.
        if (getActivity() instanceof MainActivity) {
            loadFriendShowItems(getActivity());
            handler.sendEmptyMessage(200);
        } else {
            refreshFriendItems(false, null);
        }
    }

    class FriendListAdapter extends RecentDoctorAdapter {
        final DoctorMainFragment2 fragment = DoctorMainFragment2.this;

        FriendListAdapter(List<FriendShowItemEntity> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // Set on every bind, because a recycled row still carries the listener of its previous
            // item.
            view.findViewById(R.id.doctor_recent_avatar).setOnClickListener(
                    new OpenDoctorInfoListener2(this, getItem(position)));
            return view;
        }
    }
}
