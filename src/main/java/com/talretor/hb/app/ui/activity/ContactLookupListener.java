/*
 * Receives a lookup result for row i of the detail's itemViews and shows it in that row's phone
 * view; a null or empty result leaves the row unchanged.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.util.ResultCallback;

class ContactLookupListener implements ResultCallback {

	final MaxContactDetail detail;

	ContactLookupListener(MaxContactDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onResult(int i, String result, String extra) {
		if (result != null && !"".equals(result)) {
			ContactViewHolder vh = (ContactViewHolder) detail.itemViews
					.get(i);
			vh.phoneView.setText(result);
			vh.phoneView.setVisibility(View.VISIBLE);
		}
	}

}
