/*
 * Applies loader and request results to the app-center screen by message.what. Codes 17 and 18
 * pass cached and server data to the screen. Code 5456 rebuilds the bottom grid from a plugin
 * list, and 5457 rebuilds the top grid from records. Code 36865 closes the loading dialog and,
 * when arg1 is 36867, opens the plugin whose id matches the returned string. Each grid is rebuilt
 * by clearing its list and views and refilling them through fillItems.
 */
package com.talretor.hb.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dex.AdItem;
import com.dex.DexManager;
import com.dex.PluginsBlankActivity;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;
import alvoVan.max.request2.CachedAppLoader;
import alvoVan.max.request2.PluginListRequest;
import alvoVan.max.request2.PluginLoader;
import alvoVan.max.request2.RecordSearchData;

import java.util.ArrayList;

/**
 * 应用中心页面消息处理
 *
 */
class MaxAppScreenHandler extends Handler {

	final MaxAppScreen screen;

	MaxAppScreenHandler(MaxAppScreen screen) {
		this.screen = screen;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what){
		case 17:
		   this.screen.applyTopList(((CachedAppLoader)message.obj).getApps());
		   break;
		case 18:
		   this.screen.applyServerData((PluginLoader)message.obj);
		   break;
		case 5456:
		   PluginListRequest request=(PluginListRequest)message.obj;
		   // Results apply only while the screen has window focus and the request kind is "1";
		   // otherwise the message is dropped and nothing is saved.
		   if(this.screen.hasWindowFocus() && request.getKind().equals("1")){
		 	 if(request.isSuccess() && request.getPluginInfos()!=null){
		 		// loadedItems is created on the first success and cleared in place after that.
		 		if(this.screen.loadedItems==null){
		 			this.screen.loadedItems=new ArrayList<>();
		 		}else{
				    this.screen.loadedItems.clear();
		 		}
		 		this.screen.loadedItems.addAll(request.getPlugins());
		 		
		 		// addDiscoverItem runs between the clear and the addAll, so whatever it adds comes
		 		// before the loaded plugins.
		 		this.screen.bottomItems.clear();
		 		this.screen.addDiscoverItem();
		 		this.screen.bottomItems.addAll(this.screen.loadedItems);
		 		this.screen.imageLoader.setData(request.getPluginInfos());
		 		// Old views are removed before fillItems, so repeated results do not stack
		 		// duplicate rows.
		 		this.screen.bottomLayout.removeAllViews();
		 		this.screen.fillItems(this.screen.bottomLayout,this.screen.bottomItems);
		 		// The plugin list is written to file only after the grid has been rebuilt from it.
		 		request.savePluginsToFile();
		 	 }
		    }
		    break;
		case 5457:
			RecordSearchData data= (RecordSearchData) message.obj;
			// This uses the same focus gate as 5456 but has no kind check, and it needs a
			// successful result with non-null records.
			if (this.screen.hasWindowFocus() && data.isSuccess() && data.getRecords() != null){
				if(this.screen.loadedTopItems==null){
	 			    this.screen.loadedTopItems=new ArrayList<>();
				}else{
					this.screen.loadedTopItems.clear();
				}
				this.screen.loadedTopItems.addAll(data.getRecords());
				// The records are copied into loadedTopItems before data.reset, so the screen
				// keeps its own list whatever reset does to the request.
				data.reset();
				this.screen.topItems.clear();
				this.screen.topItems.addAll(this.screen.loadedTopItems);
				this.screen.topLayout.removeAllViews();
				this.screen.fillItems(this.screen.topLayout,this.screen.topItems);
			}
		    break;
		case 36865:
		    // The loading dialog from MaxAppItemClickListener is dismissed for every 36865
		    // message, whatever arg1 holds.
		    DialogHelper.dismissDialog(this.screen.loadingDialog);
			 switch(message.arg1){
			    case 36867:
			      String pluginFile =(String)message.obj;
			      // A toast is shown when DexManager is disabled, the loader has no items, or no
			      // id came back. A matching id in the loop starts PluginsBlankActivity with that
			      // item's title.
			      if(DexManager.getInstance().isEnabled() && this.screen.imageLoader.getItems() != null && pluginFile!=null){
					   for (int i = 0; i < this.screen.imageLoader.getItems().size(); i++) {
						   if(pluginFile.equals(((AdItem) this.screen.imageLoader.getItems().get(i)).getId())) {
							   Bundle args = new Bundle();
								args.putString("title", ((AdItem) this.screen.imageLoader.getItems().get(i)).getTitle());
							   ActivityLauncher.start(this.screen,PluginsBlankActivity.class, args);
						}
					 }
			    }else{
				    new CustomToast(this.screen, "网络不给力，请重试!");
			    }
			}
		}
	}

}
