package com.meltezo.game.controller.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.meltezo.game.controller.net.background.ReportStateTask;
import com.meltezo.game.controller.net.background.SoxanInitService;
import com.meltezo.game.util.AppActionUtil;
import com.meltezo.game.util.DownloadObserverHub;
import com.meltezo.game.util.ErrorLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts, pauses and resumes game downloads for the download buttons, saves the tasks, installs
 * a finished APK and tells the listeners of the screens that are showing.
 */
public class DownloadButtonController {
	public static final int ERROR_NETWORK = 1;
	private static final Map<String, Download> running = new ConcurrentHashMap<String, Download>();
	private static final List<DownloadButtonController> active = new CopyOnWriteArrayList<DownloadButtonController>();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Context context;
	private DownloadListener listener;

	public DownloadButtonController(Context context) {
		this.context = context;
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
		resume();
	}

	/** Stops telling this controller's listener, e.g. while its screen is hidden. */
	public void pause() {
		active.remove(this);
	}

	public void resume() {
		if (!active.contains(this)) {
			active.add(this);
		}
	}

	/** The file an APK address is saved to. */
	public static File apkFile(Context context, String url) {
		File dir = context.getExternalFilesDir("soxan");
		if (dir == null) {
			dir = new File(context.getFilesDir(), "soxan");
		}
		dir.mkdirs();
		return new File(dir, Uri.parse(url).getLastPathSegment());
	}

	/** Resumes a stored task. */
	public void startDownload(String url, String packageName) {
		DownloadDao dao = new DownloadDao(context);
		DownloadTask task = dao.findByUrl(url);
		dao.close();
		if (task != null) {
			start(task);
		}
	}

	public void startDownload(View view, String gameCd, String packageName, String name, String url, String iconUrl) {
		click(gameCd, packageName, name, url, null, iconUrl);
	}

	public void handleClick(View view, String gameCd, String packageName, String url, String fileSize, String iconUrl) {
		click(gameCd, packageName, null, url, fileSize, iconUrl);
	}

	/** Downloading pauses; downloaded installs; installed opens; anything else (re)starts. */
	private void click(String gameCd, String packageName, String name, String url, String fileSize, String iconUrl) {
		DownloadDao dao = new DownloadDao(context);
		DownloadTask task = dao.queryTask(gameCd);
		int state = task == null ? 0 : task.getState().intValue();
		if (state == 1) {
			Download d = running.get(gameCd);
			if (d != null) {
				d.cancelled = true;
			} else {
				setState(task, 3);
				tell(task, 3, 0, 0);
			}
		} else if (state == 2 && apkFile(context, task.getDownloadUrl()).exists()) {
			install(task);
		} else if (state == 4 || state == 5) {
			AppActionUtil.openApp(task.getPackageName(), context);
		} else {
			if (task == null) {
				task = new DownloadTask();
				task.appCode = gameCd;
			}
			task.packageName = packageName;
			task.downloadUrl = url;
			task.iconUrl = iconUrl;
			if (name != null) {
				task.name = name;
			}
			if (fileSize != null) {
				task.fileSize = fileSize;
			}
			task.state = Integer.valueOf(1);
			dao.update(task);
			start(task);
		}
		dao.close();
	}

	private void start(DownloadTask task) {
		if (running.containsKey(task.appCode)) {
			return;
		}
		Download d = new Download(task);
		running.put(task.appCode, d);
		new Thread(d, "soxan-download").start();
	}

	void setState(DownloadTask task, int state) {
		task.state = Integer.valueOf(state);
		DownloadDao dao = new DownloadDao(context);
		dao.update(task);
		dao.close();
	}

	void install(DownloadTask task) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile(context, task.getDownloadUrl())),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		Intent service = new Intent(context, SoxanInitService.class);
		service.putExtra("key", 102);
		context.startService(service);
	}

	/** Tells the showing screens on the UI thread: 0 complete, 1 progress, 2 error, 3 paused. */
	private static void tell(final DownloadTask task, final int what, final long total, final long done) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (DownloadButtonController c : active) {
					DownloadListener l = c.listener;
					if (l == null) {
						continue;
					}
					if (what == 0) {
						l.onDownloadComplete(task.packageName);
					} else if (what == 1) {
						l.onProgressUpdate(task.packageName, total, done);
					} else if (what == 2) {
						l.onDownloadError(task.packageName, ERROR_NETWORK);
					} else {
						l.onDownloadStateChange(task.packageName, 3);
					}
				}
				DownloadObserverHub.postState(task.state.intValue(), task);
			}
		});
	}

	private class Download implements Runnable {
		final DownloadTask task;
		volatile boolean cancelled;

		Download(DownloadTask task) {
			this.task = task;
		}

		@Override
		public void run() {
			File done = apkFile(context, task.downloadUrl);
			File part = new File(done.getPath() + ".tmp");
			try {
				long have = part.length();
				HttpURLConnection conn = (HttpURLConnection) new URL(task.downloadUrl).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(20000);
				if (have > 0) {
					conn.setRequestProperty("Range", "bytes=" + have + "-");
				}
				int code = conn.getResponseCode();
				if (code != HttpURLConnection.HTTP_PARTIAL) {
					if (code != HttpURLConnection.HTTP_OK) {
						throw new IOException("HTTP " + code);
					}
					have = 0;
				}
				task.totalSize = have + conn.getContentLength();
				InputStream in = conn.getInputStream();
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(part, have > 0);
					byte[] buf = new byte[8192];
					long lastTold = 0;
					for (int n; !cancelled && (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
						have += n;
						task.downloadedSize = have;
						if (System.currentTimeMillis() - lastTold > 200) {
							lastTold = System.currentTimeMillis();
							tell(task, 1, task.totalSize, have);
						}
					}
				} finally {
					try {
						if (out != null) {
							out.close();
						}
					} finally {
						try {
							in.close();
						} finally {
							conn.disconnect();
						}
					}
				}
				if (cancelled) {
					setState(task, 3);
					tell(task, 3, 0, 0);
					return;
				}
				if (have < task.totalSize) {
					throw new IOException("cut at " + have + " of " + task.totalSize);
				}
				part.renameTo(done);
				task.reportState = ReportStateTask.STATE_DOWNLOADED;
				setState(task, 2);
				tell(task, 1, task.totalSize, have);
				tell(task, 0, 0, 0);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						new ReportStateTask(context, 3).execute(task.appCode, ReportStateTask.STATE_DOWNLOADED.toString());
						install(task);
					}
				});
			} catch (IOException e) {
				ErrorLogger.log(getClass(), e);
				// cut by the network: stays 1, which NetstateReceiver resumes; 3 is the user's pause
				setState(task, 1);
				tell(task, 2, 0, 0);
			} finally {
				running.remove(task.appCode);
			}
		}
	}
}
