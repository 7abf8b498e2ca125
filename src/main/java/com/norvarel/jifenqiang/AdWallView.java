package com.norvarel.jifenqiang;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.task.AppListTask;
import com.norvarel.jifenqiang.templateview.CardStyleProduce;
import com.norvarel.jifenqiang.templateview.GridViewStyleProduce;
import com.norvarel.jifenqiang.templateview.JiFenQiangProduce;

import java.util.ArrayList;

/**
 * 应用墙列表：取第一页，按服务器给的模板类型选样式（"13" 为九宫格，其余为卡片列表）放进容器。
 */
public class AdWallView {
	private Activity activity;
	private LinearLayout container;
	JiFenQiangProduce produce;

	private final Handler handler = new Handler() {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.what == AppListTask.LIST) {
				String type = msg.getData().getString("type");
				ArrayList<ArrayList<AppInfo>> apps = (ArrayList<ArrayList<AppInfo>>) msg.obj;
				if ("13".equals(type)) {
					produce = new GridViewStyleProduce(activity, type, apps, msg.arg1);
				} else {
					produce = new CardStyleProduce(activity, type, apps, msg.arg1);
				}
				container.removeAllViews();
				container.addView(produce.produceView(), new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			} else {
				Toast.makeText(activity, "网络不给力,请检查网络连接", Toast.LENGTH_SHORT).show();
			}
		}
	};

	public void show(Activity activity, LinearLayout container) {
		this.activity = activity;
		this.container = container;
		new Thread(new AppListTask(activity, handler, "1")).start();
	}

	public void refresh() {
		if (produce != null) {
			produce.refreshView();
		}
	}
}
