package alvoVan.max.project.im.service.remote;

/**
 * What the IM server offers, as the contact tab holds it; the tab asks for nothing.
 */
public interface ImFeatures {
}
