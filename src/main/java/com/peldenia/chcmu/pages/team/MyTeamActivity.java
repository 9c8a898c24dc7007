/*
 * Lists the doctor's teams and keeps each row's chat summary up to date. The list starts empty in
 * initView. onResume posts the team request, and its reply goes to MyTeamResponseHandler. An IM
 * notify observer is registered in initView and removed in onDestroy. The package-private methods
 * at the end let those helper classes drive the adapter: they refresh every row's chat state,
 * update one row, or re-sort by chat time.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;
import android.widget.ListView;

import com.torbevio.im.IMMessageManager;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.DoctorTeamApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.team.TeamItem;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的团队: the doctor's teams with their latest chat; a tap opens the team chat.
 */
public class MyTeamActivity extends TitleBarActivity {
    private ListView listView;
    TeamListAdapter adapter;
    private final IMMessageManager.NotifyObserver messageListener = new MyTeamMessageListener(this);

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.team_my_team_activity, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("我的团队");
        showMyRightText();
        setMyTextViewRight("创建团队");
        listView = (ListView) findViewById(R.id.lv_my_team);
        adapter = new TeamListAdapter(new ArrayList<TeamItem>(), this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyTeamItemClickListener(this));
        // Paired with the unRegisterNotify call in onDestroy, so each activity instance adds and
        // removes exactly one observer.
        IMMessageManager.getInstance().registerNotify(messageListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the team list is fetched again each time
        // the screen returns to the front.
        loadTeams();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMMessageManager.getInstance().unRegisterNotify(messageListener);
    }

    @Override
    public void clickMyTextViewRight() {
        super.clickMyTextViewRight();
        showLoadingView();
        // The create-team result is delivered on the main thread to MyTeamCreateSubscriber, and
        // the subscription is handed to addSubscription.
        addSubscription(DoctorTeamApi.applyForTeam()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyTeamCreateSubscriber(this)));
    }

    private void loadTeams() {
        // Posts the request name "dmyteamlist" with an empty parameter map; the type token gives
        // httpPost the list-of-TeamItem shape expected in the reply.
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/team", "dmyteamlist",
                new HashMap<String, String>(), new TeamItemListTypeToken(this).getType(),
                new MyTeamResponseHandler(this));
    }

    /**
     * Rebuilds every row's chat state from the IM cache, then sorts with the newest chat first and
     * redraws.
     */
    final void refreshChatInfo() {
        adapter.refreshChatInfo();
    }

    /**
     * Updates one team's chat state only; it neither re-sorts nor redraws, and sortTeamsByTime is
     * the separate step that does both.
     */
    final void updateItemChatInfo(String sessionId, TeamItem teamItem) {
        adapter.updateChatInfo(sessionId, teamItem);
    }

    final void sortTeamsByTime() {
        adapter.sortByTime();
    }
}
