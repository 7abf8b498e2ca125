package com.talretor.hb.app.util;

import android.os.Environment;

import alvoVan.max.net.state.CodecConfig;
import alvoVan.max.db.model.AppConfig;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Posts log files from the handbb directory on external storage as multipart form data, one
 * request per file.
 */
public class LogUploader {

	/**
	 * Built when the instance is created, so the device token is read only once per uploader.
	 */
	private String uploadUrl = CodecConfig.serverUrl + "/file/do?si=2&cd=0001&brand=0&account=" + AppConfig.getDeviceToken();
	String dirPath = "/handbb/";

	@SuppressWarnings("deprecation")
	void uploadFiles(ArrayList<File> files) {
		String newName = "";
		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "*****";
		
		int i=0;
		HttpURLConnection con = null;
		DataOutputStream ds = null;
		FileInputStream fStream = null;
		InputStream is = null;
		// One exception ends the loop, so files after a failing one are not sent in this call.
		try {
			for (i = 0; i < files.size(); i++) {
				File file = files.get(i);
				
				String fileName = file.getName();
				// A crash log gets a name whose second field is -1, e.g. token_-1_timestamp, so it
				// is sent as type -1.
				if (fileName.contains("Crash")) 
					newName = AppConfig.getDeviceToken() + "_-1_" +LogUtil.getTimeStamp();
				else 
					newName = fileName;
				
				// The log type is the second underscore-separated field of the name. A name
				// without an underscore throws here, which ends the batch.
				String type = newName.split("_")[1];

				URL uploadFileUrl = new URL(uploadUrl + "&fileType=" + type);
				con = (HttpURLConnection) uploadFileUrl
						.openConnection();
				con.setDoInput(true);
				con.setDoOutput(true);
				con.setUseCaches(false);
				con.setConnectTimeout(6000);
				con.setRequestMethod("POST");

				con.setRequestProperty("Connection", "Keep-Alive");
				con.setRequestProperty("Charset", "UTF-8");
				con.setRequestProperty("Content-Type",
						"multipart/form-data;boundary=" + boundary);

				ds = new DataOutputStream(
						con.getOutputStream());
				ds.writeBytes(twoHyphens + boundary + end);
				ds.writeBytes("Content-Disposition: form-data; "
						+ "name=\"file1\";filename=\"" + newName + "\"" + end);
				ds.writeBytes(end);

				fStream = new FileInputStream(file);

				int bufferSize = 1024;
				byte[] buffer = new byte[bufferSize];
				int length = -1;

				while ((length = fStream.read(buffer)) != -1) {
					ds.write(buffer, 0, length);
				}
				ds.writeBytes(end);
				// Two hyphens after the boundary mark the end of the multipart body.
				ds.writeBytes(twoHyphens + boundary + twoHyphens + end);

				fStream.close();
				ds.flush();
				LogUtil.debug("cmd[" + i + "]:request----->", "send---"
						+ newName + "----->complete");

				is = con.getInputStream();
				StringBuffer res = new StringBuffer();
				int ch;
				while ((ch = is.read()) != -1) {
					res.append((char) ch);
				}
				// Each response byte was stored as one char, so re-encoding as ISO-8859-1 gives
				// back the raw bytes, which are then read as UTF-8.
				String content = new String(res.toString().trim()
						.getBytes("ISO-8859-1"), "UTF-8");
				LogUtil.debug("cmd[" + i + "]:response----->", content);
				ds.close();
				is.close();
				con.disconnect();

				// Only a reply containing the success text deletes the local file; otherwise it
				// stays for a later upload.
				if (content.contains("上传成功")) {
					file.delete();
				}
			}
		} catch (Exception e) {
			LogUtil.debug("cmd[" + i + "]:response:error--->", "" + e.toString());
		} finally {
			closeQuietly(fStream);
			closeQuietly(ds);
			closeQuietly(is);
			if (con != null)
				con.disconnect();
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (Exception e) {
		}
	}

	/**
	 * True only for the four listed operation codes.
	 */
	public static boolean isKnownCode(int operationCode) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		list.add(4544);
		list.add(4816);
		list.add(5760);
		list.add(5728);
		if (list.contains(operationCode))
			return true;
		else
			return false;
	}

	// 判断手机是否有SD卡
	public boolean isSdCardMounted() {
		String status = Environment.getExternalStorageState();
		return status.equals(Environment.MEDIA_MOUNTED);
	}

	// 根据日志类型得到相应的文件
	public ArrayList<File> getFilesByType(int type) {
		ArrayList<File> fileNames = new ArrayList<File>();

		if (isSdCardMounted()) {
			String path = Environment.getExternalStorageDirectory().getPath()
					+ dirPath;
			File dir = new File(path);
			File[] files = dir.listFiles();
			// listFiles gives null when the directory is missing; the result is then an empty
			// list.
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					File file = files[i];
					if (file.isFile()) {
						String fileName = file.getName();
						String[] names = fileName.split("_");
						// Needs exactly three underscore-separated parts with the type in the
						// middle, e.g. type 3 matches "a_3_b" but not "a_3".
						if (names.length == 3 && names[1].equals(type + "")) {
							fileNames.add(file);
						}
					}
				}
			}
		}

		return fileNames;
	}

	/*
	 * 日志上传 type 为-1上传Crash.txt 其它按类型上传对应文件
	 */
	public void upload(int type) {
		if (!isSdCardMounted())
			return;

		// Both branches upload on a new thread, so the caller never waits on the network.
		if (type == -1) {
			String uploadFileName = Environment.getExternalStorageDirectory()
					.getPath() + dirPath + "Crash.txt";
			File uploadFile = new File(uploadFileName);
			if (uploadFile.exists()) {
				ArrayList<File> files = new ArrayList<File>();
				files.add(uploadFile);
				LogUploadTask uploadTask = new LogUploadTask(this, files);
				new Thread(uploadTask).start();
			}
		} else {
			LogTypeUploadTask uploadTask = new LogTypeUploadTask(this, type);
			new Thread(uploadTask).start();
		}
	}

}
