/*
 * Lists the doctor's groups under the title 邀请好友, or 向团队分享患者 when ARG_IS_INVITE is false, with a
 * search box as a second entry point. Each onResume posts the group-list request, whose
 * GroupListResponseHandler receives this activity. setupAdapter draws whatever the groups field
 * holds, so that field must be filled before it runs. requestFriends posts the doctor friend-list
 * request to FriendListResponseHandler. Row clicks go to InviteGroupItemClickListener and search
 * clicks to InviteSearchClickListener.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.entities.GroupItemEntity;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.entities.team.TeamItem;
import com.peldenia.chcmu.utils.AppActivityManager;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友页面。
 */
public class InviteGroupsActivity extends TitleBarActivity {
    public static final String ARG_TEAM_ID = "arg_team_id";
    public static final String ARG_IS_INVITE = "arg_is_invite";
    /**
     * Defaults to invite mode; it selects the title, the prompt text and the DAO argument.
     */
    boolean isInvite = true;
    private ListView listView;
    private LinearLayout searchLayout;
    String teamId;
    private TextView promptText;

    List<GroupItemEntity> groups;
    List<FriendItemEntity> friends;

    private List<GroupItemEntity> groupItems;
    private GroupAdapter adapter;

    PatientDao4 friendDao;
    TeamItem teamItem;
    private List<String> selectedIds = new ArrayList<String>();
    private String createTeam="";
    
    @Override
    protected void onResume() {
        super.onResume();
        // Groups are re-requested on every resume, each time showing the loading view.
        requestGroups();
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.team_invite_activity, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        if (getIntent() != null) {
            teamId = getIntent().getStringExtra(ARG_TEAM_ID);
            createTeam = getIntent().getStringExtra("createTeam");
            isInvite = getIntent().getBooleanExtra(ARG_IS_INVITE, true);
            teamItem = (TeamItem) getIntent().getSerializableExtra("team_item");
        }
        // The DAO argument follows the mode: "2" for invites, "1" for shares.
        if (isInvite) {
            friendDao = new PatientDao4(this, "2");
        } else {
            friendDao = new PatientDao4(this, "1");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        AppActivityManager.getInstance().addActivity(this);
        if (isInvite) {
            setMyActionBarTitle("邀请好友");
        } else {
            setMyActionBarTitle("向团队分享患者");
        }
        // Keeps the soft keyboard hidden on entry.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        showMyRightText();
        initViews();
        initListeners();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_groups);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        promptText = (TextView) findViewById(R.id.tv_prompt);
        // Only share mode replaces the prompt; invite mode keeps the layout's own text.
        if (!isInvite) {
            promptText.setText("从患者分组选择");

        }
    }

    private void initListeners() {
        searchLayout.setOnClickListener(new InviteSearchClickListener(this));
        listView.setOnItemClickListener(new InviteGroupItemClickListener(this));
    }

    public void loadPortrait(AsyncCircleImageView img, String url) {
        img.loadImage(url, R.drawable.default_list_user_portrait_ic);
    }

    private void requestGroups() {
        showLoadingView();
        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/urgroup";
        String apiKey = "doctorgrouplistv1";
        // Sends no parameters; the reply type comes from GroupListTypeToken.
        httpPost(url, apiKey, null,
                new GroupListTypeToken(this).getType(),
                new GroupListResponseHandler(this));
    }

    final void requestFriends() {
        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";
        String apiKey = "doctorfriendslistv1";
        // Sends no parameters; the reply type comes from FriendListTypeToken.
        httpPost(url, apiKey, null,
                new FriendListTypeToken(this).getType(),
                new FriendListResponseHandler(this));
    }

    final void setupAdapter() {
        // 加载好友分组列表
        adapter = new GroupAdapter(groups, this);
        listView.setAdapter(adapter);
    }

    private class GroupAdapter extends BaseListAdapter<GroupItemEntity> {

        protected GroupAdapter(List<GroupItemEntity> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.team_invite_doctors_item, parent, false);
            }
            TextView tv_group = obtainViewFromViewHolder(convertView,
                    R.id.tv_group);
            View divderLine = obtainViewFromViewHolder(convertView, R.id.divider);
            // The last row hides its divider and every other row shows it. Visibility is set on
            // each bind because views are recycled.
            if (position == getCount() - 1) {
                divderLine.setVisibility(View.GONE);
            } else {
                divderLine.setVisibility(View.VISIBLE);
            }
            String groupname = getItem(position).getGroupname();
            tv_group.setText(groupname);
            return convertView;
        }
    }
}
