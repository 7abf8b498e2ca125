package com.talretor.hb.app.bean;

/**
 * A web app of the "discover" screen, read from the cached app list: its names, icon, address and
 * the event id its clicks are reported under.
 */
public class AppInfo {
	private String actionId;
	private String mainTitle;
	private String title;
	private String icon;
	private String urlAddress;
	private String version;
	private int iconRes;

	/** The action id is also the id its clicks are reported under. */
	public String getEventId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	/** The main title is the name shown. */
	public String getName() {
		return mainTitle;
	}

	public void setName(String name) {
		this.mainTitle = name;
	}

	public void setMainTitle(String mainTitle) {
		setName(mainTitle);
	}

	/** The title is the line shown under the name. */
	public String getDescription() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIconUrl() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrl() {
		return urlAddress;
	}

	public void setUrlAddress(String urlAddress) {
		this.urlAddress = urlAddress;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/** A bundled icon, or 0 when the icon is loaded from getIconUrl. */
	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}
}
