/*
 * Fetches the user's profile, server list, plugin switches and update details in one XML reply.
 * Each constructor encrypts and encodes the user code, paired with either the push token or
 * package info, and sets maxRetries to 1. buildParams adds the login way and the application
 * context's package name. parseResponse recreates the server and plugin lists at the start of the
 * document, fills a ServerInfo for each server element and adds it at the end tag, and stores
 * profile fields that the getters and getServer then read.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;
import alvoVan.max.core.bean.server.ServerInfo;
import alvoVan.max.core.bean.server.PluginInfo;
import alvoVan.max.db.model.AppConfig;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserInfoRequest extends BaseRequest {
	private List<ServerInfo>   servers;
	/**
	 * Starts at 3 and keeps that value unless a non-empty posterswitch attribute arrives. An
	 * unparsable value becomes 0.
	 */
	private int posterSwitch = 3;
	private int                userLevel;
	/**
	 * Empty until a timeCount element supplies its text.
	 */
	private String timeCount ="";
	private List<PluginInfo>   plugins;
	private String accountId;
	private String phone;
	private String nickName;
	private String headImg;
	private String            updateVersion;
	private String            updateUrl;
	private String            updateInfo;
	private String            status;
	private float leaveMoney;
	private int loginWay;
	/**
	 * Set only by the install element's pInfo attribute, or set to empty if that attribute is
	 * missing.
	 */
	private String packageInfo;
	public UserInfoRequest(Handler handler, String userCode,int loginWay) {
		this.handler = handler;
		this.cmdId = "0020";
		this.serviceId = 6;
		this.loginWay = loginWay;
		this.interfaceId = 4160;
		this.deviceInfo = Codec.encode(Codec.encrypt(userCode+","+AppConfig.getPushToken()));
		this.maxRetries = 1;
		loadServerUrls();
	}

	/**
	 * Differs from the first constructor only in pairing the user code with packageInfo instead of
	 * the push token. It does not store packageInfo in the field.
	 */
	public UserInfoRequest(Handler handler, String userCode,
			int loginWay, String packageInfo) {
		this.handler     = handler;
		this.cmdId       = "0020";
		this.serviceId   = 6;
		this.deviceInfo  = Codec.encode(Codec.encrypt(userCode+","+packageInfo));
		this.loginWay    = loginWay;
		this.interfaceId = 4160;
		this.maxRetries  = 1;
		loadServerUrls();
	}

	@Override
	protected void loadServerUrls() {
			primaryUrl = ServerConfig.getLoginUrl();
			backupUrl  = ServerConfig.getLoginBackupUrl();
			serverUrl  = ServerConfig.getBaseUrl()+"?";
	}

	/**
	 * Returns the server entry of the given type, or null if there is none.
	 */
	public ServerInfo getServer(int index) {
		// For example, with servers of types 1 and 3, getServer(3) returns the second entry.
		// getServer(2) walks both entries, then clears server so the last one checked is not
		// returned.
		ServerInfo server = null;
		if (servers != null) {
			for (int i = 0; i < servers.size(); i++) {
				server = servers.get(i);
				if (server.type == index) {
					return server;
				}
			}
			server = null;
		}
		return server;
	}


	@Override
	protected void buildParams() {
		StringBuilder params = new StringBuilder();
		params.append("cd=").append(cmdId).append("&")
				.append("si=").append(serviceId).append("&")
				.append("vi=").append(AppConfig.getAppId()).append("&")
				.append("vc=").append(AppConfig.getUserAccount()).append("&")
				.append("ap=").append(deviceInfo).append("&")
				.append("lw=").append(loginWay)
				.append("&packagename=").append(appContext.getPackageName());
		this.query = params.toString();
	}
	
    @Override
	protected void parseResponse() {
		StringReader    sr     = new StringReader(responseBody);
		XmlPullParser   parse  = null;
		int             eventType;
		String          tagName;
		String          err;
		ServerInfo      server = null;
		try {
			parse = Xml.newPullParser();
			parse.setInput(sr);
			eventType = parse.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				tagName = "";
				switch (eventType) {
					case XmlPullParser.START_TAG:
					tagName = parse.getName();
					if ("response".equalsIgnoreCase(tagName)) {
						err = parse.getAttributeValue("", "userLevel");
						if (err != null) {
							userLevel = Integer.parseInt(err);
						}
						err = parse.getAttributeValue("", "leavemoney");
						if (err != null) {
							leaveMoney = Float.parseFloat(err);
						}
						err       = parse.getAttributeValue("", "accountid");
						// accountid and phone keep their previous values when absent, while
						// nickName and headimg below reset to empty.
						accountId = err == null ? accountId : err;
						err       = parse.getAttributeValue("", "phone");
						phone = err == null ? phone : err;
						err = parse.getAttributeValue("", "posterswitch");
						if (err != null && err.length()>0) {
							try {
								posterSwitch = Integer.parseInt(err);
							}catch (NumberFormatException e){
								e.printStackTrace();
								posterSwitch =0;
							}
						}
						err = parse.getAttributeValue("", "nickName");
						nickName = err == null ? "" : err;
						err = parse.getAttributeValue("", "headimg");
						headImg = err == null ? "" : parse.getAttributeValue("", "headimg");
						// The error attribute is read after the profile fields. A non-numeric
						// userLevel or leavemoney therefore throws NumberFormatException before
						// errCode is set, and this method does not catch that exception.
						err = parse.getAttributeValue("", "error");
						if (err != null && err.length() > 0) {
							errCode = Integer.parseInt(err);
						}
						errMessage = parse.getAttributeValue("", "description");
					} else if ("server".equalsIgnoreCase(tagName)) {
						server                  = new ServerInfo();
						// type, mp and sp must be present and numeric. port, if given, overrides
						// mainPort, and ip falls back to the md host. For example, md=a.host,
						// mp=80 and port=8080 give port 8080 and ip a.host.
						server.type             = Integer.parseInt(parse.getAttributeValue("", "type"));
						server.mainHost         = parse.getAttributeValue("", "md");
						server.mainPort         = Integer.parseInt(parse.getAttributeValue("", "mp"));
						server.port             = server.mainPort;
						server.secondHost       = parse.getAttributeValue("", "sd");
						server.secondPort       = Integer.parseInt(parse.getAttributeValue("", "sp"));
						server.ip               = parse.getAttributeValue("", "ip");
						server.ip               = server.ip == null ? server.mainHost : server.ip;
						if (parse.getAttributeValue("", "port") != null) {
							server.port = Integer.parseInt(parse.getAttributeValue("", "port"));
						}
						String   temp = parse.getAttributeValue("", "intervaltime");
						server.intervalTime     = temp == null ? 0 : Integer.parseInt(parse.getAttributeValue("", "intervaltime"));
						server.downloadUrl      = parse.getAttributeValue("", "downloadurl");
					} else if ("install".equalsIgnoreCase(tagName)) {
						updateVersion = parse.getAttributeValue("", "updateVersion");
						updateVersion = updateVersion == null ? "" : updateVersion;
						updateUrl     = parse.getAttributeValue("", "updateUrl");
						updateUrl     = updateUrl == null ? "" : updateUrl;
						updateInfo    = parse.getAttributeValue("", "updateInfo");
						updateInfo    = updateInfo == null ? "" : updateInfo;
						packageInfo    = parse.getAttributeValue("", "pInfo");
						packageInfo    = packageInfo == null ? "" : packageInfo;
					} else if ("plugin".equalsIgnoreCase(tagName)) {
						PluginInfo plugin = new PluginInfo();
						plugin.type       = parse.getAttributeValue("", "type");
						plugin.switchValue = parse.getAttributeValue("", "switch");
						// plugins is created at START_DOCUMENT, the first event the loop sees, so
						// it is not null here.
						plugins.add(plugin);
					} else if ("status".equalsIgnoreCase(tagName)) {
						// nextText moves the parser to the matching end tag, so the loop's next
						// call continues after the element.
						status     = parse.nextText();
					}else if ("timeCount".equalsIgnoreCase(tagName)) {
						timeCount     = parse.nextText();
					}
					break;
					case XmlPullParser.START_DOCUMENT:
					// Both lists are replaced each time a reply is parsed, so entries from an
					// earlier parse are dropped.
					servers = new ArrayList<ServerInfo>();
					plugins = new ArrayList<PluginInfo>();
					break;
					case XmlPullParser.END_TAG:
					tagName = parse.getName();
					if ("server".equalsIgnoreCase(tagName)) {
						// Adding and then clearing pairs each server end tag with the object built
						// at its start tag, so a stray end tag adds nothing.
						if (server != null && servers != null) {
							servers.add(server);
							server = null;
						}
					}
					break;
					default:
					break;
				}
				eventType = parse.next();
			}
		} catch (XmlPullParserException e) {
			// Malformed XML or a read error sets -102. Lists and fields filled before the failure
			// keep their contents.
			errCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errCode = -102;
			e.printStackTrace();
		}
	}

	public int getPosterSwitch() {
	 return posterSwitch;
	}

	public List<PluginInfo> getPlugins() {
		return plugins;
	}

	public String getUpdateVersion() {
		return updateVersion;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public String getUpdateInfo() {
		return updateInfo;
	}

	public int getUserLevel() {
		return userLevel;
	}

	public String getAccountId() {
		return accountId;
	}

	@Override
	public void run() {
		sendRequest();
	}

	public String getPhone() {
		return phone;
	}

	public String getNickName() {
		return nickName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getTimeCount() {
		return timeCount;
	}

	public String getStatus() {
		return status;
	}

}
