package com.talretor.hb.app.bean;

import java.io.Serializable;

/**
 * What a share shows: title, summary, link and image. Passed to the web view and share screens as
 * the "shareObj" extra.
 */
public class ShareInfo implements Serializable {
	private String title;
	private String actTitle;
	private String summary;
	private String url;
	private String imageUrl;
	private String icon;
	private String ringtone;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getActTitle() {
		return actTitle;
	}

	public void setActTitle(String actTitle) {
		this.actTitle = actTitle;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setContent(String content) {
		setSummary(content);
	}

	public String getUrl() {
		return url;
	}

	public String getTargetUrl() {
		return getUrl();
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setImage(String image) {
		setImageUrl(image);
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setRingtone(String ringtone) {
		this.ringtone = ringtone;
	}
}
