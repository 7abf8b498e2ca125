package com.meltezo.game.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a new version of the module and opens its installer.
 */
public class UpdateHelper {
	private final Context context;
	private final ProgressDialog progressDialog;
	private final String url;

	public UpdateHelper(Context context, ProgressDialog progressDialog, String url) {
		this.context = context;
		this.progressDialog = progressDialog;
		this.url = url;
	}

	public void download(final String fileName, String label) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				File dir = context.getExternalFilesDir("soxan");
				final File file = new File(dir != null ? dir : context.getFilesDir(), fileName);
				boolean ok = false;
				try {
					InputStream in = new URL(url).openStream();
					try {
						FileOutputStream out = new FileOutputStream(file);
						try {
							byte[] buf = new byte[8192];
							for (int n; (n = in.read(buf)) > 0;) {
								out.write(buf, 0, n);
							}
						} finally {
							out.close();
						}
					} finally {
						in.close();
					}
					ok = true;
				} catch (Exception e) {
					ErrorLogger.log(UpdateHelper.class, e);
				}
				final boolean done = ok;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						if (!done) {
							AppActionUtil.showToast(context, "下载失败");
							return;
						}
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				});
			}
		}).start();
	}
}
