package com.talretor.hb.app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.talretor.hb.app.R;

import java.lang.reflect.Field;

public class FloatView {
	
	private static RelativeLayout rl;
	private static Context context = null;
	private static WindowManager windowManager;// 管理器
	private static View floatView;// 在窗口中的视图
	private static WindowManager.LayoutParams layoutParams;// 定义布局属性

	public static void hide() {

		try {
			if (floatView != null) {
				windowManager.removeView(floatView);
				floatView = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void attach(Context c) {

		context = c;
		initViews(context);
	}

	@SuppressLint("InlinedApi")
	private static void addOverlayToWindow() {
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();

		// 定义窗口类型
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.x = 0;

		// 位于状态栏下方
		layoutParams.y = getStatusBarHeight(context);

		// 设置效果为背景透明
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.gravity = Gravity.TOP;

		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

		layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		windowManager.addView(floatView, layoutParams);

	}

	private static void initViews(Context context) {
		LayoutInflater installer = LayoutInflater.from(context);
		floatView = installer.inflate(R.layout.dialog_layout, null);
		if (null != floatView) {
			addOverlayToWindow();
		} else {
			floatView = installer.inflate(R.layout.dialog_layout, null);
		}

		rl = (RelativeLayout) floatView.findViewById(R.id.rl);
		rl.setOnClickListener(new CloseOnClickListener());
	}

	/**
	 * 获取statusbar高度
	 * 
	 * @return statusbar高度
	 * */
	private static int getStatusBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, statusBarHeight = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

}
