/*
 * Handles the HBUseApp banner and paging buttons. Paging is not done here; it is posted to
 * activity.handler, so it runs later on that handler's thread.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.fill.HBFillListApp;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.PromptDialogManager;

class UseAppClickListener implements OnClickListener {

	final HBUseApp activity;

	UseAppClickListener(HBUseApp activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.becum_vip_banner:
			// The banner opens the self-charge list, with CHARGE_SELF set to true, only when
			// showPrompt returns false.
			if (!PromptDialogManager.getInstance(activity.context).showPrompt()) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("CHARGE_SELF", true);
				ActivityLauncher.launch(activity.context, HBFillListApp.class, bundle);
			}
			break;
		case R.id.prev_btn:
			// prev_btn posts 1, which UseAppHandler answers with showPrevious(), and next_btn posts 2,
			// answered with showNext().
			activity.handler.obtainMessage(1).sendToTarget();
			break;
		case R.id.next_btn:
			activity.handler.obtainMessage(2).sendToTarget();
			break;
		}

	}
}
