package alvoVan.max.project.im.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the screen it is registered in once the IM service reports its connection closed
 * ("BeemConnectionClosed"): what the screen answers can no longer be sent.
 */
public class BeemBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("BeemConnectionClosed".equals(intent.getAction()) && context instanceof Activity) {
			((Activity) context).finish();
		}
	}
}
