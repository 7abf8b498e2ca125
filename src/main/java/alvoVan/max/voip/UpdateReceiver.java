package alvoVan.max.voip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alvoVan.max.project.im.MaxApplication;

public class UpdateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String type = intent.getStringExtra("type");
		if(MaxApplication.getUnreadCount(type)>0){
			MaxApplication.updateUnreadCount(type, -1);
		}
		
		Intent useIntent = intent.getParcelableExtra("useIntent");
		if(useIntent!=null){
			MaxApplication.startIntent(context,useIntent);
		}
	}

}
