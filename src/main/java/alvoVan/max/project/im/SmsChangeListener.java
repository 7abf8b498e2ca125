package alvoVan.max.project.im;

/**
 * Told by SmsObserver when the SMS store changes.
 */
public interface SmsChangeListener {
	void onSmsChanged();
}
