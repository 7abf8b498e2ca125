package com.norvarel.jifenqiang.bean;

/**
 * 上报点击、下载、安装时带给广告服务器的广告参数。
 */
public class AppDetail {
	public int adType, softId, currId, adZone;
	public String adData, adExtra;
}
