package alvoVan.max.project.im.service.remote;

/**
 * The IM service's group channel, as the contact tab takes it from the application.
 */
public interface GroupSender {
}
