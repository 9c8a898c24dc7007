/*
 * Fragment version of the team list. onResume posts the same team request as MyTeamActivity and
 * hands the reply to MyTeamFragmentResponseHandler. Row taps go to
 * MyTeamFragmentItemClickListener.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseDtFragment;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.team.TeamItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment twin of MyTeamActivity: my teams with their latest chat.
 */
public class MyTeamFragment extends BaseDtFragment {
    ListView mListView;
    List<TeamItem> teamItems = new ArrayList<>();
    /**
     * Never assigned in this class, so refreshChatInfo throws a NullPointerException until
     * something else sets it.
     */
    MyTeamAdapter adapter;

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.team_my_team_activity, null);
        mListView = (ListView) view.findViewById(R.id.lv_my_team);
        mListView.setOnItemClickListener(new MyTeamFragmentItemClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched on each resume, with the same request name and empty parameter map
        // as the activity uses.
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/team", "dmyteamlist",
                new HashMap<String, String>(), new TeamItemListFragmentTypeToken(this).getType(),
                new MyTeamFragmentResponseHandler(this));
    }

    final void refreshChatInfo() {
        adapter.refreshChatInfo();
    }

    /**
     * Adds nothing to TeamListAdapter; it only gives the fragment a named subclass of its own.
     */
    class MyTeamAdapter extends TeamListAdapter {
        MyTeamAdapter(List<TeamItem> list, Context context) {
            super(list, context);
        }
    }
}
