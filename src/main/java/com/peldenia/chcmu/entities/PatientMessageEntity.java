/*
 * Groups message items for one patient view into separate lists of PatientMessageItemEntity, one
 * per category, plus a currenttime string. All eleven list fields start null. Each accessor hands
 * back or stores the caller's list reference directly, with no copying and no null replacement, so
 * a caller that reads a list must handle null, and changes made through a returned list are seen
 * by this object.
 */
package com.peldenia.chcmu.entities;

import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;

import java.util.List;

public class PatientMessageEntity {

	/**
	 * No list has an initializer, so a category that was never set reads back as null rather than
	 * as an empty list.
	 */
	private List<PatientMessageItemEntity> oncalllist;
	private List<PatientMessageItemEntity> reservationcalllist;
	private List<PatientMessageItemEntity> teamlist;
	private List<PatientMessageItemEntity> guidancelist;
	private List<PatientMessageItemEntity> phonelist;
	private List<PatientMessageItemEntity> vediolist;
	private List<PatientMessageItemEntity> rlphonelist;
	private List<PatientMessageItemEntity> onlinecliniclist;
	private List<PatientMessageItemEntity> sogouList;//随访
	private List<PatientMessageItemEntity> consultationList;//会诊

	/**
	 * Returns the stored reference itself; for example, adding an item to the returned list
	 * changes oncalllist in this object.
	 */
	public List<PatientMessageItemEntity> getOncalllist() {
		return oncalllist;
	}

	public void setOncalllist(List<PatientMessageItemEntity> oncalllist) {
		this.oncalllist = oncalllist;
	}

	public List<PatientMessageItemEntity> getReservationcalllist() {
		return reservationcalllist;
	}

	public void setReservationcalllist(List<PatientMessageItemEntity> reservationcalllist) {
		this.reservationcalllist = reservationcalllist;
	}

	public List<PatientMessageItemEntity> getTeamlist() {
		return teamlist;
	}

	public void setTeamlist(List<PatientMessageItemEntity> teamlist) {
		this.teamlist = teamlist;
	}

	/**
	 * Declared among the accessors but kept as a plain String; nothing here parses it into a date
	 * or time.
	 */
	private String currenttime;

	public String getCurrenttime() {
		return currenttime;
	}

	public void setCurrenttime(String currenttime) {
		this.currenttime = currenttime;
	}

	/**
	 * speciallist is the eleventh list, declared apart from the others, and follows the same
	 * null-until-set rule.
	 */
	private List<PatientMessageItemEntity> speciallist;

	public List<PatientMessageItemEntity> getSpeciallist() {
		return speciallist;
	}

	public void setSpeciallist(List<PatientMessageItemEntity> speciallist) {
		this.speciallist = speciallist;
	}

	public List<PatientMessageItemEntity> getGuidancelist() {
		return guidancelist;
	}

	public void setGuidancelist(List<PatientMessageItemEntity> guidancelist) {
		this.guidancelist = guidancelist;
	}

	public List<PatientMessageItemEntity> getPhonelist() {
		return phonelist;
	}

	public void setPhonelist(List<PatientMessageItemEntity> phonelist) {
		this.phonelist = phonelist;
	}

	public List<PatientMessageItemEntity> getVediolist() {
		return vediolist;
	}

	public void setVediolist(List<PatientMessageItemEntity> vediolist) {
		this.vediolist = vediolist;
	}

	public List<PatientMessageItemEntity> getRlphonelist() {
		return rlphonelist;
	}

	public void setRlphonelist(List<PatientMessageItemEntity> rlphonelist) {
		this.rlphonelist = rlphonelist;
	}

	public List<PatientMessageItemEntity> getOnlinecliniclist() {
		return onlinecliniclist;
	}

	public void setOnlinecliniclist(
			List<PatientMessageItemEntity> onlinecliniclist) {
		this.onlinecliniclist = onlinecliniclist;
	}

	public List<PatientMessageItemEntity> getSogouList() {
		return sogouList;
	}

	public void setSogouList(List<PatientMessageItemEntity> sogouList) {
		this.sogouList = sogouList;
	}

	public List<PatientMessageItemEntity> getConsultationList() {
		return consultationList;
	}

	public void setConsultationList(List<PatientMessageItemEntity> consultationList) {
		this.consultationList = consultationList;
	}
}
