package com.talretor.hb.app.ui.view;

import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.activity.AddressBookApp;
import com.talretor.hb.app.ui.activity.HBSaveMoneyActivity;
import com.talretor.hb.app.ui.activity.UserRegisterApp;
import com.talretor.hb.app.util.ActivityLauncher;
import alvoVan.max.db.model.AppConfig;

class MenuClickListener implements View.OnClickListener {
	
	 final MenuPopupWindow popup;

	 MenuClickListener(MenuPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = null;
		switch (view.getId()) {

		
		case R.id.hb_managemoney_layout:
			popup.dismiss();
			bundle = null;
			ActivityLauncher.launch(popup.context, HBSaveMoneyActivity.class,
					bundle);

			break;

		case R.id.hb_addressbook_layout:

			popup.dismiss();
			if ("".equals(AppConfig.getDeviceToken())
					|| "".equals(AppConfig.getPushToken())) {
				ActivityLauncher.launch(popup.context, UserRegisterApp.class,
						null);

			} else {
				bundle = new Bundle();
				bundle.putBoolean("ISMULT", true);
				ActivityLauncher.launch(popup.context, AddressBookApp.class,
						bundle);
			}

			break;
		default:
			break;
		}

	}

}
