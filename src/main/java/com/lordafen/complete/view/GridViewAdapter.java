/*
 * Adapter that fills app rows from a list of AppInfo objects, choosing the row layout by the type
 * string. getView inflates a row once, keeps its subviews in an AppItemHolder stored as the view's
 * tag, and rebinds that holder on reuse. It sets the name and icon, then a rebate label styled by
 * whether the package is installed. The row and its download button carry their position as a tag
 * for AppItemClickListener and AppDownloadClickListener.
 */
package com.lordafen.complete.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordafen.complete.model.AppInfo;
import com.lordafen.complete.util.AppIconLoader;
import com.lordafen.complete.util.PackageUtil;

import java.util.List;

public class GridViewAdapter extends BaseAdapter  {
	Context context;
	int currId;
	private LayoutInflater mInflater;
	List list;
	private String type;

	public GridViewAdapter(Context context, String type, List list, int currId) {
		this.context = context;
		this.type = type;
		this.list = list;
		this.currId = currId;
		this.mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * A null list counts as empty, so the grid shows nothing instead of throwing.
	 */
	public int getCount() {
		int count = 0;
		if (list != null) {
			count = list.size();
		}
		return count;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	//得到View
	public View getView(int position, View convertView, ViewGroup parent) {
		AppItemHolder holder;
		if (convertView == null) {
			// The layout is looked up by name at runtime, e.g. "appwall_item_row_" + type, so a
			// matching layout must exist for every type used.
			convertView = mInflater.inflate((context.getResources().getIdentifier(
					"appwall_item_row_" + type, "layout", context.getPackageName())),
					null);
			holder = new AppItemHolder(this);

			//app图标
			holder.imgAppIcon = (ImageView) convertView.findViewById(context.getResources()
							.getIdentifier("img_app_icon", "id", context.getPackageName()));
			//app名称
			holder.tvAppName = (TextView) convertView.findViewById(context.getResources()
							.getIdentifier("tv_app_name", "id", context.getPackageName()));
			//优惠金额
			holder.tvAppRebate = (TextView) convertView.findViewById(context.getResources()
							.getIdentifier("tv_app_rebate", "id", context.getPackageName()));
			//下载按钮
			holder.imgAppDownload = (ImageView) convertView.findViewById(context.getResources()
							.getIdentifier("img_app_download", "id", context.getPackageName()));
			holder.llAppItem = (RelativeLayout) convertView.findViewById(context.getResources()
							.getIdentifier("ll_app_item", "id", context.getPackageName()));
			// Holding the looked-up views in the tag avoids repeating the findViewById lookups
			// when the row is recycled.
			convertView.setTag(holder);

		} else {
			holder = (AppItemHolder) convertView.getTag();
		}
		AppInfo appInfo = (AppInfo) list.get(position);
		boolean isinstalled = PackageUtil.isInstalled(appInfo.packageName);
		// The icon view is tagged with the URL, and the loader receives the whole row view.
		holder.imgAppIcon.setTag(appInfo.iconUrl);
		AppIconLoader.loadIcon(context, appInfo.iconUrl, convertView);
		holder.tvAppName.setText(appInfo.appName);
        // Installed apps show a fixed green label in place of the rebate.
        if (isinstalled)
        {
        	 holder.tvAppRebate.setBackgroundResource(context.getResources().getIdentifier("s13_app_rebate_install_normal",
                     "drawable", context.getPackageName()));
             holder.tvAppRebate.setTextColor(0xFF5B9C00);

             holder.tvAppRebate.setText("\u221a\u5df2\u5b89\u88c5");
        }else
        {
        	holder.tvAppRebate.setBackgroundResource(context.getResources().getIdentifier("s13_app_rebate_normal",
                    "drawable", context.getPackageName()));
            holder.tvAppRebate.setTextColor(0xFFF54126);
            // A non-empty rebate is shown with a plus sign, e.g. a rebate of "5" reads "+5";
            // otherwise a fixed label is shown.
            if (appInfo.getRebate() != null
                  && !"".equals(appInfo.getRebate()))
            {
         	   holder.tvAppRebate.setVisibility(View.VISIBLE);
               holder.imgAppDownload.setVisibility(View.VISIBLE);
               holder.tvAppRebate.setText((new StringBuilder("+")).append(
                             appInfo.getRebate()).toString());
            } else
            {
            	
                holder.tvAppRebate.setText("\u514d\u8d39\u4e0b\u8f7d");
            }
        }
        // New listeners are created on every bind; the position tags let them find the item that
        // was clicked.
        holder.llAppItem.setTag(position);
        holder.llAppItem.setOnClickListener(new AppItemClickListener(this));
        holder.imgAppDownload.setTag(position);
        holder.imgAppDownload.setOnClickListener(new AppDownloadClickListener(this));
		return convertView;
	}
}
