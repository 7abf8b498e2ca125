package com.talretor.hb.app.util;

import alvoVan.max.AssetReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

public class ConfigReader {
	
	public static String getConfigValue(String file,String key) {
		String value = null;
		Properties props = loadProperties("/sdcard/TestCongfig.txt");
		ArrayList<String> keyList = null;
		if (props != null) {
			value = props.getProperty("KEY");
			LogUtil.log("-----","" + key);
			keyList = parseKeyList(props);
		} 

		if (value != null && value.equals("ture")) {
			if (keyList.contains(key)) {
				return props.getProperty(key);
			}
		} 
		return AssetReader.readAssetProperty(file,key);
	}

	private static ArrayList<String> parseKeyList(Properties props) {
		String keyString = props.getProperty("KEYS");
		ArrayList<String> keyList = new ArrayList<String>();
		if (keyString == null) {
			return keyList;
		}
		String[] array = keyString.split(",");
		for (String key : array) {
			if (!keyList.contains(key)) {
				keyList.add(key);
			}
		}

		return keyList;
	}

	private static Properties loadProperties(String filePath) {
		File file = null;
		Properties props = new Properties();
		try {
			file = new File(filePath);
			if (file.exists()) {
				InputStream in = new FileInputStream(filePath);
				try {
					props.load(in);
				} finally {
					in.close();
				}
			} else {
				props = null;
			}
		} catch (Exception e) {
			props = null;
			e.printStackTrace();
		}
		return props;
	}
}
