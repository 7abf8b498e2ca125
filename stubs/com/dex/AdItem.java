// Stand-in for the com.dex plug-in SDK's AdItem bean (one plug-in of the plug-in list), called members only.
package com.dex;

public class AdItem {
	private String id;
	private String name;
	private String mainName;
	private String packageName;
	private String version;
	private String description;
	private String downloadUrl;
	private String iconUrl;
	private String district;
	private String appType;
	private long expireDate;
	private int iconRes;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** The plug-in's display name. */
	public String getTitle() {
		return name;
	}

	public String getName() {
		return name;
	}

	/** How the plug-in opens: "1" a dex plug-in, "2" a component by class name (attribute app_type). */
	public String getType() {
		return appType;
	}

	/** Shown when the plug-in cannot be opened: its description. */
	public String getErrorMessage() {
		return description;
	}

	public String getImageUrl() {
		return iconUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The plug-in's entry class (its main name). */
	public String getClassName() {
		return mainName;
	}

	public void setMainName(String mainName) {
		this.mainName = mainName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public long getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(long expireDate) {
		this.expireDate = expireDate;
	}

	/** A bundled icon resource; 0 for plug-ins from the server. */
	public int getIconRes() {
		return iconRes;
	}
}
