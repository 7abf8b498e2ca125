package alvoVan.max.core.task;

import android.content.Context;
import android.os.Handler;

/**
 * The same download, under the name the picture screen imports.
 */
public class DownloadTask extends alvoVan.max.core.net.DownloadTask {
	public DownloadTask(Handler handler, Context context, int doneWhat, int failWhat) {
		super(handler, context, doneWhat, failWhat);
	}
}
