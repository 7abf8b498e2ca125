package alvoVan.max.project.im.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.activity.MaxImSubscription;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.service.remote.GroupSender;
import alvoVan.max.project.im.service.remote.ImListener;
import alvoVan.max.project.im.service.remote.PresenceSender;

import org.b.a.XmppConnection;
import org.b.a.as;
import org.b.a.c.k;

/**
 * The XMPP-style IM service the contact tab binds ("alvoVan.max.imservice.action"). It logs the
 * account in to the IM server (host: the IM-host string), sends presence, opens the subscription
 * screen for a peer's request, and passes roster changes and friends' presence on.
 */
public class ImService extends Service implements GroupSender, XmppConnection.Listener {

	/** Told when a peer joins or leaves the account's roster. */
	public interface RosterListener {
		void entryChanged(String jid, boolean added);
	}

	/** Told when a friend's presence changes. */
	public interface PresenceListener {
		void presenceChanged(String jid, String type);
	}

	public class LocalBinder extends Binder {
		public ImService getService() {
			return ImService.this;
		}
	}

	private final IBinder binder = new LocalBinder();
	private XmppConnection connection;
	private PresenceSender presenceSender;
	private RosterListener rosterListener;
	private PresenceListener presenceListener;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** Logs the account in, unless it already is; the application's connection callback hears how it went. */
	public void login() {
		MaxApplication app = MaxApplication.getInstance();
		ImListener callback = app.getConnectionCallback();
		if (connection != null && connection.isConnected()) {
			if (callback != null) {
				callback.onConnected();
			}
			return;
		}
		connection = new XmppConnection(getString(R.string.im_host), AppConfig.getDeviceToken());
		connection.setListener(this);
		try {
			connection.connect();
			presenceSender = new PresenceSender(connection);
			app.setImService(this);
			if (callback != null) {
				callback.onConnected();
			}
		} catch (as e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onConnectionClosed();
			}
		}
	}

	public XmppConnection getConnection() {
		return connection;
	}

	public PresenceSender getPresenceSender() {
		return presenceSender;
	}

	public void setRosterListener(RosterListener listener) {
		rosterListener = listener;
	}

	public void setPresenceListener(PresenceListener listener) {
		presenceListener = listener;
	}

	@Override
	public void presenceReceived(k packet) {
		if ("subscribe".equals(packet.getType())) {
			Intent intent = new Intent(this, MaxImSubscription.class);
			intent.setData(Uri.parse("xmpp:" + packet.getJid()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (presenceListener != null) {
			presenceListener.presenceChanged(packet.getJid(), packet.getType());
		}
	}

	@Override
	public void rosterChanged(String jid, boolean added) {
		if (rosterListener != null) {
			rosterListener.entryChanged(jid, added);
		}
	}

	@Override
	public void onDestroy() {
		if (connection != null) {
			connection.disconnect();
		}
		MaxApplication.getInstance().setImService(null);
		Intent closed = new Intent("BeemConnectionClosed");
		closed.setPackage(getPackageName());
		sendBroadcast(closed);
		super.onDestroy();
	}
}
