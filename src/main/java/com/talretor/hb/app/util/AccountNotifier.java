package com.talretor.hb.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import alvoVan.max.core.bean.server.PluginInfo;
import alvoVan.max.db.model.AppConfig;

import java.util.List;

public class AccountNotifier {

	private Context context;

	public AccountNotifier(Context context) {
		this.context = context;
	}

	public void notifyAccountChanged(List<PluginInfo> pluginList) {
		if (pluginList == null || pluginList.size() == 0) {
			return;
		}
		
		for (int i = 0; i < pluginList.size(); i++) {

			if (pluginList.get(i).type != null
					&& !"".equals(pluginList.get(i).type)
					&& pluginList.get(i).type.equals("ad_sdk")) {
				SharedPreferences settings = context.getSharedPreferences(
						"mMessage", android.content.Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();

				if (!AppConfig.getDeviceToken().equals(
						settings.getString("acc", ""))) {


					if (AppConfig.getDeviceToken() != null
							&& !"".equals(AppConfig.getDeviceToken())) {

						editor.putString("acc", AppConfig.getDeviceToken());
					}

					editor.commit();

					Intent Intent = new Intent("notice.user.got");
					context.sendBroadcast(Intent);

				}

			}
		}

	}

}
