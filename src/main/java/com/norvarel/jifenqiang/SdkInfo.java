package com.norvarel.jifenqiang;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvarel.jifenqiang.bean.AppDetail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 应用墙的设置（"mMessage"：sid、aky、acc，广告服务器地址 server）和对广告服务器的请求。
 */
public class SdkInfo {
	private static SdkInfo instance;

	public static synchronized SdkInfo getInstance() {
		if (instance == null) {
			instance = new SdkInfo();
		}
		return instance;
	}

	static SharedPreferences settings(Context context) {
		return context.getSharedPreferences("mMessage", 0);
	}

	public String getSdkId(Context context) {
		return settings(context).getString("sid", null);
	}

	/** 广告服务器地址：设置里的 server，否则资源 appwall_server。 */
	public String getServer(Context context) {
		String server = settings(context).getString("server", null);
		if (server == null) {
			server = context.getString(context.getResources().getIdentifier("appwall_server", "string", context.getPackageName()));
		}
		return server;
	}

	/** GET path，带 sid、aky、acc 和成对给出的参数，返回应答文本。 */
	public static String request(Context context, String path, Object... params) throws IOException {
		SharedPreferences p = settings(context);
		StringBuilder url = new StringBuilder(getInstance().getServer(context)).append('/').append(path)
				.append("?sid=").append(encode(p.getString("sid", ""))).append("&aky=").append(encode(p.getString("aky", "")))
				.append("&acc=").append(encode(p.getString("acc", "")));
		for (int i = 0; i + 1 < params.length; i += 2) {
			url.append('&').append(params[i]).append('=').append(encode(params[i + 1] == null ? "" : params[i + 1].toString()));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(15000);
		try {
			if (conn.getResponseCode() != 200) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/** 上报一次点击（download/install/run），带广告参数。 */
	public static String report(Context context, AppDetail ad, String action) throws IOException {
		return request(context, "report", "action", action, "softId", ad.softId, "adType", ad.adType, "adZone", ad.adZone,
				"currId", ad.currId, "adData", ad.adData, "adExtra", ad.adExtra);
	}

	private static String encode(String s) throws IOException {
		return URLEncoder.encode(s, "UTF-8");
	}
}
