package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.ContactInfo;
import alvoVan.max.db.model.AppConfig;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * 备份通讯录: uploads the contact list (form field cl, the contacts in the XML shape that
 * ContactListRequest2 reads back: contact fn/ln with its phone pn elements) to the contacts server.
 */
public class ContactBackupRequest extends BaseRequest {
	private List<ContactInfo> contacts;

	public ContactBackupRequest(Handler handler, List<ContactInfo> contacts) {
		this.handler = handler;
		this.contacts = contacts;
		this.cmdId = "0001";
		this.serviceId = 19;
		this.interfaceId = 4176;
		this.requestMode = 1;
		this.deviceInfo = Codec.encode(Codec.encrypt(ActivityLauncher.getDeviceInfo()));
		loadServerUrls();
	}

	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getContactsUrl();
		backupUrl = ServerConfig.getContactsBackupUrl();
		serverUrl = ServerConfig.getContactsBaseUrl() + "?";
	}

	@Override
	protected void buildParams() {
		StringBuilder params = new StringBuilder();
		params.append("cd=").append(cmdId).append("&")
				.append("si=").append(serviceId).append("&")
				.append("vi=").append(AppConfig.getAppId()).append("&")
				.append("vc=").append(AppConfig.getUserAccount()).append("&")
				.append("ap=").append(deviceInfo);
		this.query = params.toString();
		this.postBody = "cl=" + Codec.encode(toXml());
	}

	private String toXml() {
		StringWriter writer = new StringWriter();
		try {
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(writer);
			serializer.startTag("", "contacts");
			for (ContactInfo contact : contacts) {
				serializer.startTag("", "contact");
				serializer.attribute("", "fn", contact.name == null ? "" : contact.name);
				serializer.attribute("", "ln", "");
				for (String phone : contact.phones) {
					serializer.startTag("", "phone").attribute("", "pn", phone).endTag("", "phone");
				}
				serializer.endTag("", "contact");
			}
			serializer.endTag("", "contacts");
			serializer.endDocument();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return writer.toString();
	}

	@Override
	protected void parseResponse() {
		parseErrorResponse();
	}

	@Override
	public void run() {
		sendRequest();
	}
}
