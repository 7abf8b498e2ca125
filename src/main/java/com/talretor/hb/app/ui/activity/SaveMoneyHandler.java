/*
 * On message 5712, updates the save-money screen with the saved time in minutes and a money figure
 * derived from it.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;

import com.talretor.hb.app.R;
import alvoVan.max.request2.SaveMoneyTask;

class SaveMoneyHandler extends Handler {
	final HBSaveMoneyActivity activity;

	SaveMoneyHandler(HBSaveMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 5712:
			SaveMoneyTask task = (SaveMoneyTask) msg.obj;
			// A null value keeps the previous saveTime. Integer division drops the remainder, so
			// 150 becomes 2.
			if (task.getSaveTime() != null) {
				// seconds to minutes
				activity.saveTime = Long.parseLong(task.getSaveTime())/60;
			}
			// The view is looked up again on every message.
			activity.freeCallTime = (TextView) activity
					.findViewById(R.id.free_call_time);
			activity.freeCallTime.setText(Html.fromHtml(activity.getTimeString(
					activity.saveTime, "gray", false)));
			// Saved money is 0.225 per minute, truncated to a whole number: 10 minutes gives 2.25,
			// shown as 2.
			activity.freeCallMoney.setText(Html.fromHtml(
					"已为您节省<font color=#" + "4EBF28" + ">"
							+ (int)(activity.saveTime*0.225)
							+ "</font>元"));
			break;
		}
	}

}
