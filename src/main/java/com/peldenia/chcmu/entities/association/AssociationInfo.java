/*
 * Holds one association's attributes as strings plus an int membership flag, each behind a getter
 * and setter. A static helper copies part of these fields into a TeamItem.
 */
package com.peldenia.chcmu.entities.association;

import com.peldenia.chcmu.entities.team.TeamItem;

public class AssociationInfo {

	/**
	 * Two flag values, 1 and 0; ismember is an int that defaults to 0, so it equals NOT_IN_TEAM
	 * until set.
	 */
	public static final int IN_TEAM = 1;
	public static final int NOT_IN_TEAM = 0;

	private String rid;
	private String pname;
	private String type;
	private String desc;
	/**
	 * All price fields are strings, so any numeric comparison must parse them first; a text
	 * comparison would rank "9" above "10".
	 */
	private String price;
	private String background;
	private String circlechaturl;
	private String followupurl;
	private String summaryurl;
	private String noticeurl;
	private String hospitalid;
	/**
	 * Stored as text rather than a boolean, so callers must compare its string value.
	 */
	private String iscreator;
	private String deptid;
	private int ismember;  //是否加入
	private String minprice;
	private String maxprice;
	private String actualprice;
	private String teamname;

	public String getMaxprice() {
		return maxprice;
	}

	public void setMaxprice(String maxprice) {
		this.maxprice = maxprice;
	}

	public String getIscreator() {
		return iscreator;
	}

	public void setIscreator(String iscreator) {
		this.iscreator = iscreator;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getDeptid() {
		return deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getIsmember() {
		return ismember;
	}

	public void setIsmember(int ismember) {
		this.ismember = ismember;
	}
	public String getMinprice() {
		return minprice;
	}
	public void setMinprice(String minprice) {
		this.minprice = minprice;
	}
	public String getHospitalid() {
		return hospitalid;
	}
	public void setHospitalid(String hospitalid) {
		this.hospitalid = hospitalid;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getBackground() {
		return background;
	}
	public void setBackground(String background) {
		this.background = background;
	}
	public String getActualprice() {
		return actualprice;
	}
	public void setActualprice(String actualprice) {
		this.actualprice = actualprice;
	}
	public String getNoticeurl() {
		return noticeurl;
	}
	public void setNoticeurl(String noticeurl) {
		this.noticeurl = noticeurl;
	}
	public String getTeamname() {
		return teamname;
	}
	public void setTeamname(String teamname) {
		this.teamname = teamname;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getSummaryurl() {
		return summaryurl;
	}
	public void setSummaryurl(String summaryurl) {
		this.summaryurl = summaryurl;
	}
	public String getCirclechaturl() {
		return circlechaturl;
	}
	public void setCirclechaturl(String circlechaturl) {
		this.circlechaturl = circlechaturl;
	}
	public String getFollowupurl() {
		return followupurl;
	}
	public void setFollowupurl(String followupurl) {
		this.followupurl = followupurl;
	}

	/**
	 * Copies ten fields into a new TeamItem. hospitalid, deptid, ismember, actualprice and the
	 * four url fields are not carried over. A null argument throws NullPointerException at the
	 * first getter call.
	 */
	public static TeamItem corvertToTeam(AssociationInfo associationInfo) {
		TeamItem team = new TeamItem();
		team.setRid(associationInfo.getRid());
		team.setTeamname(associationInfo.getTeamname());
		team.setType(associationInfo.getType());
		team.setPname(associationInfo.getPname());
		team.setPrice(associationInfo.getPrice());
		team.setMinprice(associationInfo.getMinprice());
		team.setMaxprice(associationInfo.getMaxprice());
		team.setIscreator(associationInfo.getIscreator());
		team.setDesc(associationInfo.getDesc());
		team.setBackground(associationInfo.getBackground());
		return team;
	}
}
