package com.talretor.hb.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/** A row opens the dialer on its city's booking number. */
class BuyTicketItemClick implements AdapterView.OnItemClickListener {
	final BuyTicketActivity activity;

	BuyTicketItemClick(BuyTicketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<?, ?> row = (Map<?, ?>) parent.getItemAtPosition(position);
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + row.get("phone"))));
	}
}
