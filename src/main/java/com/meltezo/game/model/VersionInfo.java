package com.meltezo.game.model;

import java.io.Serializable;

/**
 * A newer version of the module offered by the game server.
 */
public class VersionInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private final int version;
	private final int updateType;
	private final String downloadUrl;
	private final String description;

	public VersionInfo(int version, int updateType, String downloadUrl, String description) {
		this.version = version;
		this.updateType = updateType;
		this.downloadUrl = downloadUrl;
		this.description = description;
	}

	public int getVersion() {
		return version;
	}

	/** 0 = optional, otherwise forced. */
	public int getUpdateType() {
		return updateType;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getDescription() {
		return description;
	}
}
