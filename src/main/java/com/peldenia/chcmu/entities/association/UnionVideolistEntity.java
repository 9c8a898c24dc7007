/*
 * Plain holder for one broadcast video's attributes. Duration, view count, price, status and
 * creation time are all stored as strings, with one getter and setter per field and no validation
 * or conversion.
 */
package com.peldenia.chcmu.entities.association;

public class UnionVideolistEntity {
	private String videoid;  //视频ID
	private String videoname; //视频名称
	private String coverimgurl; //封面URL
	private String videotime; //视频长度
	/**
	 * Kept as text, so it must be parsed before arithmetic or sorting; a string sort puts "10"
	 * before "9".
	 */
	private String watchnum;//观看人次
	/**
	 * Stored and returned exactly as set, with no checked set of values.
	 */
	private String type;
	private String price; //价格
	private String videourl; //视频链接
	private String createtime;//创建时间
	private String videostatus;//视频状态
	private String showtype;

	public String getVideostatus() {
		return videostatus;
	}

	public void setVideostatus(String videostatus) {
		this.videostatus = videostatus;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * No format check is made; null or empty text is stored as given.
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	public String getVideoname() {
		return videoname;
	}

	public void setVideoname(String videoname) {
		this.videoname = videoname;
	}

	public String getWatchnum() {
		return watchnum;
	}

	public void setWatchnum(String watchnum) {
		this.watchnum = watchnum;
	}

	public String getVideotime() {
		return videotime;
	}

	public void setVideotime(String videotime) {
		this.videotime = videotime;
	}

	public String getVideoid() {
		return videoid;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public String getShowtype() {
		return showtype;
	}

	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCoverimgurl() {
		return coverimgurl;
	}

	public void setCoverimgurl(String coverimgurl) {
		this.coverimgurl = coverimgurl;
	}
}
