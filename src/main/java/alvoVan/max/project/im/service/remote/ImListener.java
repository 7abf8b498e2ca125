package alvoVan.max.project.im.service.remote;

/**
 * Told by the IM service when its account has logged in to the IM server, and when the connection
 * failed or closed.
 */
public interface ImListener {
	void onConnected();

	void onConnectionClosed();
}
