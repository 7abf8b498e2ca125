package com.talretor.hb.app.bean;

/**
 * Directory of the app's own files, relative to the external storage root (see FileUtil).
 */
public class FileConfig {
	public static final String baseDir = "handbb";
}
