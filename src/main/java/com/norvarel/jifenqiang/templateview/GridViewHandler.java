package com.norvarel.jifenqiang.templateview;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;

import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.task.AppListTask;

import java.util.ArrayList;

/** 九宫格的下一页到达：接在后面，收起加载提示。 */
class GridViewHandler extends Handler {
	private final GridViewStyleProduce owner;

	GridViewHandler(GridViewStyleProduce owner) {
		this.owner = owner;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		owner.gridView.updateFooter(View.GONE);
		if (msg.what == AppListTask.LIST) {
			ArrayList<ArrayList<AppInfo>> groups = (ArrayList<ArrayList<AppInfo>>) msg.obj;
			ArrayList<AppInfo> more = groups.isEmpty() ? new ArrayList<AppInfo>() : groups.get(0);
			owner.appInfosList.addAll(more);
			((BaseAdapter) owner.gridView.getAdapter()).notifyDataSetChanged();
			owner.isLock = more.isEmpty();
			owner.pageNumber++;
		} else {
			owner.isLock = false;
		}
	}
}
