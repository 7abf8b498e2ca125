/*
 * Receives the plugin list result on the about screen's handler. A successful list of kind "3"
 * with at least one entry makes its first item the activity's adManager, passes the whole list to
 * statsManager and loads that first plugin by id. Null or empty lists leave the activity
 * untouched.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.dex.AdItem;
import alvoVan.max.request2.PluginListRequest;

import java.util.List;

class AboutHandler extends Handler{
	final HBAboutActivity activity;
	AboutHandler(HBAboutActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 5456:
			PluginListRequest listTask=(PluginListRequest)msg.obj;
			if(listTask.isSuccess() && listTask.getKind().equals("3")){
				List<AdItem> messageDatas=listTask.getPluginInfos();
				int messageSize=0;
				if(null != messageDatas)
					messageSize=messageDatas.size();
				if(messageSize > 0){
					activity.adManager=messageDatas.get(0);
					activity.statsManager.setPlugins(messageDatas);
					activity.statsManager.loadPlugin(activity, activity.handler, messageDatas.get(0).getId());
				}
			}
			break;
		}
	}
}
