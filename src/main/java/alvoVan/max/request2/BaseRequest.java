/*
 * Performs an HTTP request with retries and one failover between a primary and a backup server,
 * then hands the outcome to an Android Handler. Subclasses set interfaceId, cmdId, serviceId and
 * the server URLs in their constructors, then supply buildParams to fill query and parseResponse
 * to read responseBody. sendRequest drives the order: build the query, start on the primary, call
 * doHttpRequest until it returns true or the attempts run out, switch servers once, then parse an
 * HTTP 200 reply and post a message whose payload is the request itself. State passes between
 * these steps through the protected fields.
 */
package alvoVan.max.request2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;
import com.talretor.hb.app.util.LogUploader;
import com.talretor.hb.app.util.LogUtil;

import alvoVan.max.db.model.AppConfig;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.XMLConstants;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseRequest implements Runnable {
	/**
	 * Static and shared by every request; doHttpRequest passes it to NetworkChecker, so setContext
	 * must run before the first request.
	 */
	protected static Context appContext = null;
	protected int interfaceId = 0;
	protected Handler handler = null;
	protected String primaryUrl = null;
	protected String backupUrl = null;
	protected String postBody = null;
	protected byte[] bodyBytes = null;
	protected File bodyFile = null;
	protected String bodyContentType = null;
	protected int requestMode = 0;// 0: get, 1: post (form), 2: upload file,
									// 3: post (octet-stream)
	private String baseUrl = null;
	protected String serverUrl = null;
	protected String fullUrl = null;
	/**
	 * Checked only between attempts and before notifying; an exchange in progress is not
	 * interrupted, and a cancelled request posts no message.
	 */
	protected boolean cancelled = false;
	protected String query = null;
	protected String responseBody = null;
	protected int statusCode = 0;
	/**
	 * Starts at -101, the network-failure code, and stays there if no exchange completes;
	 * doHttpRequest overwrites it with the HTTP status, and parseResponse overwrites it with the
	 * server's error attribute.
	 */
	protected int errCode = -101;
	protected String errMessage = "亲，您的网络不太给力喔，请稍后重试";
	protected String cmdId = null;
	protected int serviceId = 0;
	protected int defaultErrCode = -101;
	/**
	 * Extra attempts per server: with the default of 2, each server gets three tries.
	 */
	protected int maxRetries = 2;
	protected int retryDelayMs = 3000;
	protected int connectTimeoutMs = 3000;
	protected ArrayList<String> errorList = new ArrayList<String>();
	protected String deviceInfo = null;
	StringBuffer log = null;
	String logFileName = "";

	public static void setContext(Context context) {
		appContext = context;
	}

	/**
	 * fullUrl is baseUrl followed by serverUrl, which ends in '?', so query attaches as the query
	 * string; with a null baseUrl, fullUrl keeps its previous value.
	 */
	private final void updateFullUrl() {
		if (baseUrl != null) {
			fullUrl = baseUrl + serverUrl;
		} else {
			LogUtil.warn(ApiNames.getName(interfaceId), "Server Domain has not set yet");
		}
	}

	/**
	 * Moves to the backup only when the current base is the primary; any other base, including
	 * null, goes back to the primary. A subclass that sets no backupUrl makes baseUrl null here,
	 * and updateFullUrl then keeps the old fullUrl.
	 */
	private final void switchServer() {
		if (baseUrl != null && baseUrl.equals(primaryUrl)) {
			baseUrl = backupUrl;
		} else {
			baseUrl = primaryUrl;
		}
		updateFullUrl();
	}

	/**
	 * Code 0 and any unlisted code return the server's description held in errMessage; the listed
	 * negative codes return fixed texts, and -101 returns the same text as the default errMessage.
	 */
	public String getErrorMessage(int errorCode) {
		String errMsg = null;
		switch (errorCode) {
		case 0:
			errMsg = this.errMessage;
			break;
		case -101:
			errMsg = "亲，您的网络不太给力喔，请稍后重试";
			break;
		case -102:
			errMsg = "您的网络访问出现异常，请稍后重试";
			break; // 未能正确解析应答
		case -1002:
			errMsg = "余额不足";
			break; // 余额不足
		case -1003:
			errMsg = "账号错误";
			break; // 账号错误
		case -1001:
			errMsg = "密码错误";
			break;
		case -1004:
			errMsg = "您的账户无充值记录，无法进行该业务";
			break;
		case -1005:
			errMsg = "您的账号已过期，请联系客服";
			break;
		default:
			errMsg = this.errMessage;
			break;
		}

		return errMsg;
	}

	/**
	 * The string is encrypted first and the result then encoded, both by Codec.
	 */
	protected String encodeParams(String str) {
		return Codec.encode(Codec.encrypt(str));
	}

	/**
	 * Default endpoints; the account and pay requests override these with their own.
	 */
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getDefaultDomain();
		backupUrl = ServerConfig.getDefaultBackupDomain();
		serverUrl = ServerConfig.getDefaultPath() + "?";
	}

	protected abstract void buildParams();

	protected abstract void parseResponse();

	/**
	 * Reads the same error and description attributes as the subclasses' parsers; a null
	 * responseBody raises NullPointerException in the StringReader and also ends as -102.
	 */
	protected void parseErrorResponse() {
		try {
			StringReader reader = new StringReader(responseBody);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);
			int eventCode = parser.getEventType();

			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String hexCode = parser.getAttributeValue(
								XMLConstants.DEFAULT_NS_PREFIX, "error");
						if (hexCode != null && !"".equals(hexCode)) {
							errCode = Integer.parseInt(hexCode);
						}
						errMessage = parser.getAttributeValue(
								XMLConstants.DEFAULT_NS_PREFIX, "description");
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
				eventCode = parser.next();
			}
		} catch (XmlPullParserException e) {
			errCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errCode = -102;
			e.printStackTrace();
		} catch (NullPointerException e) {
			errCode = -102;
			e.printStackTrace();
		}
	}

	/**
	 * Encapsulated http request call. It supports 4 invoking methods:
	 * HTTP Get / HTTP Post (form-urlencoded body) / Post (body represented
	 * by File) / Post (octet-stream body)
	 */
	protected boolean doHttpRequest() {
		// Only these interface ids get a named log file; for other ids, logFileName stays as it
		// was, empty at first.
		if (interfaceId == 4816
				|| interfaceId == 5760
				|| interfaceId == 5728) {
			logFileName = AppConfig.getDeviceToken() + "_0_" + LogUtil.getDate() + ".log";
		} else if (interfaceId == 4544) {
			logFileName = AppConfig.getDeviceToken() + "_3_" + LogUtil.getDate() + ".log";
		}
		HttpClient httpClient = null;
		try {
			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpProtocolParams.setVersion(httpParameters,
					HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					connectTimeoutMs);
			// Socket reads wait up to six seconds, twice the default connect timeout.
			HttpConnectionParams.setSoTimeout(httpParameters, 6000);
			// Each attempt gets a fresh client, and the finally block shuts its connection manager
			// down whatever happens.
			httpClient = new DefaultHttpClient(httpParameters);
			LogUtil.debug("MAX INTERFACE -->" + ApiNames.getName(interfaceId), fullUrl
					+ query);

			log = new StringBuffer();
			log.append(LogUtil.getTime()+"  MAX INTERFACE -->"+ApiNames.getName(interfaceId)+"->"+fullUrl
					+ query);

			// adding proxy if in CMWAP network
	        if (NetworkChecker.isWapNetwork(appContext)) {
	        	HttpHost proxy = new HttpHost("10.0.0.172", 80);
	             httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
	        }


			HttpResponse response = null;
			// A mode outside 0 to 3 sends nothing and leaves response null, so the method returns
			// isHttpOk on the previous statusCode.
			switch (requestMode) {
			case 0:
				HttpGet get = new HttpGet(fullUrl + query);
				response = httpClient.execute(get);
				break;
			case 1:
				LogUtil.info("MAX INTERFACE -->" + ApiNames.getName(interfaceId), postBody);
				HttpPost post = new HttpPost(fullUrl + query);
				StringEntity entity = new StringEntity(postBody, HTTP.UTF_8);
				entity.setContentType("application/x-www-form-urlencoded");
				post.setEntity(entity);
				response = httpClient.execute(post);
				break;
			case 2:
				LogUtil.info("MAX INTERFACE -->" + ApiNames.getName(interfaceId), postBody);
				post = new HttpPost(fullUrl + query);
				FileEntity entity1 = new FileEntity(bodyFile, bodyContentType);
				post.setEntity(entity1);
				response = httpClient.execute(post);
				break;
			case 3:
				LogUtil.info("MAX INTERFACE -->" + ApiNames.getName(interfaceId), postBody);
				ByteArrayEntity entity2 = new ByteArrayEntity(bodyBytes);
				entity2.setContentType("application/octet-stream");
				post = new HttpPost(fullUrl + query);
				post.setEntity(entity2);
				response = httpClient.execute(post);
				break;
			default:
				break;
			}
			if (response != null) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					Header contentEncoding = entity.getContentEncoding();
					if (contentEncoding != null) {
						HeaderElement[] codecs = contentEncoding.getElements();
						for (int i = 0; i < codecs.length; i++) {
							// A gzip content encoding swaps in GzipEntity, so the body is inflated
							// as it is read.
							if (codecs[i].getName().equalsIgnoreCase("gzip")) {
								response.setEntity(new GzipEntity(entity));

							}
						}
					}
				}
				// Decodes the body as UTF-8 unless the entity declares another charset.
				responseBody = EntityUtils.toString(response.getEntity(),
						HTTP.UTF_8);
				statusCode = response.getStatusLine().getStatusCode();
				LogUtil.debug("MAX INTERFACE <--" + ApiNames.getName(interfaceId),
						String.valueOf(statusCode) + " " + responseBody);

				log.append("\n"+LogUtil.getTime()+"  MAX INTERFACE <--" + ApiNames.getName(interfaceId)+"->"
						+ String.valueOf(statusCode) + " " + responseBody+"\n\n\n");
				// The exchange log is saved only for interfaces LogUploader accepts, and only when
				// the reply does not contain error="0".
				if(LogUploader.isKnownCode(interfaceId)&&!responseBody.contains("error=\"0\""))
				LogUtil.saveToFile(logFileName,log);
			}

			// errCode holds the HTTP status until parseResponse replaces it with the server's
			// code.
			errCode = statusCode;
			return isHttpOk();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	public boolean isHttpOk() {
		return statusCode == 200 ? true : false;
	}

	public boolean isSuccess() {
		return errCode == 0 ? true
				: false;
	}

	public int getErrCode() {
		return errCode;
	}

	/**
	 * what carries interfaceId, so the receiver can tell request types apart; arg1 is errCode,
	 * arg2 the HTTP status, and obj this request, from which the receiver can call getErrorMessage
	 * or subclass getters.
	 */
	protected void notifyHandler() {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = interfaceId;
			msg.arg1 = errCode;
			msg.arg2 = statusCode;
			msg.obj = this;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Send http request. This method should be ran in separated thread.
	 * 
	 */
	protected void sendRequest() {
		// buildParams runs once, so every attempt on both servers sends the same query.
		buildParams();
		baseUrl = primaryUrl;
		updateFullUrl();
		boolean loopDone = false;
		int i = 0;
		boolean hasSwitchedServer = false;

		// With maxRetries 2 and every attempt failing, the primary is tried at i 0, 1 and 2, each
		// try followed by a retryDelayMs sleep. At i 2 the index resets to -1 and becomes 0 after
		// the increment, so the backup is tried at i 0, 1 and 2. Its last failure sets loopDone
		// and i reaches 3, ending the loop after six attempts. With maxRetries 0, there is one
		// attempt per server.
		for (; i <= maxRetries && !cancelled; i++) {
			if (doHttpRequest() ||loopDone) {
				break;
			}
			LogUtil.debug(
					"HTTP Request failed",
					"----> retry: " + i + " Request Interface :["
							+ ApiNames.getName(interfaceId) + "] errCode: "
							+ statusCode);
			try {
				// The sleep also follows the last failed attempt; an interrupt only cuts this wait
				// short.
				Thread.sleep(retryDelayMs);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// after the last retry, start over once on the other server
			if (i == maxRetries) {
				if (!hasSwitchedServer) {
					i = -1;
					switchServer();
					hasSwitchedServer = true;
				} else {
					loopDone = true;
				}
			}

			// A 404 stops all retrying, checked after the sleep and after any server switch;
			// statusCode is set only by a completed response, so a thrown exception leaves the
			// previous value here.
			if (statusCode == 404) {
				break;
			}
		}

		// A cancelled request neither parses nor notifies; otherwise the handler is told even on
		// failure, and parseResponse runs only for status 200.
		if (!cancelled) {
			if (isHttpOk()) {
				parseResponse();
			} else if (interfaceId != 5840) {
			}
			notifyHandler();

		}
	}

	/**
	 * Returns the current errMessage: the default text, or whatever the last parse set, possibly
	 * null.
	 */
	public String getDescription() {
		return errMessage;
	}

}
