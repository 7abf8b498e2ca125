/*
 * Shows a full-screen prompt whose open button and close text share one click listener, and
 * manages an APK file in the external storage download folder. downloadOrInstall first deletes a
 * file that fails isApkValid. It then either asks DownloadHelper to fetch the file or fires an
 * ACTION_VIEW intent for it with the package-archive MIME type. Each method rebuilds the local
 * path by appending the last segment of a literal URL to /download/.
 */
package com.talretor.hb.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.AppConstants;
import com.talretor.hb.app.util.download.DownloadHelper;

import java.io.File;

public class Qihoo360Activity extends Activity {
	
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window settings come before setContentView, because requesting a window feature
		// after content is set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.init_360_layout);
		context = this;
		Button openBtn = (Button)findViewById(R.id.open_btn);
		openBtn.setOnClickListener(clickListener);
		TextView closeTextView = (TextView)findViewById(R.id.close_text);
		closeTextView.setOnClickListener(clickListener);
	}
	
	/**
	 * Field initializers run at construction, so this is already set when onCreate attaches it.
	 */
	private View.OnClickListener clickListener = new Qihoo360ClickListener(this);
	
	/**
	 * Returns true only when the file existed and the delete succeeded, and false in every other
	 * case.
	 */
	private boolean deleteDownloadedApk(){
		boolean result = false;
		String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String apkUrl = "http://hot.m.shouji.360tpcdn.com/141203/d78e4fb5f17411a8dd8a02860cdbee71/com.qihoo.appstore_120000015.apk";
		String dirPath = externalPath + "/download/";
		String newApkString = apkUrl;
		// Keeps the text after the last '/' as the file name.
		newApkString = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
		String downloadedApk = dirPath + newApkString;
		File apkFile = new File(downloadedApk);
		if(apkFile.exists()){
			result = apkFile.delete();
		}
		return result;
	}
	
	/**
	 * The order matters: a bad file is deleted first, so isApkDownloaded then reports it missing
	 * and a fresh download starts.
	 */
	final void downloadOrInstall() {
		if(!isApkValid()){
			deleteDownloadedApk();
		}
		
		if (!isApkDownloaded()) {
			downloadApk(true);
		} else {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			String apkUrl = "http://hot.m.shouji.360tpcdn.com/141203/d78e4fb5f17411a8dd8a02860cdbee71/com.qihoo.appstore_120000015.apk";
			String dirPath = externalPath + "/download/";
			String newApkString = apkUrl;
			newApkString = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
			String downloadedApk = dirPath + newApkString;

			i.setDataAndType(Uri.parse("file://" + downloadedApk),
					"application/vnd.android.package-archive");
			context.startActivity(i);
		}
	}
	
	private boolean isApkDownloaded() {
		
		String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String apkUrl = "http://hot.m.shouji.360tpcdn.com/141203/d78e4fb5f17411a8dd8a02860cdbee71/com.qihoo.appstore_120000015.apk";
		String dirPath = externalPath + "/download/";
		String newApkString = apkUrl;
		newApkString = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
		String downloadedApk = dirPath + newApkString;
		File apkFile = new File(downloadedApk);
		return apkFile.exists();
	}
	
	/**
	 * Logs, then passes AppConstants.QIHOO_APPSTORE_URL to the DownloadHelper singleton with this
	 * context.
	 */
	public void downloadApk(boolean forceDownload) {
		Log.e("Qihoo", "正在下载360");
		DownloadHelper.getInstance().download(context, AppConstants.QIHOO_APPSTORE_URL);

	}
	
	/**
	 * True only when the file exists, parses as a package archive, has a package name equal to the
	 * AppConstants package constant and has a version name. Every other case yields false.
	 */
	public boolean isApkValid(){
		boolean result = false;
		if(isApkDownloaded()){
			String archiveFilePath = "";
			String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			String apkUrl = "http://hot.m.shouji.360tpcdn.com/141203/d78e4fb5f17411a8dd8a02860cdbee71/com.qihoo.appstore_120000015.apk";
			String dirPath = externalPath + "/download/";
			String newApkString = apkUrl;
			newApkString = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
			archiveFilePath = dirPath + newApkString;
			PackageInfo info = null;
			PackageManager pm = getPackageManager();
			info = pm.getPackageArchiveInfo(archiveFilePath,
			PackageManager.GET_ACTIVITIES);
			if (info != null) {
				ApplicationInfo appInfo = info.applicationInfo;
				pm.getApplicationLabel(appInfo).toString();
				String packageName = appInfo.packageName;
				String versionName = info.versionName;
				if (packageName != null && packageName.equals(AppConstants.QIHOO_APPSTORE_PACKAGE)) {
					// 是360应用商店
					if (versionName != null) {
						// 校验通过
						result = true;
					} else {
						result = false;
					}
				} else {
					result = false;
				}
			} else {
				result = false;
			}
		}
		
		return result;
	}

	public void closeActivity() {		
		finish();
	}

	/**
	 * A back press without key repeat finishes the activity and consumes the event; other keys
	 * return false without calling the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			closeActivity();
			return true;
		}
		return false;
	}

	/**
	 * Reports pause and resume to the analytics agent.
	 */
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
