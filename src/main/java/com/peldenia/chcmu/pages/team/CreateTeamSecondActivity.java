/*
 * Collects a team description, either to change an existing team's description or as a step in
 * creating a team. A MODIFY_TEAM_ID extra that is non-null and not "-1" selects edit mode, which
 * pre-fills the box and posts the text as team field type 2. In the creation flow, the right
 * button routes by the team_type extra: type 2 goes on to the background screen and type 4 to the
 * disease screen. Any other value creates the team at once, using the name, description and avatar
 * gathered so far.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.team.TeamItem;
import com.peldenia.chcmu.pages.userspace.DiseaseActivity;
import com.peldenia.chcmu.utils.KeyboardUtils;
import com.peldenia.chcmu.utils.AppActivityManager;

import dt.peldenia.com.basemodule.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建团队编辑简介
 */
public class CreateTeamSecondActivity extends TitleBarActivity {
	private static final int DEFAULT_TEAM_TYPE = 1;

	/**
	 * initView replaces this with the extra, which may be null. Null and "-1" both mean creation.
	 */
	private String teamId = "-1";
	public final static String MODIFY_TEAM_ID = "modify_team_id";
	public final static String REQ_TEAM_DES = "reqTeamDes";
	public final static String MODIFY_TEAM_DES = "modify_team_des";

	private String teamDes = "";

	EditText descEditText = null;
	TextView descTipView = null;

	@Override
	protected void initView() {
		super.initView();
		AppActivityManager.getInstance().addActivity(this);
		teamId = getIntent().getStringExtra(MODIFY_TEAM_ID);
		teamDes = getIntent().getStringExtra(MODIFY_TEAM_DES);
		descEditText = (EditText) findViewById(R.id.et_team_des);
		descTipView = (TextView) findViewById(R.id.tv_team_des_tip);

		descEditText.addTextChangedListener(new DescriptionTextWatcher(this));

		if (teamId != null && !teamId.equals("-1")) {
			setMyActionBarTitle("修改团队简介");
			setMyTextViewRight("确定");

			descEditText.setText(teamDes);
		} else {
			setMyActionBarTitle("填写团队简介");
		}

	}

	@Override
	public void clickMyTextViewRight() {
		super.clickMyTextViewRight();
		String teamDesStr = descEditText.getText().toString();
		// Whitespace-only text is rejected, but non-blank text is sent untrimmed, including any
		// leading or trailing spaces.
		if (TextUtils.isEmpty(teamDesStr.trim())) {
			ToastUtils.makeText(this, "没有输入任何信息");
		} else {
			String teamName = getIntent().getStringExtra("reqTeamName");
			if (teamId != null && !teamId.equals("-1")) {
				modifyTeamInfo(teamId, 2, teamDesStr);
			} else {
				// A missing team_type reads as -1 here and falls through to the create branch.
				// createTeam reads the same extra with a default of 1, so an intent without it
				// creates a type-1 team.
				final int type = getIntent().getIntExtra("team_type", -1);
				final String picpath = getIntent().getStringExtra("argTeamAvatar");

				if (type == 2) {
					// Name, description, type and avatar travel as extras to each later screen,
					// which reads them back by these same keys.
					Intent intent = new Intent(this, CreateTeamFourthActivity.class);
					intent.putExtra(CreateTeamSecondActivity.REQ_TEAM_DES, teamDesStr);
					intent.putExtra("reqTeamName", teamName);
					intent.putExtra("team_type", type);
					intent.putExtra("argTeamAvatar", picpath);
					startActivity(intent);
				} else if (type == 4) {
					final Intent intent = new Intent(this, DiseaseActivity.class);
					intent.putExtra("TYPE_FROM", 1);
					intent.putExtra("team_type", getIntent().getIntExtra("team_type", DEFAULT_TEAM_TYPE));
					intent.putExtra("reqTeamName", getIntent().getStringExtra("reqTeamName"));
					intent.putExtra(CreateTeamSecondActivity.REQ_TEAM_DES, teamDesStr);
					intent.putExtra("argTeamAvatar", getIntent().getStringExtra("argTeamAvatar"));
					startActivity(intent);
				} else {
					// The keyboard is hidden before the request starts.
					KeyboardUtils.hideKeyboard(descEditText);
					createTeam();
				}
			}
		}
	}

	/**
	 * Builds the finish-screen item from this screen's incoming extras. The description comes from
	 * the edit box.
	 */
	final void goToFinish(String rid) {
		// In edit mode this only closes the screen. Otherwise team_type is read with a default of
		// -1, so a missing extra gives a TeamItem whose type is "-1".
		if (teamId != null && !teamId.equals("-1")) {
			finish();
		} else {
			int teamType = getIntent().getIntExtra("team_type", -1);
			Intent intent = new Intent(this, CreateTeamFinishActivity.class);
			String reqTeamName = getIntent().getStringExtra("reqTeamName");
			String reqTeamDes = descEditText.getText().toString();
			String argTeamAvatar = getIntent().getStringExtra("argTeamAvatar");
			TeamItem team = new TeamItem();
			team.setRid(rid);
			team.setType(String.valueOf(teamType));
			team.setTeamname(reqTeamName);
			team.setDesc(reqTeamDes);
			team.setPname(argTeamAvatar);
			intent.putExtra("team_item", team);
			startActivity(intent);
		}
	}

	@Override
	protected View setMyContentView() {
		View layoutView = getLayoutInflater().inflate(R.layout.team_create_second_atc, null);
		return layoutView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 修改团队简介
	 */
	public void modifyTeamInfo(String teamId, int type, String value) {
		Map map = new HashMap();
		map.put("teamid", String.valueOf(teamId));
		map.put("type", String.valueOf(type));
		// value is always the non-blank text checked in clickMyTextViewRight, so no null guard is
		// needed here.
		map.put("value", value);
		Type ltype = new CreateTeamSecondResultTypeToken(this).getType();
		String url = ApiUrls.getApiUrlWithSlash() + "app/v1/team";
		httpPost(url, "dteaminfomodify", map, ltype, new TeamNameUpdateHandler2(this));
	}

	private void createTeam() {
		String teamDesStr = descEditText.getText().toString();
		String reqTeamName = getIntent().getStringExtra("reqTeamName");
		String argTeamAvatar = getIntent().getStringExtra("argTeamAvatar");
		int teamType = getIntent().getIntExtra("team_type", DEFAULT_TEAM_TYPE);
		Map map = new HashMap();
		map.put("name", reqTeamName);
		map.put("desc", teamDesStr);
		map.put("type", String.valueOf(teamType));
		// A missing avatar is sent as an empty headphoto rather than left out.
		if (argTeamAvatar == null) {
			map.put("headphoto", "");
		} else {
			map.put("headphoto", argTeamAvatar);
		}
		Type ltype = new CreateTeamTypeToken2(this).getType();
		String url = ApiUrls.getApiUrlWithSlash() + "app/v1/team";
		// Posts a dteamcreate request, and CreateTeamResponseHandler receives the reply.
		httpPost(url, "dteamcreate", map, ltype, new CreateTeamResponseHandler(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard whenever the screen leaves the foreground, so it does not linger over
		// the next screen.
		KeyboardUtils.hideKeyboard(descEditText);
	}

}
