/*
 * Hosts the app wall screen. On creation it restores download tasks saved as one serialized object
 * per file, in an external-storage folder named after the stored sid, then builds the layout by
 * resource-name lookup, shows the wall and registers for package installs; onStart registers for
 * "addTask" broadcasts. The task map in the DownloadManager singleton is the shared state:
 * restored tasks go into it, the download badge shows its size, and onSaveInstanceState and
 * onDestroy write each entry back to the same folder as "<appId>.txt". Receivers registered in
 * onCreate and onStart are unregistered in onDestroy.
 */
package com.norvarel.jifenqiang;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.jifenqiang.download.DownloadManager;
import com.norvarel.jifenqiang.download.DownloadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

/**
 * 应用主页面
 */
public class JiFenQiangActivity extends Activity {

	private LinearLayout rootView, innerLayout; // 主布局，内部布局
	LinearLayout explainView; // 说明布局
	private TextView titleText; // 表头
	private RelativeLayout downloadLayout;// 下载布局
	ImageView downloadIcon;// 下载图标
	TextView downloadCountText;// 显示下载数量

	private JiFenQiangActivity$InstallReceiver installReceiver; // 安装新应用后刷新列表的广播
	private AddTaskReceiver listReceiver;
	AdWallView adWall; // 应用墙管理类


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 获取路径
		String str = getSharedPreferences("mMessage", 0)
				.getString("sid", null);
		// The folder name is "d" plus the sid; with no sid stored, string concatenation turns it
		// into "dnull".
		str = "d" + str;

