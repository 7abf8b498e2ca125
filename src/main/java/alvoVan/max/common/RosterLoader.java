package alvoVan.max.common;

import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.ContactInfo;

import alvoVan.max.db.ContactDao;
import alvoVan.max.project.im.MaxApplication;

import java.util.ArrayList;

/**
 * Reads the friends' accounts from the friends table (off the UI thread) and sends them to the
 * handler as a message with the given code and the account list as obj.
 */
public class RosterLoader implements Runnable {
	private final Handler handler;
	private final int what;

	public RosterLoader(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	@Override
	public void run() {
		ArrayList<String> accounts = new ArrayList<String>();
		for (ContactInfo friend : new ContactDao(MaxApplication.getInstance()).loadFriends()) {
			if (friend.account != null && !accounts.contains(friend.account)) {
				accounts.add(friend.account);
			}
		}
		Message msg = handler.obtainMessage(what, accounts);
		handler.sendMessage(msg);
	}
}
