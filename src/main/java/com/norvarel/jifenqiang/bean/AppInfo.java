package com.norvarel.jifenqiang.bean;

import java.io.Serializable;

/**
 * 应用墙的一条应用记录。列表、详情、下载和返利都用它；同一数据的几个名字
 * (id/softId/appId, name/appName, unit/rebateUnit, taskState/status, active/signState,
 * downloadType/openType, firstRebates/secondStep, secondRebates/thirdStep) 由解析时一起赋值。
 */
public class AppInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id, softId, appId;
	public int adType, adZone, currId;
	public int state, downloadState;
	public int downloadType, openType;
	public int taskState, status;
	public int finishedState, finishedSteps, stepType;
	public int active, signState;
	public int continuousFlag, firstStepMinutes;
	public boolean completedFlag;
	public String packageName, name, appName, brief, iconUrl, unit, rebateUnit, rebate;
	public String adData, adExtra;
	public String type, size, howTo, description, captures, downloadUrl, fileName, firstStepTime, message;
	public String[] firstRebates, secondRebates;
	/** [天数, 返利, 分钟, 完成时间] */
	public String[] secondStep, thirdStep, fourthStep;

	public String getRebate() {
		return rebate;
	}

	public String getRebateText() {
		return rebate;
	}
}
