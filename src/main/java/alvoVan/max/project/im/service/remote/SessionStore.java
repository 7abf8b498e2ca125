package alvoVan.max.project.im.service.remote;

/**
 * The IM service's chat sessions, as the contact tab holds them; the tab reads none.
 */
public interface SessionStore {
}
