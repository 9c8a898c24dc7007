/*
 * Plain mutable data holder for one video's statistics: an id, a watch time in seconds, a spacing
 * value and a list of integer counts. Each field has a getter and setter, and toString prints all
 * four.
 */
package com.norrivia.live.ui.chcmu.service;

import java.util.List;

public class VideoStatistic {
	
	private String videoid;
	private int watchsecond;
	private int spacing;
	private List<Integer> count;
	
	public String getVideoid() {
		return videoid;
	}
	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}
	public int getWatchsecond() {
		return watchsecond;
	}
	public void setWatchsecond(int watchsecond) {
		this.watchsecond = watchsecond;
	}
	public int getSpacing() {
		return spacing;
	}
	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}
	public List<Integer> getCount() {
		return count;
	}
	/**
	 * The count list's setter is named setCounttime, and toString labels the same list
	 * "counttime", so both names refer to the field returned by getCount.
	 */
	public void setCounttime(List<Integer> count) {
		this.count = count;
	}
	@Override
	public String toString() {
		return "VideoStatistic{" +
				"videoid='" + videoid + '\'' +
				", watchsecond=" + watchsecond +
				", spacing=" + spacing +
				", counttime=" + count +
				'}';
	}
}
