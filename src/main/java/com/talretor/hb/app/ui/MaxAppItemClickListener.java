/*
 * Handles taps on app-center items tagged with an AppEntryTag. After the app state check and the
 * prompt dialog, an item named shareTitle opens the share screen. Plugins of type "2" start
 * directly, and type "1" shows a loading dialog while imageLoader fetches the plugin. Web apps
 * open in HBMyInnerWebView with their title and URL.
 */
package com.talretor.hb.app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talretor.hb.app.bean.AppEntryTag;
import com.talretor.hb.app.ui.activity.HBMyInnerWebView;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.DialogHelper;
import com.talretor.hb.app.util.PromptDialogManager;
import com.talretor.hb.app.wxapi.WXEntryActivity;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用中心页面点击监听器
 *
 */
class MaxAppItemClickListener implements View.OnClickListener {

	final MaxAppScreen screen;

	MaxAppItemClickListener(MaxAppScreen screen) {
		this.screen = screen;
	}

	@Override
    public void onClick(View view)
    {
		// A failed state check ends the click with no further action here.
		if(!MaxApplication.getInstance().checkState((Context) this.screen)){
			return;
		}

		// When showPrompt returns true, the prompt takes the click and nothing else runs.
		boolean bi=PromptDialogManager.getInstance(screen).showPrompt();
		if(bi){
			return;	
		}
		
		// Views without an AppEntryTag are ignored.
		AppEntryTag td=(AppEntryTag) view.getTag();
		if(td == null){
			return;
		}
		
		String name=null;
		if(td.isPlugin()){
			name=td.getPlugin().getName();
		}else{
			name=td.getWebApp().getName();
		}
    	// equals is called on shareTitle, so a null name simply fails to match, and a matching
    	// item opens WXEntryActivity whatever its kind.
    	if (MaxAppScreen.shareTitle.equals(name)){
    		ActivityLauncher.start(this.screen, WXEntryActivity.class, null);
    		return;
    	}

		if (td.isPlugin()){
			String kind = td.getPlugin().getType();
			// Plugin types other than "1" and "2" do nothing.
			if ("2".equals(kind)){
			   this.screen.errorMessage = td.getPlugin().getErrorMessage();
			   this.screen.startComponent(td.getPlugin());

			} else if ("1".equals(kind)){
			   // The dialog is stored on the screen so that MaxAppScreenHandler can dismiss it
			   // when the 36865 result arrives.
			   this.screen.loadingDialog = DialogHelper.showPersistentDialog(this.screen, "正在加载...");
			   this.screen.imageLoader.load(this.screen, this.screen.handler, td.getPlugin().getId());
		    }
	   } else {
		   // Web apps without a non-empty URL are ignored. Otherwise a map with the session key
		   // under "phone" is passed along with the event id before the web view opens.
		   if (td.getWebApp() != null && td.getWebApp().getUrl() != null && td.getWebApp().getUrl().length() > 0){
		   Map<String, String> map = new HashMap<String, String>();
	       map.put("phone", AppConfig.getSessionKey());
	       com.umeng.a.b_2.a(this.screen, td.getWebApp().getEventId(), map);
		   Intent intent = new Intent(this.screen, HBMyInnerWebView.class);
		   intent.putExtra("title", name);
		   intent.putExtra("url", td.getWebApp().getUrl());
		   this.screen.startActivity(intent);
		   }
	   }
    }

}
