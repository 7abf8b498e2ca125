package com.talretor.hb.app.bean;

/**
 * Where the app list and plug-in list fetched from the server are cached (apps.txt, plugins.txt).
 */
public class AppConstants {
	public static final String CACHE_DIR = FileConfig.baseDir + "/cache";
}
