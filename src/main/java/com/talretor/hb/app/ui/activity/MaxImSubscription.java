package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.AppManager;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.service.Contact;
import alvoVan.max.project.im.service.PresenceAdapter;
import alvoVan.max.project.im.service.remote.PresenceSender;
import alvoVan.max.project.im.utils.BeemBroadcastReceiver;

/**
 * Shows a subscription request from the contact named in the intent data, and sends the user's
 * answer as a presence.
 */
public class MaxImSubscription extends Activity {
	
	static final String logTag = org.b.b.c.k.class.getSimpleName();
	
	private LinearLayout titleLeftLayout;
	
	private MaxApplication app;
	private final BeemBroadcastReceiver closeReceiver = new BeemBroadcastReceiver();
	PresenceSender presenceSender;

	/**
	 * A RemoteException is only logged; the response is not retried.
	 */
	void sendPresence(org.b.a.c.k presence) {
		PresenceAdapter adapter = new PresenceAdapter(presence);
		try {
			presenceSender.sendPresence(adapter);
		} catch (RemoteException e) {
			Log.e(logTag, "Error while sending subscription response", e);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.im_subscription_layout);
		AppManager.getInstance().addActivity(MaxImSubscription.this);
		

		app = (MaxApplication) this.getApplication();
		presenceSender = app.getPresenceSender();
		
		findViewById(R.id.SubscriptionAccept).setOnClickListener(clickListener);
		findViewById(R.id.SubscriptionRefuse).setOnClickListener(clickListener);
		// Any NullPointerException while reading the contact or setting up the view finishes the
		// activity.
		try{
		    final Contact contact = new Contact(getIntent().getData());
		    contactJid = contact.getJid();

		    ((TextView) findViewById(R.id.SubscriptionText)).setText(String.format(getString(R.string.SubscriptText), contactJid));

		    // The receiver stays registered for the activity's lifetime; onDestroy unregisters it.
		    registerReceiver(closeReceiver, new IntentFilter("BeemConnectionClosed"));
		    
		    ((TextView) findViewById(R.id.tv_title)).setText("对方好友认证消息");
		    titleLeftLayout = (LinearLayout)findViewById(R.id.title_bar_left_layout);
			titleLeftLayout.setOnClickListener(new SubscriptionBackClickListener(this));
		}catch(NullPointerException e){
			finish();
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(closeReceiver);
	}
	
	/**
	 * Set from the intent's contact in onCreate and shown in the request text.
	 */
	String contactJid;
	
	private SubscriptionClickListener clickListener = new SubscriptionClickListener(this);
}
