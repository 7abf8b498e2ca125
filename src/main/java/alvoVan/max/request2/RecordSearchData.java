package alvoVan.max.request2;

import android.os.Handler;

import com.talretor.hb.app.bean.AppConstants;
import com.talretor.hb.app.bean.AppEntryTag;
import com.talretor.hb.app.session.ServerConfig;
import com.talretor.hb.app.util.FileUtil;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The discover screen's top list (5457): "cooperative" entries, the same form CachedAppLoader
 * reads back from apps.txt, sorted by sort number.
 */
public class RecordSearchData extends BaseRequest {
	private List<AppEntryTag> records = new ArrayList<AppEntryTag>();

	public RecordSearchData(Handler handler) {
		this.handler = handler;
		this.serviceId = 33;
		this.cmdId = "0002";
		this.deviceInfo = encodeParams(AppConfig.getDeviceToken() + "," + AppConfig.getPushToken());
		this.interfaceId = 5457;
		this.loadServerUrls();
		this.maxRetries = 0;
	}

	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getPluginUrl();
		backupUrl = ServerConfig.getPluginBackupUrl();
		serverUrl = ServerConfig.getBaseUrl() + "?";
	}

	@Override
	protected void buildParams() {
		query = "cd=" + cmdId + "&si=" + serviceId + "&vi=" + AppConfig.getAppId() + "&vc="
				+ AppConfig.getUserAccount() + "&ap=" + deviceInfo;
	}

	/** The entries are read as CachedAppLoader reads the cached copy. */
	@Override
	protected void parseResponse() {
		parseErrorResponse();
		CachedAppLoader loader = new CachedAppLoader(null);
		loader.parseAppXml(responseBody);
		records = loader.getApps();
	}

	public List<AppEntryTag> getRecords() {
		return records;
	}

	/** Once shown, the reply becomes the cache that CachedAppLoader reads at the next start (apps.txt). */
	public void reset() {
		try {
			FileUtil.writeFile(MaxApplication.instance.encode(responseBody), AppConstants.CACHE_DIR, "apps.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		sendRequest();
	}
}
