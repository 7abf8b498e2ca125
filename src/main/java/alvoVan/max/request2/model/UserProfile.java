/*
 * Serializable data holder for one offer or payment entry, kept as plain fields with getters and
 * setters and no parsing, defaults or validation.
 */
package alvoVan.max.request2.model;

import java.io.Serializable;

/**
 * One recharge offer (PayTask2) or payment method (HBFillListApp2).
 */
public class UserProfile implements Serializable {

	/* 充值金额（方式条目为其文字） */
	private String value;
	/* 标题 */
	private String title;
	/* 图标资源 */
	private int icon;
	/* 是否显示New */
	private boolean isNew;
	/* 金额按钮颜色，如 #FF8800 */
	private String color;
	/* 活动开始日期 */
	private String startDate;
	/* 活动结束日期 */
	private String endDate;
	/* 充值商品id (fnid) */
	private String id;

	public String getTitle() {
		return title;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Written by setNew and read by isNew, the bean-style pair for a boolean flag.
	 */
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isNew() {
		return isNew;
	}

	public String getValue() {
		return value;
	}

	/**
	 * The color text is stored unchecked and returned as given.
	 */
	public void setColor(String color) {
		this.color = color;
	}

	public int getIcon() {
		return icon;
	}

	/**
	 * Start and end dates are stored as given strings; nothing here parses them, compares them or
	 * checks their order.
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getColor() {
		return color;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getId() {
		return id;
	}

}
