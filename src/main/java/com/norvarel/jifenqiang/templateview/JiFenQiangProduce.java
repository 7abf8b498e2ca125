package com.norvarel.jifenqiang.templateview;

import android.view.View;

/**
 * 一种应用墙样式：造出视图，安装等变化后刷新。
 */
public interface JiFenQiangProduce {
	View produceView();

	void refreshView();
}
