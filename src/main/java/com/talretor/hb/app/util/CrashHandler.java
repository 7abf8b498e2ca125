package com.talretor.hb.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import alvoVan.max.net.state.CodecConfig;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.connection.SocketConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	Context context;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private Map<String, String> device = new HashMap<String, String>();

	private static final String crashDir = Environment
			.getExternalStorageDirectory() + "/handbb/";

	private static CrashHandler crashHandler = new CrashHandler();

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return crashHandler;
	}

	private String formatTime() {
		java.util.Date dt = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		String time = sdf.format(dt);
		return time;
	}

	private String saveCrashLog(Throwable throwable) {
		StringBuffer buffer = new StringBuffer();
		File dir = new File(crashDir);
		if (!dir.exists() || getCrashFileSizeKb() > 200) {

		
			buffer.append("-----手机信息----" + "\r\n");
			for (Map.Entry<String, String> entry : device.entrySet()) {
				buffer.append(entry.getKey() + "=" + entry.getValue() + "\r\n");
			}
		}
		buffer.append("网络类型：" + getNetworkType());
		buffer.append("手机卡类型：" + CodecConfig.getSimType(context));
		LogUtil.reset();

		Writer writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		pw.append("\r\n\r\n" + "----" + "时间：" + formatTime() + "的异常"
				+ "-----" + "\r\n\r\n");
	
		throwable.printStackTrace(pw);

		throwable.printStackTrace();
		Throwable cause = throwable.getCause();
		pw.append("\r\n");
		while (cause != null) {
			cause.printStackTrace(pw);
			pw.append("\r\n");
			cause = cause.getCause();
		}
		pw.close();
		buffer.append(writer.toString());
		if (isSdCardMounted()) {
			FileOutputStream out;

			try {
				Log.v("NorrisInfo", dir.toString());
				if (!dir.exists()) {
					dir.mkdir();

					out = new FileOutputStream(dir + "/Crash.txt");
					try {
						out.write(buffer.toString().getBytes());
					} finally {
						out.close();
					}

				} else {
					try {
						if (getCrashFileSizeKb() > 200) {
							File file = new File(crashDir + "/Crash.txt");
							file.delete();
							file.createNewFile();
						}

						RandomAccessFile raf = new RandomAccessFile(dir
								+ "/Crash.txt", "rw");
						try {
							raf.seek(raf.length());
							raf.write(buffer.toString().getBytes());
						} finally {
							raf.close();
						}
					} catch (IOException e) {
						System.out.println("文件写入失败--------");
						e.printStackTrace();
					}

				}

				return "Crash.txt";

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private float getCrashFileSizeKb() {

		float filesize = 0;
		try {
			File file = new File(crashDir + "/Crash.txt");
			if (file.exists()) {
				InputStream is = new FileInputStream(file);

				try {
					filesize = is.available() / 1024;
				} finally {
					is.close();
				}

			} else {

				file.createNewFile();

				System.out.println("文件不存在");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return filesize;
	}

	private String getNetworkType() {

		String rest = "未知";
		switch (NetworkUtil.getNetworkType(context)) {
		case 1:
			rest = "wifi";
			break;

		case 2:
			rest = "2G";
			break;

		case 3:
			rest = "3G";
			break;

		case 4:
			rest = "无网络";
			break;

		default:
			break;
		}
		return rest;
	}

	private static synchronized boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public void init(Context context) {
		this.context = context;
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public boolean handleException(Throwable throwable) {
		if (throwable == null)
			return false;

		new ErrorToastThread(this).start();
		collectDeviceInfo(context);
		saveCrashLog(throwable);
		new LogUploader().upload(-1);

		return true;
	}

	public void collectDeviceInfo(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";

				device.put("versionName", versionName);
				device.put("versionCode", versionCode);
				device.put("手机卡类型", String.valueOf(CodecConfig.getSimType(this.context)));
				device.put("网络类型", getNetworkType());
				device.put("账号", AppConfig.getDeviceToken());
				device.put("手机号", AppConfig.getSessionKey());

			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				device.put(field.getName(), field.get("").toString());
				Log.i("NorrisInfo",
						field.getName() + ":" + field.get(""));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else
		{
			// Sleep一会后结束程序
			try {
				SocketConnection.getInstance().setLoggedIn(false);
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}

	}

}