		// list() returns null when the folder is missing or unreadable, and the check below treats
		// that as nothing to restore.
		String[] stringfile = (new File(Environment.getExternalStorageDirectory() + "/download/" + str)).list();
		// 读取txt里的信息，然后创建内存缓存映射
		// 筛选出尚未存在的任务，添加到任务管理器中进行管理
		if (stringfile != null) {
			for (int i = 0; i < stringfile.length; i++) {
				File file = new File(Environment.getExternalStorageDirectory() + "/" + "download" + "/" + str + "/" + stringfile[i]);
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(file);
					// Reads through the filtered stream, so a file naming any class other than the
					// task, its nested classes or java.lang types throws InvalidClassException;
					// the catch logs it and the loop moves on to the next file.
					ObjectInputStream ois = openTaskStream(fis);
					DownloadTask task = (DownloadTask) ois.readObject();

					// 需要判断映射是否存在
					if (!DownloadManager.getInstance().taskMap.containsKey(task.appId)) {
						DownloadManager.getInstance().taskMap.put(task.appId, task);
					}
					ois.close();
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// This second close matters when opening, reading or casting threw before the
					// closes in the try ran.
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		// Layout and view ids are looked up by name at runtime, so the package must supply an
		// "applist" layout with these ids; getIdentifier returns 0 for any missing name.
		int id = (int) getResources().getIdentifier("applist", "layout", getPackageName());

		rootView = (LinearLayout) getLayoutInflater().inflate(id, null);
		setContentView(rootView);// 设置主要布局
		rootView.setBackgroundColor(0xfff0f0f0);

		int inner = getResources().getIdentifier("innerLayout", "id", getPackageName());
		innerLayout = (LinearLayout) rootView.findViewById(inner);

		int t = getResources().getIdentifier("tText", "id", getPackageName()); // 获取属性id
		titleText = (TextView) rootView.findViewById(t); // 获取标题文本的id

		int download = getResources().getIdentifier("downloadact", "id", getPackageName()); // 下载布局属性id
		downloadLayout = (RelativeLayout) rootView.findViewById(download); // 获取下载的布局元素

		int downloadResId = getResources().getIdentifier("tDownload", "id", getPackageName());
		downloadIcon = (ImageView) rootView.findViewById(downloadResId); // 下载的按钮的id

		int downloadCount = (int) getResources().getIdentifier("DownloadTv", "id", getPackageName());
		downloadCountText = (TextView) rootView.findViewById(downloadCount);// 下载数量显示文本的id

		int explain = (int) getResources().getIdentifier("to_explain", "id", getPackageName());
		explainView = (LinearLayout) rootView.findViewById(explain);

		/**
		 * 为下载布局添加监听事件
		 */
		downloadLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DownloadManager.getInstance().taskMap.size() == 0) {// 如果没有任务的话，直接跳转到下载管理器
					Intent intent = new Intent(JiFenQiangActivity.this, DownloadAct.class);
					startActivity(intent);
				} else {// 如果有任务的话，跳转到下载管理器即可
					JiFenQiangActivity.this.startActivity(new Intent(JiFenQiangActivity.this, DownloadAct.class));
				}
			}
		});

		// 帮助添加点击响应事件
		explainView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				explainView.setVisibility(View.GONE);
			}
		});

		// 如果不为0，设置为可见，不显示图片
		if (DownloadManager.getInstance().taskMap.size() > 0) {// 不等于零的话，说明有任务
			downloadCountText.setVisibility(View.VISIBLE);
			downloadIcon.setVisibility(View.GONE);
			downloadCountText.setText(DownloadManager.getInstance().taskMap.size() + "");
		}
		// 如果等于0，就写上图片
		if (DownloadManager.getInstance().taskMap.size() <= 0) {
			int idd = getResources().getIdentifier("appwall_downloadmanager", "drawable", getPackageName());
			downloadIcon.setBackgroundResource(idd);
			downloadIcon.setVisibility(View.VISIBLE);
			downloadCountText.setVisibility(View.GONE);
		}

		// 设置头部标题
		titleText.setText("应用中心");
		titleText.setBackgroundColor(0xfff0f0f0);// 设置背景颜色
		titleText.setPadding(5, 20, 20, 20);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.BLACK);
		titleText.setGravity(Gravity.LEFT);

		// 直接显示应用列表
		adWall = new AdWallView();
		adWall.show(this, innerLayout);

		// 安装了新应用后刷新列表
		installReceiver = new JiFenQiangActivity$InstallReceiver();
		// The receiver reaches the wall through this back reference, so it is set before
		// registerReceiver.
		installReceiver.activity = this;
		IntentFilter installFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		// Package-added broadcasts carry a package: data URI, and an IntentFilter with a data
		// scheme only matches intents whose data has that scheme.
		installFilter.addDataScheme("package");
		registerReceiver(installReceiver, installFilter);

	}

	// 只还原下载任务及其字段所用的类型
	private static ObjectInputStream openTaskStream(InputStream in) throws IOException {
		// Overrides resolveClass so every class named in the stream is checked before it is
		// loaded: nested task classes pass by their "$" prefix, and String, Integer and other
		// java.lang types pass by package.
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				String taskName = DownloadTask.class.getName();
				if (name.equals(taskName) || name.startsWith(taskName + "$") || name.startsWith("java.lang.")) {
					return super.resolveClass(desc);
				}
				throw new InvalidClassException(name, "unexpected class in task file");
			}
		};
	}

	// 抬起手势时显示说明布局，3秒后再隐藏
	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		// Each touch-up shows the view and posts its own hide on a new main-thread Handler, so
		// every tap starts a separate 3000 ms timer.
		if (e.getAction() == MotionEvent.ACTION_UP) {
			explainView.setVisibility(View.VISIBLE);
			Handler hand = new Handler();
			hand.postDelayed(new Runnable() {
				public void run() {
					explainView.setVisibility(View.GONE);
				}
			}, 3000);
		}
		// The event is still dispatched, so taps reach the views below as usual.
		return super.dispatchTouchEvent(e);
	}

	@Override
	protected void onDestroy() {

		// Tasks are gathered first, then each one is rebuilt through the full constructor and
		// serialized.
		ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();

		for (Integer appid : DownloadManager.getInstance().taskMap.keySet()) {
			tasks.add(DownloadManager.getInstance().taskMap.get(appid));
		}
		// These match the registrations in onCreate and onStart; the null checks cover a destroy
		// that comes before either one ran.
		if (installReceiver != null) {
			unregisterReceiver(installReceiver);
		}
		if (listReceiver != null) {
			unregisterReceiver(listReceiver);
		}
		String str = getSharedPreferences("mMessage", 0)
				.getString("sid", null);
		for (DownloadTask ii : tasks) {
			DownloadTask task = new DownloadTask(ii.appId, ii.appName, ii.packageName, ii.downloadUrl, ii.savePath, ii.iconUrl,
					ii.iconPath, ii.fileSize, ii.downloadedSize, ii.progress, ii.state, ii.adType, ii.adZone,
					ii.currId, ii.adData, ii.adExtra, ii.versionName, ii.rebateType);

			// This is the folder onCreate reads: sid "42" gives download/d42/<appId>.txt. mkdir
			// leaves an existing folder as it is.
			File file = new File(Environment.getExternalStorageDirectory() + "/" + "download" + "/d" + str);
			file.mkdir();

			File TxtFile = new File(file, ii.appId + ".txt");
			FileOutputStream out = null;
			try {
				// FileOutputStream truncates an existing file, so each save replaces that task's
				// earlier snapshot.
				out = new FileOutputStream(TxtFile);
				ObjectOutputStream oos = new ObjectOutputStream(out);
				oos.writeObject(task);
				oos.close();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Writes the same per-task files as onDestroy, so the snapshots are on disk by the time
		// state is saved.
		String str = getSharedPreferences("mMessage", 0)
				.getString("sid", null);
		ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
		for (Integer appid : DownloadManager.getInstance().taskMap.keySet()) {
			tasks.add(DownloadManager.getInstance().taskMap.get(appid));
		}
		for (DownloadTask ii : tasks) {
			DownloadTask task = new DownloadTask(ii.appId,
					ii.appName, ii.packageName, ii.downloadUrl, ii.savePath, ii.iconUrl, ii.iconPath, ii.fileSize, ii.downloadedSize,
					ii.progress, ii.state, ii.adType, ii.adZone, ii.currId, ii.adData, ii.adExtra, ii.versionName,
					ii.rebateType);
			File file = new File(Environment.getExternalStorageDirectory() + "/" + "download" + "/d" + str);
			file.mkdir();
			File TxtFile = new File(file, ii.appId + ".txt");
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(TxtFile);
				ObjectOutputStream oos = new ObjectOutputStream(out);
				oos.writeObject(task);
				oos.close();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// onStart can run many times per instance; removing the old receiver before creating a new
		// one keeps only one AddTaskReceiver registered.
		if (listReceiver != null) {
			unregisterReceiver(listReceiver);
		}
		listReceiver = new AddTaskReceiver(this);
		IntentFilter listActTaskFilter = new IntentFilter();
		listActTaskFilter.addAction("addTask");
		registerReceiver(listReceiver, listActTaskFilter);
	}

}
