/*
 * Binds AppInfo rows for a list view using a layout chosen by type, recycling views through a
 * ListViewHolder kept as each view's tag. Each bind sets icon, name and brief. Install status,
 * taskState and getSignInRebate then choose the button text, and the rebate label appears only for
 * apps not yet installed. Fresh item and download click listeners are attached on every bind, with
 * the row position as tag. addNewData appends pages to the shared list.
 */
package com.norvarel.jifenqiang.templateview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.util.AppUtils;
import com.norvarel.jifenqiang.util.ImageLoader;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * The caller's list is used directly, and addNewData grows it in place.
	 */
	List<AppInfo> list;
	Context context;
	int currId;
	String type;

	public ListViewAdapter(Context context, String type, List<AppInfo> list, int currId) {
		super();
		this.context = context;
		this.type = type;
		this.list = list;
		this.currId = currId;
		mInflater = LayoutInflater.from(context);
	}

	public void addNewData(List<AppInfo> listMore) {
		list.addAll(listMore);
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("ListViewAdapter", "getView:" + position);
		ListViewHolder listViewHolder;
		if (convertView == null) {
			// 引入专属布局样式
			convertView = mInflater.inflate(context.getResources().getIdentifier("appwall_item_list_" + type, "layout", context.getPackageName()), null);
			listViewHolder = new ListViewHolder(this);
			listViewHolder.itemView = convertView.findViewById(context.getResources().getIdentifier("app_item", "id", context.getPackageName()));
			listViewHolder.iconImage = (ImageView) convertView.findViewById(context.getResources().getIdentifier("img_app_icon", "id", context.getPackageName()));
			listViewHolder.nameText = (TextView) convertView.findViewById(context.getResources().getIdentifier("tv_app_name", "id", context.getPackageName()));
			listViewHolder.briefText = (TextView) convertView.findViewById(context.getResources().getIdentifier("tv_app_brief", "id", context.getPackageName()));
			listViewHolder.rebateText = (TextView) convertView.findViewById(context.getResources().getIdentifier("tv_app_rebate", "id", context.getPackageName()));
			listViewHolder.downloadText = (TextView) convertView.findViewById(context.getResources().getIdentifier("tv_app_download", "id", context.getPackageName()));
			convertView.setTag(listViewHolder);
		} else {
			listViewHolder = (ListViewHolder) convertView.getTag();
		}
		AppInfo appInfo = list.get(position);
		boolean isInstall = AppUtils.isInstalled(context, appInfo.packageName);
		// Recycled views move between positions, so the tag and listener are reset on every bind.
		listViewHolder.itemView.setTag(position);
		listViewHolder.itemView.setOnClickListener(new ListItemClickListener(this));
		// *****************************图标********************************
		String iconUrl = appInfo.iconUrl;
		listViewHolder.iconImage.setTag(iconUrl);
		// The view found by tag is only used in the log line below.
		ImageView iconView = (ImageView) convertView.findViewWithTag(iconUrl);
		Log.i("ListViewAdapter", "getView-------------" + iconUrl + "++++++++++++" + (null == iconView));
		ImageLoader.loadImage(appInfo.id, context, iconUrl,convertView);
		// ****************************名字**********************************
		listViewHolder.nameText.setText(appInfo.name);
		// ***************************描述***********************************
		listViewHolder.briefText.setText(appInfo.brief);
		// Hidden on every bind so a recycled row never keeps another app's rebate; only the
		// not-installed branch shows it again.
		listViewHolder.rebateText.setVisibility(View.GONE);
		// **************************** 设置下载类型
		// ***************************************
		if (isInstall) { // 应用已经安装
			// taskState 3 always shows as installed, whatever the rebate.
			if (appInfo.taskState == 3) {
				if (type.equalsIgnoreCase("14")) {
					listViewHolder.downloadText.setTextColor(0xFF5DBE06);
				} else if (type.equalsIgnoreCase("12")) {

				}
				listViewHolder.downloadText.setText("已经安装");
			} else {
				String integral = AppUtils.getSignInRebate(appInfo);
				if (type.equalsIgnoreCase("14")) {
					listViewHolder.downloadText.setTextColor(0xFF5DBE06);
				} else if (type.equalsIgnoreCase("12")) {
				}
				// getSignInRebate returning "isInstall" shows the plain rebate text. Otherwise an
				// active app shows the sign-in amount and an inactive one shows as installed.
				if ("isInstall".equals(integral)) {
					listViewHolder.downloadText.setText("+" + appInfo.getRebateText());
				} else if (appInfo.active == 1) {
					listViewHolder.downloadText.setText("签到+" + integral);
				} else {
					listViewHolder.downloadText.setText("已经安装");
				}
			}

		} else { // 应用未安装 分类型设置对应背景
			// Only types "14" and "12" get a download background and colour; other types keep the
			// layout's styling.
			if (type.equalsIgnoreCase("14")) {
				listViewHolder.downloadText.setBackgroundResource(context.getResources().getIdentifier("s14_app_download_selector","drawable",context.getPackageName()));
				listViewHolder.downloadText.setTextColor(0xFF017AFF);
			} else if (type.equalsIgnoreCase("12")) {
				listViewHolder.downloadText.setBackgroundResource(context.getResources().getIdentifier("s12_app_download_normal","drawable",context.getPackageName()));
				listViewHolder.downloadText.setTextColor(0xFF5D9B01);
			}
			listViewHolder.downloadText.setText("免费下载");
			// Null and empty rebate text both leave the label hidden.
			if (null != appInfo.getRebateText() && !"".equals(appInfo.getRebateText())) {
				listViewHolder.rebateText.setVisibility(View.VISIBLE);
				listViewHolder.rebateText.setText("+" + appInfo.getRebateText());
			}

		}
		//****************************** 设置下载按钮的点击事件**********************************************
		listViewHolder.downloadText.setTag(position);
		// The download button is tagged with the row position for ListDownloadClickListener.
		listViewHolder.downloadText.setOnClickListener(new ListDownloadClickListener(this));
		return convertView;
	}

}
