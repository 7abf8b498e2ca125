package alvoVan.max.project.im.service;

import org.b.a.c.k;

/**
 * A presence packet as it is handed to the IM service.
 */
public class PresenceAdapter {
	private final k presence;

	public PresenceAdapter(k presence) {
		this.presence = presence;
	}

	public k getPresence() {
		return presence;
	}
}
