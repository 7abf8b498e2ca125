/*
 * Forwards content changes to an optional SmsChangeListener. The change arrives on the handler
 * given to the constructor.
 */
package alvoVan.max.project.im;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/**
 * 用来监听sms数据库的观察者类
 */
public class SmsObserver extends ContentObserver {

	SmsChangeListener listener;
	// 定义要监听的URI
	public static Uri SMS_URI = Uri.parse("content://sms/");

	public SmsObserver(Context context, Handler handler) {
		super(handler);
	}
	
    public void setListener(SmsChangeListener l)
    {
    	this.listener = l;
    }
	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// When no listener is set, a change does nothing.
		if (listener!=null) {
			listener.onSmsChanged();
		}
	}
}
