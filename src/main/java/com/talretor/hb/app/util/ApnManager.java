package com.talretor.hb.app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;


import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Switches mobile data to a cmwap APN and checks it in the background. It later restores cmnet.
 * The outcome goes to the given handler.
 */
public class ApnManager {
	public static final Uri PREFER_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");

	public static final Uri APN_URI = Uri.parse("content://telephony/carriers");

	private int apnId = -1;
	private Runnable checkTask = new ApnCheckTask(this);
	Handler handler;
	String url;
	private Context context;
	private String originalApn;
	String phoneNumber;

	public ApnManager(Context ctx, Handler h, String url) {
		context = ctx;
		handler = h;
		this.url = url;
	}

	/**
	 * The row written through the preferapn URI selects the preferred APN. Failures are only
	 * printed.
	 */
	static public void setApnId(Context context, int id) {
		try {
			ContentResolver resolver = context.getContentResolver();
			ContentValues values = new ContentValues();
			values.put("apn_id", id);
			resolver.update(PREFER_APN_URI, values, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shifts each ASCII digit down by one with 0 wrapping to 9, e.g. "190" becomes "089". It
	 * changes the array in place and leaves other bytes as they are.
	 */
	byte[] decodeDigits(byte[] a) {
		for (int i = 0; i < a.length; i++) {
			if (a[i] >= '0' && a[i] <= '9') {
				if (a[i] == '0') {
					a[i] = '9';
				} else {
					a[i]--;
				}
			}
		}

		return a;
	}

	public static String fetchUrlContent(String url) {
		String srcStr = url.replace("http://", "");
		String newStr = srcStr.substring(srcStr.indexOf("/"));
		String host = srcStr.substring(0, srcStr.indexOf("/"));
		url = "http://10.0.0.172:80" + newStr;

		BufferedReader reader = null;
		StringBuffer sb = null;
		try {
			URL ourl = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) ourl
					.openConnection();
			connection = (HttpURLConnection) ourl.openConnection();
			connection.setRequestProperty("X-Online-Host", host);
			connection.setDoInput(true);
			connection.connect();
			// Set before getInputStream, so it still bounds the response read.
			connection.setReadTimeout(8000);
			reader = new BufferedReader(new InputStreamReader(connection.getInputStream(),
					"utf-8"));

			sb = new StringBuffer();
			String line = "";
			while ((line = reader.readLine()) != null) {
				// Every line, the last included, ends with a newline.
				sb.append(line + "\n");
			}

		} catch (Exception e) {
			e.printStackTrace();
			sb = null;
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Null on any failure.
		return (sb == null ? null : sb.toString());
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * On Wi-Fi, "wifi" is recorded instead of the APN name.
	 */
	public void setOriginalApn(String apn) {
		if (NetworkUtil.isWifi()) {
			originalApn = "wifi";
		} else
			originalApn = apn;

	}

	public String getCurrentApnExtraInfo() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// Callers compare this extra info of the mobile network with "cmwap".
		return netInfo == null ? null : netInfo.getExtraInfo();
	}

	public void enableCmwap() {
		String currentApn = getCurrentApnExtraInfo();
		setOriginalApn(currentApn);

		// Insert only when not already on cmwap; the check task runs either way.
		if (!"cmwap".equals(currentApn)) {
			insertCmwapApn();
		}
		new Thread(checkTask).start();
	}

	public void insertCmwapApn() {
		try {
			Cursor c = null;
			// For China Mobile SIM cards, add a CMWAP APN and make it the preferred one
			TelephonyManager iPhoneManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String NumericOfSIM = iPhoneManager.getSimOperator();
			// mcc is the first three digits and mnc the rest, e.g. 46002 gives 460 and 02.
			if (NumericOfSIM.length() == 5
					&& (NumericOfSIM.equals("46000") || (NumericOfSIM
							.equals("46002")))) {
				ContentResolver resolver = context.getContentResolver();
				ContentValues values = new ContentValues();
				values.put("name", "中国移动连接互联网");
				values.put("apn", "cmwap");
				values.put("type", "default,supl,dun,hipri");
				values.put("numeric", NumericOfSIM);
				values.put("mcc", NumericOfSIM.substring(0, 3));
				values.put("mnc",
						NumericOfSIM.substring(3, NumericOfSIM.length()));
				values.put("proxy", "10.0.0.172");
				values.put("port", "80");
				values.put("mmsproxy", "");
				values.put("mmsport", "");
				values.put("user", "");
				values.put("server", "");
				values.put("password", "");
				values.put("mmsc", "");

				// 插入apn并读取其id
				try {
					Uri uri = resolver.insert(APN_URI, values);
					if (uri != null) {
						c = resolver.query(uri, null, null, null, null);
						int columnIndex = c.getColumnIndex("_id");
						c.moveToFirst();
						apnId = c.getShort(columnIndex);
					}

				} catch (SQLException e) {
					Log.d("insert apn err", e.getMessage());
				}
				if (c != null)
					c.close();
				// apnId stays -1 when the insert or query fails, and -1 is then written as the
				// preferred id.
				setApnId(context, apnId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes only the APN inserted by this instance; with apnId -1 nothing is deleted.
	 */
	public void deleteApn() {
		try {
			if (apnId != -1)
				context.getContentResolver().delete(APN_URI, "_id = " + apnId,
						null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always restores cmnet; originalApn is only logged.
	 */
	public void revertApn() {
		ChatOpener.setDefaultApn(context.getContentResolver(), "cmnet");
		LogUtil.info("revertAPN, orginal is: " + originalApn);

		deleteApn();
	}
}
