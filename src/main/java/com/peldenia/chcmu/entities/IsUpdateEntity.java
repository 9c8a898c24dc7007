/*
 * Holds the reply of a version check: new and inner version strings, change log, download URL, a
 * forced flag and guiddate. All six are plain Strings, forced included, so callers compare its
 * text rather than test a boolean.
 */
package com.peldenia.chcmu.entities;

public class IsUpdateEntity {
	
	/** 新版本版本号 */
	private String version;
	/** 内部版本号 */
	private String innerversion;
	/** 更改日志 */
	private String changelog;
	/** 下载URL */
	private String versionurl;
	/** 是否立即强制更新 */
	private String forced;
	private String guiddate;

	public String getInnerversion() {
		return innerversion;
	}

	public void setInnerversion(String innerversion) {
		this.innerversion = innerversion;
	}

	public String getChangelog() {
		return changelog;
	}

	public void setChangelog(String changelog) {
		this.changelog = changelog;
	}

	public String getVersionurl() {
		return versionurl;
	}

	public void setVersionurl(String versionurl) {
		this.versionurl = versionurl;
	}

	public String getForced() {
		return forced;
	}

	public void setForced(String forced) {
		this.forced = forced;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getGuiddate() {
		return guiddate;
	}

	public void setGuiddate(String guiddate) {
		this.guiddate = guiddate;
	}

	/**
	 * Lists five of the six fields; innerversion is left out of the returned text.
	 */
	@Override
	public String toString() {
		return "IsUpdateEntity{" +
				"changelog='" + changelog + '\'' +
				", versionurl='" + versionurl + '\'' +
				", forced='" + forced + '\'' +
				", version='" + version + '\'' +
				", guiddate='" + guiddate + '\'' +
				'}';
	}
}
