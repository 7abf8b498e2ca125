/*
 * Keeps a service alarm pushed into the future for as long as this handler keeps receiving its own
 * messages.
 */
package alvoVan.max.voip;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

class CallAlarmHandler extends Handler {
	final VoipService service;
	final Intent intent;
	final AlarmManager alarm;

	CallAlarmHandler(VoipService service, Intent intent, AlarmManager alarm) {
		this.service = service;
		this.intent = intent;
		this.alarm = alarm;
	}

	@Override
	public void handleMessage(Message msg) {
		// Each message sets the alarm 1,200,000 ms (20 minutes) ahead, then posts itself again
		// after 120,000 ms (2 minutes). The same intent yields the same PendingIntent, so each set
		// replaces the previous one, and the alarm fires only after this loop has stopped for 20
		// minutes.
		PendingIntent pendingIntent = PendingIntent.getService(
				this.service.getApplicationContext(), 0, this.intent, 0);
		this.alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP /* elapsed, wakeup */,
				SystemClock.elapsedRealtime() + 20L * 60 * 1000, pendingIntent);
		sendEmptyMessageDelayed(0, 2 * 60 * 1000);
	}
}
