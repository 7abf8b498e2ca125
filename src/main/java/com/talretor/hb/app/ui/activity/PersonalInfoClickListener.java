/*
 * Dispatches clicks on the personal info screen. The back button returns RESULT_OK and closes the
 * screen. The other buttons open the QQ editor with tempPath, the name editor, the photo dialog or
 * the picker dialog.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.ActivityLauncher;

class PersonalInfoClickListener implements View.OnClickListener {
	final PersonalInfoActivity activity;
	
	PersonalInfoClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_maintitle_btnleft:
			// The result is set before finish so the caller receives RESULT_OK.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		case R.id.edit_item_11:
			Bundle qq = new Bundle();
			// tempPath is sent under the key "qq".
			qq.putString("qq", activity.tempPath);
			ActivityLauncher.launch(activity.context,
					HBEditQQActivity.class, qq);
			break;
		case R.id.edit_item_03:
			activity.showPhotoDialog();
			// Photo dialog clicks set source to 16, and picker clicks set it to 17.
			activity.source = 16;
			break;
		case R.id.edit_item_13:
			ActivityLauncher.launch(activity.context,
					HBEditNameApp.class, null);
			break;
		case R.id.edit_item_09:
			activity.showPickerDialog();
			activity.source = 17;
			break;
		default:
			break;
		}
	}
}
