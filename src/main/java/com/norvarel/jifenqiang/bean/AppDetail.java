package com.norvarel.jifenqiang.bean;

/**
 * 上报点击、下载、安装时带给广告服务器的广告参数。
 */
public class AppDetail {
	public int adType, softId, currId, adZone;
	public String adData, adExtra;

	/** 一条应用记录的广告参数。 */
	public static AppDetail of(AppInfo app) {
		AppDetail ad = new AppDetail();
		ad.softId = app.softId;
		ad.adType = app.adType;
		ad.adZone = app.adZone;
		ad.currId = app.currId;
		ad.adData = app.adData;
		ad.adExtra = app.adExtra;
		return ad;
	}
}
