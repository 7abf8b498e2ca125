/*
 * Queries the main server for balance details and parses the contentText element into money,
 * level, jf and date fields. buildParams sends service, command, session key and app id in the
 * query, and encoded device info in postBody. parseResponse sets errCode and errMessage from the
 * response tag. Numeric attributes fall back to -1 or 0 through the two safe parsers, and empty
 * date attributes fall back to "0".
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;
import com.talretor.hb.app.util.LogUtil;
import com.talretor.hb.app.util.ActivityLauncher;

import alvoVan.max.db.model.AppConfig;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MoneyInfoRequest extends BaseRequest{

	private String leaveMoney;
	private String presentMoney;
	private String totalMoney;
	private float fillMoney;
	private String upMoney;
	private String date;
	private int userLevel;
	private int jf;
	private String text;
	private String presentMoneyDate;
	private String leaveMoneyDate;
	
	public MoneyInfoRequest(Handler handler) {
		this.handler = handler;
		serviceId = 6;
		cmdId = "0007";
		interfaceId = 4640;
		loadServerUrls();
		requestMode = 1;
	}
	
	/**
	 * Gives -1 for a value that is null or not an integer: "7" gives 7, and "" gives -1.
	 */
	private int parseIntSafe(String strInt){
		int v = -1;
		try{
			v = Integer.parseInt(strInt);
		}catch(Exception e){
			e.printStackTrace(); 
		}
		return v;
	}
	
	/**
	 * Same rule for floats: "12.5" gives 12.5f, and "abc" gives -1.0f.
	 */
	private float parseFloatSafe(String strFloat){
		float v = -1;
		try{
			v = Float.parseFloat(strFloat);
		}catch(Exception e){
			e.printStackTrace(); 
		}
		return v;
	}
	
	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getPrimaryUrl();		
		backupUrl = ServerConfig.getBackupUrl();		
		serverUrl = ServerConfig.getServerUrl() + "?";
	}
	
	@Override
	protected void buildParams() {
		
		StringBuilder sb = new StringBuilder();	
		// The device info is only passed through Codec.encode, without Codec.encrypt as in
		// NewsPicRequest, and postBody begins with "&".
		postBody = "&ap=" + Codec.encode(ActivityLauncher.getDeviceInfo());
		LogUtil.log("ap=" + postBody);
		sb.append("si=").append(serviceId).append("&");		
		sb.append("cd=").append(cmdId).append("&");		
		// pn carries the session key from AppConfig.
		sb.append("pn=").append(AppConfig.getSessionKey()).append("&");
		sb.append("vi=").append(AppConfig.getAppId());
		query = sb.toString();
	}
	
	@Override
	protected void parseResponse() {

		StringReader stringReader = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stringReader);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if ("response".equalsIgnoreCase(tagName)) {

						String error = parser.getAttributeValue("", "error");
						// A missing or empty error leaves errCode unchanged. A non-numeric one
						// throws NumberFormatException, which neither catch block handles.
						if (error != null && !"".equals(error)) {
							errCode = Integer.parseInt(error);
						}
						errMessage = parser.getAttributeValue("", "description");
					} else if ("contentText".equalsIgnoreCase(tagName)) {
						leaveMoney = parser.getAttributeValue("", "leavemoney");
						presentMoney = parser.getAttributeValue("", "presentmoney");
						totalMoney = parser.getAttributeValue("","totalmoney");
						// A missing fillmoney gives 0, while one that is present but unparsable
						// gives -1.
						fillMoney = parser.getAttributeValue("","fillmoney") == null ? 0 : parseFloatSafe(parser.getAttributeValue("", "fillmoney"));
						upMoney = parser.getAttributeValue("","upmoney") == null ? "" : parser.getAttributeValue("", "upmoney");
						userLevel = parser.getAttributeValue("","userlevel") == null ? -1 : parseIntSafe(parser.getAttributeValue("", "userlevel"));
						// There is no null check here, so a missing jf reaches parseIntSafe as
						// null and becomes -1.
						jf = parseIntSafe(parser.getAttributeValue("","jf"));
						date = parser.getAttributeValue("","date");
						presentMoneyDate = parser.getAttributeValue("","presentmoneydate");
						// Missing or empty date attributes are stored as "0", so once contentText
						// has been seen these getters do not return null.
						if(presentMoneyDate==null || presentMoneyDate.equals("")){
							presentMoneyDate = "0";	
						}
						leaveMoneyDate = parser.getAttributeValue("","leavemoneydate");
						if(leaveMoneyDate==null || leaveMoneyDate.equals("")){
							leaveMoneyDate = "0";	
						}
					}
					break;
				case XmlPullParser.TEXT:
					// Each TEXT event overwrites text, so getTextBody works on the last text node
					// seen.
					text = parser.getText();
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
            errCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
            errCode = -102;
			e.printStackTrace();
		}
	}

	/**
	 * getPresentMoney returns presentmoney and getLeaveMoney returns leavemoney.
	 */
	public String getPresentMoney() {

		return presentMoney;
	}

	public String getLeaveMoney() {
		return leaveMoney;
	}
	
	public int getUserLevel() {
		return userLevel;
	}
	
	public int getJf(){
		return jf;
	}

	// joins every line of the text body except the first
	public String getTextBody() {
		if (text == null) {
			return "";
		}
		// Example: "head\nline1\nline2" gives "line1line2". Lines are joined with no separator,
		// and a text with no newline gives "".
		String[] oDate = text.split("\n");
		String nDate = "";
		if(oDate.length > 1){
			for(int i=1; i<oDate.length; i++){
				nDate = nDate + oDate[i];
			}
		}
		
		return nDate;
	}

	public String getPresentMoneyDate() {
		return presentMoneyDate;
	}

	public String getLeaveMoneyDate() {
		return leaveMoneyDate;
	}
	
	@Override
	public void run() {
		sendRequest();
	}
}
