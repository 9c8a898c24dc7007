/*
 * A Gson TypeToken subclass whose getType() yields ArrayList<TeamAndGroupPatient> for parsing a
 * patient list; it also holds a PatientIntroTeamAndGroupActivity reference.
 */
package com.peldenia.chcmu.pages.patient;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.intro.TeamAndGroupPatient;

import java.util.ArrayList;

/**
 * 团队分组信息列表类型反射获取内部类
 */
class TeamAndGroupPatientListType extends TypeToken<ArrayList<TeamAndGroupPatient>> {
	/*
	 * 外部类引用
	 */
	final PatientIntroTeamAndGroupActivity teamAndGroupActivity;

	TeamAndGroupPatientListType(PatientIntroTeamAndGroupActivity teamAndGroupActivity) {
		this.teamAndGroupActivity = teamAndGroupActivity;
	}
}
