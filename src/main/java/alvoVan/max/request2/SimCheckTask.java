package alvoVan.max.request2;

import android.content.Context;
import android.os.Handler;

import com.talretor.hb.app.util.OperatorUtil;

/**
 * Reads the carrier short number of the SIM (10086, 10010, 10001, or "未知") off the UI thread;
 * answers the handler with 5527.
 */
public class SimCheckTask implements Runnable {
	private final Handler handler;
	private final Context context;
	private String carrierNumber = "";

	public SimCheckTask(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	public String getCarrierNumber() {
		return carrierNumber;
	}

	@Override
	public void run() {
		carrierNumber = OperatorUtil.getOperatorCode(context);
		handler.obtainMessage(5527, this).sendToTarget();
	}
}
