/*
 * Uploads a file and downloads a URL to a local temporary file with Apache HttpClient; each call
 * builds its own client with fixed timeouts. uploadFile POSTs the raw file bytes and expects an
 * XML reply naming the stored location, which parseFileUrl extracts. downloadFile GETs the URL and
 * streams the body into a temp file in a folder marked with .nomedia. Both return null instead of
 * throwing when the status is not 200 or an I/O error occurs, and both release the response entity
 * in their finally blocks.
 */
package com.talretor.hb.app.util;

import android.os.Environment;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpFileUtil {

	/**
	 * Only a newly created folder also gets an empty .nomedia file, which tells Android's media
	 * scanner to skip it. File.createTempFile then adds a unique name between prefix and suffix,
	 * and it rejects a prefix shorter than three characters.
	 */
	public static File createNoMediaTempFile(String prefix, String suffix,
			String directory) throws IOException {
		File dir = new File(directory);
		if (!dir.exists()) {
			dir.mkdirs();
			File nomediaFile = new File(directory + File.separator, ".nomedia");
			if (!nomediaFile.exists()) {
				try {
					nomediaFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				LogUtil.log(".nomedia file already exist...");
			}
		}
		return File.createTempFile(prefix, suffix, dir);
	}

	/**
	 * Walks every start tag and keeps the url attribute of the last element named fileloc,
	 * ignoring case. Returns null when none is found or the XML cannot be parsed.
	 */
	private static String parseFileUrl(String xml) {
		String url = null;
		XmlPullParser pullParser;
		try {
			StringReader stream = new StringReader(xml);
			pullParser = Xml.newPullParser();
			pullParser.setInput(stream);
			int event;

			event = pullParser.getEventType();

			while (XmlPullParser.END_DOCUMENT != event) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("fileloc".equalsIgnoreCase(pullParser.getName())) {
						url = pullParser.getAttributeValue("", "url");
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			url = null;
		} catch (IOException e) {
			e.printStackTrace();
			url = null;
		}
		return url;
	}

	/**
	 * Returns the URL parsed from the server's XML reply, or null if the request fails, the status
	 * is not 200, or the reply has no fileloc url.
	 */
	public static String uploadFile(String url, File file) {
		String result = null;
		HttpResponse response = null;
		BufferedReader br = null;
		InputStreamReader isr = null;
		InputStream in = null;
		HttpEntity entity = null;
		try {
			response = postFile(url, file, "application/octet-stream");
			if (response != null
					&& response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				entity = response.getEntity();
				in = entity.getContent();
				isr = new InputStreamReader(in);
				br = new BufferedReader(isr);
				StringBuffer strbuf = new StringBuffer();
				String line = null;
				while ((line = br.readLine()) != null) {
					strbuf.append(line + "\n");
				}

				// Leading whitespace is trimmed because an XML declaration must come first in the
				// document.
				String xml = strbuf.toString().trim();

				if (xml != null) {
					result = parseFileUrl(xml);
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The readers are closed from the outermost in, then consumeContent finishes off the
			// entity.
			try {
				if (br != null) {
					br.close();
				}
				if (isr != null) {
					isr.close();
				}
				if (in != null) {
					in.close();
				}
				if (entity != null) {
					entity.consumeContent();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Returns the absolute path of the saved file, or null when the status is not 200 or an I/O
	 * error occurs.
	 */
	public static String downloadFile(String url, String prefix, String suffix, String dir) {
		String localPath = null;
		HttpResponse httpResponse = null;
		InputStream is = null;
		HttpEntity entity = null;
		byte[] buf = null;
		FileOutputStream fos = null;
		File localFile = null;
		try {
			httpResponse = executeGet(url);

			if (httpResponse != null
					&& httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				entity = httpResponse.getEntity();
				is = entity.getContent();
				buf = new byte[1024];
				int len = 0;

				localFile = HttpFileUtil.createNoMediaTempFile(prefix, suffix, dir);

				// 保存文件
				fos = new FileOutputStream(localFile);
				// Copies in 1 KB chunks until read returns -1 at the end of the stream.
				while ((len = is.read(buf)) != -1) {
					fos.write(buf, 0, len);
				}

				localPath = localFile.getAbsolutePath();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
				if (is != null) {
					is.close();
				}
				if (entity != null) {
					entity.consumeContent();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return localPath;
	}

	/**
	 * Sends the file itself as the request body with the given content type, not as a multipart
	 * form.
	 */
	private static HttpResponse postFile(String url, File filePath, String media)
			throws ClientProtocolException, IOException {
		HttpClient httpClient = createHttpClient();
		HttpPost httpPost = new HttpPost(url);
		FileEntity entity = new FileEntity(filePath, media);
		httpPost.setEntity(entity);
		return httpClient.execute(httpPost);
	}

	public static boolean isExternalStorageMounted() {
		String state = android.os.Environment.getExternalStorageState();
		return state.equals(android.os.Environment.MEDIA_MOUNTED);
	}

	static HttpResponse executeGet(String url) throws ClientProtocolException,
			IOException {
		HttpClient httpClient = createHttpClient();
		HttpGet httpGet = new HttpGet(url);
		return httpClient.execute(httpGet);
	}

	/**
	 * HTTP/1.1 with a UTF-8 content charset, a 5 second connect timeout and a 10 second socket
	 * read timeout.
	 */
	private static HttpClient createHttpClient() {
		HttpParams httpParams = new BasicHttpParams();
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);

		HttpProtocolParams.setContentCharset(httpParams, "UTF-8");

		HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 10 * 1000);

		return new DefaultHttpClient(httpParams);
	}

}
