package alvoVan.max.project.im.service.remote;

/**
 * The IM service's chat channel, as the contact tab holds it; the tab sends nothing through it.
 */
public interface ChatSender {
}
