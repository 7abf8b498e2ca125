/*
 * Shows the invite-friends screen without a title bar, titled "邀请好友". The back area and the invite
 * button share one click listener built around this activity.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.AppManager;

public class InviteFriendApp extends Activity {
	
	private View.OnClickListener clickListener = new InviteFriendClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBA_8888);

		// Remove the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.invitefriends_layout);
		AppManager.getInstance().addActivity(InviteFriendApp.this);
		TextView titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("邀请好友");

		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
		
		findViewById(R.id.btn_invite).setOnClickListener(clickListener);
	}

}
