/*
 * Loads the doctor's teams and patient groups for ChoosePatientActivity and turns them into one
 * flat list of IntroduceEntity rows. onSuccess stores the response object only when the code is
 * "000", and onFinish builds the rows from the stored object and sets a new IntroduceAdapter on
 * the list view. Header rows get type "0", team rows type "1" and group rows type "2", the values
 * ChoosePatientItemClickListener checks.
 */
package com.peldenia.chcmu.pages.patient;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.intro.Groups;
import com.peldenia.chcmu.entities.intro.Introduce;
import com.peldenia.chcmu.entities.intro.IntroduceEntity;
import com.peldenia.chcmu.entities.intro.Teams;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

class IntroduceLoadHandler extends HttpResponseHandler<ResponseParams<Introduce>> {

	final ChoosePatientActivity activity;


	IntroduceLoadHandler(ChoosePatientActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onStart() {
		super.onStart();
		activity.showLoadingView();
	}

	@Override
	public void onSuccess(ResponseParams<Introduce> result) {
		super.onSuccess(result);
		if ("000".equals(result.getCode())) {
			activity.introduce = result.getObj();
		}
	}

	@Override
	public void onFailure(VolleyError error) {
		super.onFailure(error);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoadingView();
		// introduce is never cleared here, so a failed or non-"000" load rebuilds the list from
		// whatever an earlier load stored.
		if (activity.introduce != null) {
			List<Teams> teams = activity.introduce.getTeams();
			List<Groups> groups = activity.introduce.getGroups();
			activity.list = new ArrayList<>();
			// Example: two teams give one header followed by two team rows, each using its team's
			// rid as the id.
			if (teams != null && teams.size() > 0) {
				IntroduceEntity group = new IntroduceEntity();
				group.setName("从我的团队中选择患者:");
				group.setType("0");
				activity.list.add(group);
				IntroduceEntity item;
				for (Teams team : teams) {
					item = new IntroduceEntity();
					item.setType("1"); // 来自团队
					item.setId(team.getRid());
					item.setName(team.getTeamname());
					activity.list.add(item);
				}
			}
			// The server's groups only decide whether this section appears; the four rows below
			// always use fixed ids "1" to "4", fixed names and the system flag, whatever the
			// groups contain.
			if (groups != null && groups.size() > 0) {
				IntroduceEntity group = new IntroduceEntity();
				group.setName("从我的患者分组选择:");
				group.setType("0");
				activity.list.add(group);
				IntroduceEntity item = new IntroduceEntity();
				item.setType("2"); // 来自分组
				item.setId("1");
				item.setName("随访患者");
				item.setIssystem("1");
				activity.list.add(item);
				item = new IntroduceEntity();
				item.setType("2"); // 来自分组
				item.setId("2");
				item.setName("手术意向患者");
				item.setIssystem("1");
				activity.list.add(item);
				item = new IntroduceEntity();
				item.setType("2"); // 来自分组
				item.setId("3");
				item.setName("咨询过的患者");
				item.setIssystem("1");
				activity.list.add(item);
				item = new IntroduceEntity();
				item.setType("2"); // 来自分组
				item.setId("4");
				item.setName("其他");
				item.setIssystem("1");
				activity.list.add(item);
			}
		}
		// list is only reassigned above when introduce is non-null; otherwise the adapter is built
		// from the list the activity already holds, or skipped if that is null.
		if (activity.list != null) {
			activity.introduceAdapter = activity.new IntroduceAdapter(activity.list);
			activity.listView.setAdapter(activity.introduceAdapter);
		}
	}
}
