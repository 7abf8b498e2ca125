/*
 * Fills infoText from the picked city-list row and closes the city dialog. Each item must be a
 * HashMap with "city" and "phone" keys. The text is the city, four spaces and the phone, and the
 * call button later scans it for digits.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.HashMap;

class SpringTransportItemClickListener implements OnItemClickListener {
	final SpringTransportApp	app;

	SpringTransportItemClickListener(SpringTransportApp app) {
		this.app = app;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> map =
				(HashMap<String, String>) adapter.getItemAtPosition(position);
		app.infoText.setText(map.get("city") + "    " +
				map.get("phone"));
		app.cityDialog.dismiss();
	}
}
