/*
 * Builds files and folders under a storage root chosen once at class load, and reads or writes
 * whole text files. getDir and getFile create missing folders and empty files on demand, and
 * writeFile opens its target through them.
 */
package com.talretor.hb.app.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 文件工具.
 */
public class FileUtil {

	/**
	 * Root path ending in a separator: the external storage directory when it is mounted, else
	 * /sdcard-ext if that exists; otherwise it stays null.
	 */
	private static String baseDir;
	static{
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			FileUtil.baseDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator;
		} else if (new File("/sdcard-ext").exists()) {
			FileUtil.baseDir = "/sdcard-ext" + File.separator;
		}
	}
	/**
	 * 得到一个文件夹.
	 */
	public static File getDir(String dirName) {
		File dir = new File(baseDir + dirName + File.separator);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 得到一个文件.
	 */
	public static File getFile(String dirName, String fileName) {
		getDir(dirName);
		File file = new File(baseDir + dirName + File.separator + fileName);
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 写文件.
	 */
	public static void writeFile(String content, String dirName, String fileName) throws IOException {
		getDir(dirName);
		File file = getFile(dirName, fileName);
		// FileWriter without append mode replaces any earlier content.
		FileWriter fw = new FileWriter(file);
		try {
			fw.write(content);
			fw.flush();
		} finally {
			fw.close();
		}
	}

	/**
	 * Decodes the file as UTF-8 and ends every line, the last included, with \r\n. A missing file
	 * throws FileNotFoundException, while later read errors are printed and the text read so far
	 * is returned.
	 */
	public static String readFile(String path) throws FileNotFoundException {
		FileInputStream fis = new FileInputStream(path);
		StringBuffer sb = new StringBuffer();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(fis, "utf-8"));
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\r\n");
			}
		} catch (Exception e) {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return sb.toString();
	}
}
