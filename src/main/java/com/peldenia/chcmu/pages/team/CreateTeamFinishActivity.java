/*
 * Confirmation screen shown after a team is created. Both buttons read the TeamItem from the
 * launching intent, mark the user as its creator, close every activity tracked by
 * AppActivityManager and then open either the team group chat or the invite screen. The back key
 * likewise closes the whole tracked set instead of returning to the previous screen.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.team.TeamItem;
import com.peldenia.chcmu.pages.im.GroupChatActivity;
import com.peldenia.chcmu.utils.AppActivityManager;

public class CreateTeamFinishActivity extends TitleBarActivity implements View.OnClickListener {

    /**
     * 团队对象
     */
    public static final String EXTRA_TEAM_ITEM = "team_item";

    /**
     * 创建团队标记
     */
    public static final String EXTRA_CREATE_TEAM = "createTeam";
    /**
     * "查看团队聊天" 按钮
     */
    private Button seeTeamChatButton = null;

    /**
     * "同事好友" 按钮
     */
    private Button visitFriendAddButton = null;

    @Override
    protected void initView() {
        super.initView();
        // Registering here lets the finishAll calls below close this screen together with the
        // other tracked screens.
        AppActivityManager.getInstance().addActivity(this);
        setMyActionBarTitle("创建团队成功");
        hideMyRightText();
        // With no left view, leaving goes through the two buttons or the back key.
        hideMyLeftView();
        seeTeamChatButton = (Button) findViewById(R.id.btn_see_team_chat);
        seeTeamChatButton.setOnClickListener(this);
        visitFriendAddButton = (Button) findViewById(R.id.btn_visit_friend_add);
        visitFriendAddButton.setOnClickListener(this);
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.team_create_finish, null);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = getIntent();
        // Precondition: the launching intent must carry a TeamItem under EXTRA_TEAM_ITEM, since it
        // is used without a null check.
        TeamItem teamItem = (TeamItem) intent.getSerializableExtra(EXTRA_TEAM_ITEM);
        teamItem.setIscreator("1");// 创建者
        switch (v.getId()) {
            case R.id.btn_see_team_chat:
                // The tracked activities are finished before the next screen is started from this
                // one.
                AppActivityManager.getInstance().finishAll();
                GroupChatActivity.launch(this, teamItem);
                break;
            case R.id.btn_visit_friend_add:
                AppActivityManager.getInstance().finishAll();
                Intent mIntent = new Intent(CreateTeamFinishActivity.this, InviteGroupsActivity.class);
                // The invite screen gets the team id under "arg_team_id", the create flag and the
                // full item.
                mIntent.putExtra("arg_team_id", teamItem.getRid());
                mIntent.putExtra(EXTRA_CREATE_TEAM, "createTeam");
                mIntent.putExtra(EXTRA_TEAM_ITEM, teamItem);
                startActivity(mIntent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按Back键时清除数据
        boolean flag = false;
        // Only the first back event is consumed, since a held key repeats with a count above 0 and
        // falls to super; returning true replaces the normal back handling with finishAll.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            AppActivityManager.getInstance().finishAll();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
