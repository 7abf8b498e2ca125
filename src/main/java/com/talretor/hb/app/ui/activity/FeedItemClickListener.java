/*
 * Opens the screen for a tapped feed entry, chosen by the message key. "feed" and "misscall" open
 * the contact detail for the number held in the URL, and "missmes" opens a chat with that URL as
 * ChatId. "info" does nothing, while "news" or any other key opens the inner web view with a
 * ShareInfo built from the message.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.talretor.hb.app.bean.ShareInfo;
import com.talretor.hb.app.util.ActivityLauncher;
import alvoVan.max.project.im.message.MessageInfo;

class FeedItemClickListener implements OnClickListener {
	final NewsListAdapter adapter;
	final MessageInfo info;
    /**
     * Created once per listener and reused, so each click overwrites "shareObj" in the same
     * bundle.
     */
    private Bundle extras;

	FeedItemClickListener(NewsListAdapter adapter, MessageInfo info) {
		this.adapter = adapter;
		this.info = info;
        extras = new Bundle();
	}

	@Override
	public void onClick(View view) {
		// Icon, ringtone and image URL are copied for every key, but the object only leaves this
		// method in the web view branches.
		ShareInfo sObj = new ShareInfo();
		sObj.setIcon(info.getIcon());
		sObj.setRingtone(info.getRingtone());
		sObj.setImageUrl(info.getImageUrl());
		if(info.getKey().equals("feed")){
			Bundle bundle = new Bundle();
			bundle.putString("number", info.getUrl());
			ActivityLauncher.launch(adapter.activity,
					MaxContactDetail.class, bundle);
		} else if(info.getKey().equals("news")){
			// For news the shared content is the display text; the fallback branch below uses the
			// extra field instead.
			sObj.setContent(info.findShowMessageText());
			extras.putSerializable("shareObj",sObj);
			ActivityLauncher.launch(adapter.activity,
					HBMyInnerWebView.class, extras);
		} else if(info.getKey().equals("missmes")){
			Intent i = new Intent();
			i.setClass(adapter.activity, ChatActivity.class);
			i.putExtra("ChatId", info.getUrl());
			adapter.activity.startActivity(i);
		} else if(info.getKey().equals("misscall")){
			Bundle bundle = new Bundle();
			bundle.putString("number", info.getUrl());
			ActivityLauncher.launch(adapter.activity,
					MaxContactDetail.class, bundle);
		} else if(info.getKey().equals("info")){
			
		} else{
			sObj.setContent(info.getExtra());
			extras.putSerializable("shareObj",sObj);
			ActivityLauncher.launch(adapter.activity,
					HBMyInnerWebView.class, extras);
		}

	}
}
