/*
 * Maps each amplitude report to a volume icon on the recording status view.
 */
package com.talretor.hb.app.ui.activity;

import com.talretor.hb.app.util.AmplitudeListener;

class VolumeChangeListener implements AmplitudeListener {
	final ChatActivity chatActivity;

	VolumeChangeListener(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onAmplitudeChanged(int volume) {
		// Any nonzero reading switches the panel to the sending layout.
		if (volume != 0) {
			chatActivity.showSendingLayout();
		}
		int bg = 0;
		// 0 to 500 alternates icons 0 and 1 by parity (7 gives icon 1), 501 to 1000 uses icon 2,
		// and above 1000 icon 3; a negative value leaves bg at resource 0.
		if (volume >= 0 && volume <= 500) {
			int type = volume % 2;
			bg = (type == 0 ? chatActivity.volumeIcons[0] : chatActivity.volumeIcons[1]);
		} else if (volume > 500 && volume <= 1000) {
			bg = chatActivity.volumeIcons[2];
		} else if (volume > 1000) {
			bg = chatActivity.volumeIcons[3];
		}
		chatActivity.statusIcon.setBackgroundResource(bg);
	}
}
