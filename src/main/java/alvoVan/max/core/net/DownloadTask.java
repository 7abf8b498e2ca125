package alvoVan.max.core.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one URL on its own thread. With a path the bytes are written to that file and the
 * message's obj is the path; without one obj is the bytes. Success sends doneWhat, failure
 * failWhat; arg1 is the type the caller passed.
 */
public class DownloadTask {
	private final Context context;
	private final int doneWhat;
	private final int failWhat;

	public DownloadTask(Handler handler, Context context, int doneWhat, int failWhat) {
		this.context = context;
		this.doneWhat = doneWhat;
		this.failWhat = failWhat;
	}

	public void download(final Handler handler, final String url, final int type, final String path) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage(failWhat, type, 0);
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					try {
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						byte[] buf = new byte[8192];
						try {
							for (int n; (n = in.read(buf)) > 0;) {
								bytes.write(buf, 0, n);
							}
						} finally {
							in.close();
						}
						if (path != null) {
							FileOutputStream out = new FileOutputStream(path);
							try {
								out.write(bytes.toByteArray());
							} finally {
								out.close();
							}
						}
						msg = handler.obtainMessage(doneWhat, type, 0, path != null ? path : bytes.toByteArray());
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
}
