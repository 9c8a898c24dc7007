/*
 * Loads the patient list for PatientIntroTeamAndGroupActivity, with the loading view shown from
 * onStart to onFinish. On code "000" the list is stored on the activity, each patient gets a first
 * letter and a pinyin key from PinyinFormatter, and showPatients displays the list. Other codes
 * show the server message as a toast, and a network failure shows a fixed toast text.
 */
package com.peldenia.chcmu.pages.patient;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.intro.TeamAndGroupPatient;
import com.peldenia.chcmu.utils.PinyinFormatter;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.ArrayList;

class TeamAndGroupLoadHandler extends HttpResponseHandler<ResponseParams<ArrayList<TeamAndGroupPatient>>> {
	/*
	 * 外部类
	 */
	final PatientIntroTeamAndGroupActivity teamAndGroupActivity;

	TeamAndGroupLoadHandler(PatientIntroTeamAndGroupActivity teamAndGroupActivity) {
		this.teamAndGroupActivity = teamAndGroupActivity;
	}

	@Override
	public void onStart() {
		super.onStart();
		teamAndGroupActivity.showLoadingView();
	}

	@Override
	public void onSuccess(ResponseParams<ArrayList<TeamAndGroupPatient>> responseParams) {
		super.onSuccess(responseParams);
		if (responseParams != null && "000".equals(responseParams.getCode())) {
			teamAndGroupActivity.patientList = responseParams.getObj();
			// A "000" reply with a null list leaves patientList null and shows nothing.
			if (teamAndGroupActivity.patientList != null) {
				for (TeamAndGroupPatient temp : teamAndGroupActivity.patientList) {
					// The name is upper-cased before conversion, and the result is upper-cased
					// again below.
					String str_temp = PinyinFormatter.getInstance().toPinyin(temp.getName().toUpperCase().toString());
					// A name that converts to nothing gets first char "#" and pinyin "~~". A
					// one-letter result is doubled, so "A" becomes "AA", while longer results are
					// only upper-cased.
					if (str_temp.length() == 0) {
						temp.setFirstChar("#");
						temp.setPinYin("~~");
					} else {
						temp.setFirstChar(String.valueOf(str_temp.charAt(0)).toUpperCase());
						if (str_temp.length() == 1)
							temp.setPinYin(str_temp.toUpperCase() + str_temp.toUpperCase());
						else
							temp.setPinYin(str_temp.toUpperCase());
					}
				}
				teamAndGroupActivity.showPatients(teamAndGroupActivity.patientList);
			}
		} else {
			Toast toast = Toast.makeText(teamAndGroupActivity, responseParams.getMsg(), Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		}
	}

	@Override
	public void onFailure(VolleyError error) {
		super.onFailure(error);
		Toast toast = Toast.makeText(teamAndGroupActivity, "数据获取失败", Toast.LENGTH_SHORT);
		if (!(toast instanceof Toast)) {
			toast.show();
		} else {
			VdsAgent.showToast(toast);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		teamAndGroupActivity.hideLoadingView();
	}
}
