package com.meltezo.game.controller.download;

/**
 * A game download. States: 0 none, 1 downloading, 2 downloaded, 3 paused, 4 installed,
 * 5 installed and played, 7 uninstalled.
 */
public class DownloadTask {
	String appCode;
	String packageName;
	String name;
	String downloadUrl;
	String iconUrl;
	String fileSize;
	Integer state = Integer.valueOf(0);
	Integer reportState = Integer.valueOf(0);
	String activeFlag;
	long totalSize;
	long downloadedSize;

	public Integer getState() {
		return state;
	}

	public Integer getStatus() {
		return getState();
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getAppCode() {
		return appCode;
	}

	public String getGameCd() {
		return getAppCode();
	}

	public String getPackageName() {
		return packageName;
	}

	public String getName() {
		return name;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public int getReportState() {
		return reportState == null ? 0 : reportState.intValue();
	}

	public void setReportState(Integer reportState) {
		this.reportState = reportState;
	}

	public String getActiveFlag() {
		return activeFlag;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}
}
