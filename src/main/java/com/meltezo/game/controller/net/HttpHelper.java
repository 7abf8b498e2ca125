package com.meltezo.game.controller.net;

import com.meltezo.game.base.GlobalState;
import com.meltezo.game.base.SoxanConfig;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts a form to the game server (address from SoxanConfig) and reads its JSON answer.
 */
public class HttpHelper {

	public static JSONObject request(String path, List<NameValuePair> params) throws IOException, JSONException {
		List<NameValuePair> all = new ArrayList<NameValuePair>(params);
		all.add(new BasicNameValuePair("deviceId", SoxanConfig.getDeviceId()));
		all.add(new BasicNameValuePair("userId", SoxanConfig.getUserId()));
		all.add(new BasicNameValuePair("channelId", SoxanConfig.getChannelId()));
		all.add(new BasicNameValuePair("token", SoxanConfig.getToken()));
		all.add(new BasicNameValuePair("operator", GlobalState.operatorName));
		HttpURLConnection conn = (HttpURLConnection) new URL(SoxanConfig.getServerUrl() + "/" + path).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try {
			OutputStream out = conn.getOutputStream();
			try {
				out.write(URLEncodedUtils.format(all, "UTF-8").getBytes("UTF-8"));
			} finally {
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			try {
				byte[] b = new byte[4096];
				for (int n; (n = in.read(b)) > 0;) {
					buf.write(b, 0, n);
				}
			} finally {
				in.close();
			}
			return new JSONObject(buf.toString("UTF-8"));
		} finally {
			conn.disconnect();
		}
	}
}
