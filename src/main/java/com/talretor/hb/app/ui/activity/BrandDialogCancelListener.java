/*
 * Closes the activity's brand popup and leaves the current selection and brandView unchanged.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class BrandDialogCancelListener implements OnClickListener {
	final HBOperatorsActivity activity;

	BrandDialogCancelListener(HBOperatorsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}

}
