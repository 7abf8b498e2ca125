package com.meltezo.game.controller.download;

/**
 * Told of a download's progress on the UI thread, by package name.
 */
public interface DownloadListener {
	void onDownloadComplete(String packageName);

	void onDownloadError(String packageName, int error);

	void onDownloadStateChange(String packageName, int state);

	void onProgressUpdate(String packageName, long totalSize, long downloadedSize);
}
