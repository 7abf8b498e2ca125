package alvoVan.max.net.state;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.talretor.hb.app.session.ServerConfig;
import com.talretor.hb.app.util.NetworkUtil;

/**
 * Network and SIM state that picks the call path: isRestricted() is true on Wi-Fi (no data-usage warning,
 * no mobile fallback); getSimType gives the carrier (1 China Mobile, 2 China Unicom, 3 China Telecom, 0
 * other or none). serverUrl is the log upload server.
 */
public class CodecConfig {
	public static String serverUrl = ServerConfig.getDefaultDomain();

	public static boolean isRestricted() {
		return NetworkUtil.isWifi();
	}

	public static int getSimType(Context context) {
		String op = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		if (op == null) {
			return 0;
		}
		if (op.equals("46000") || op.equals("46002") || op.equals("46007")) {
			return 1;
		}
		if (op.equals("46001")) {
			return 2;
		}
		return op.equals("46003") ? 3 : 0;
	}
}
