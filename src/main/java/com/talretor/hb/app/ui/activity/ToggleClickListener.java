/*
 * Flips the reservation screen's on/off toggle when the layout_chk1 view is clicked, keeping the
 * icon and selectedIndex in step.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.R;

class ToggleClickListener implements View.OnClickListener {
	final OperationReserveActivity activity;
	
	ToggleClickListener(OperationReserveActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.layout_chk1:
			// Only 0 turns the toggle on; any other value, including 1, turns it off and stores 0.
			if (activity.selectedIndex == 0) {
				activity.statusIcon.setImageResource(R.drawable.sib_toggle_open);
				activity.selectedIndex = 1;
			} else {
				activity.statusIcon.setImageResource(R.drawable.sib_toggle_close);
				activity.selectedIndex = 0;
			}

			break;
		default:
			break;
		}
	}
}
