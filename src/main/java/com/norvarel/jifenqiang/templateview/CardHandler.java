package com.norvarel.jifenqiang.templateview;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.task.AppListTask;

import java.util.ArrayList;

/**
 * 卡片列表的消息：0 下载将完（arg1 为应用 id，按钮改为“安装”），1 返利结果（刷新列表），
 * 下一页到达（接在列表后）。
 */
class CardHandler extends Handler {
	private final CardStyleProduce owner;

	CardHandler(CardStyleProduce owner) {
		this.owner = owner;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			View button = owner.llyList.findViewById(msg.arg1);
			if (button instanceof TextView) {
				((TextView) button).setText("安装");
			}
			break;
		case 1:
			owner.refreshView();
			break;
		case AppListTask.LIST:
			ArrayList<ArrayList<AppInfo>> groups = (ArrayList<ArrayList<AppInfo>>) msg.obj;
			ArrayList<AppInfo> more = groups.isEmpty() ? new ArrayList<AppInfo>() : groups.get(groups.size() - 1);
			int start = owner.appInfosList.size();
			owner.appInfosList.addAll(more);
			owner.parseListData(owner.appInfosList, start, owner.appInfosList.size());
			owner.isLock = more.isEmpty();
			owner.pageNumber++;
			break;
		default:
			owner.isLock = false;
			break;
		}
	}
}
