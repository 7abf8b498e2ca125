package com.talretor.hb.app.util;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Plain HTTP GET and POST.
 */
public class HttpUtil {

	public static HttpResponse get(String url) throws IOException {
		return HttpFileUtil.executeGet(url);
	}

	/** The reply body, or null when the request fails. */
	public static String post(String url, String body) {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new StringEntity(body, "UTF-8"));
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			LogUtil.error("HttpUtil", e.toString());
			return null;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
