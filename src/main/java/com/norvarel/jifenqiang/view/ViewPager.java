package com.norvarel.jifenqiang.view;

import android.content.Context;
import android.util.AttributeSet;

/** 应用墙横幅的翻页视图（support-v4 的 ViewPager）。 */
public class ViewPager extends android.support.v4.view.ViewPager {
	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
