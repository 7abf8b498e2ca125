package com.talretor.hb.app.bean;

import com.dex.AdItem;

/**
 * One entry of the "discover" screen: either a web app (AppInfo) or a plug-in (isAd), with its
 * sort number.
 */
public class AppEntryTag {
	private int sortNum;
	private AppInfo appInfo;
	private AdItem adItem;
	private boolean ad;

	public int getSortNum() {
		return sortNum;
	}

	public void setSortNum(int sortNum) {
		this.sortNum = sortNum;
	}

	public AppInfo getAppInfo() {
		return appInfo;
	}

	public AppInfo getWebApp() {
		return getAppInfo();
	}

	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}

	public AdItem getAdItem() {
		return adItem;
	}

	public AdItem getPlugin() {
		return getAdItem();
	}

	public void setAdItem(AdItem adItem) {
		this.adItem = adItem;
	}

	public void setPluginInfo(AdItem adItem) {
		setAdItem(adItem);
	}

	/** True for a plug-in entry. */
	public boolean isAd() {
		return ad;
	}

	public boolean isPlugin() {
		return isAd();
	}

	public void setIsAd(boolean ad) {
		this.ad = ad;
	}

	public void setChecked(boolean plugin) {
		setIsAd(plugin);
	}

	public void setEnabled(boolean plugin) {
		setIsAd(plugin);
	}

	public void setSelected(boolean plugin) {
		setIsAd(plugin);
	}
}
