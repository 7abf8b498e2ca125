/*
 * Binds each AppInfo to a row inflated from a layout picked by the type suffix, filling in icon,
 * name and a rebate label. The label's background, colour and text depend on whether the app is
 * installed and on its status, rebate unit, rebate state and sign state. Clicking the row either
 * opens the app or shows details, and the download icon gets a download listener. The row position
 * is stored as a tag on both clickable views for those listeners.
 */
package com.norvarel.jifenqiang.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.util.AppUtils;
import com.norvarel.jifenqiang.util.ImageLoader;

import java.util.ArrayList;

/*******
 * 用于列表显示的gridviewadapter
 *
 */
public class GridViewAdapter extends BaseAdapter{
    Context context;
    /**
     * May be null; getCount then reports 0, but getItem and getView expect a non-null list.
     */
    ArrayList<AppInfo> list;
    private LayoutInflater mInflater;
    int currId;
    private String type;
    
    public GridViewAdapter(Context context, String type,  ArrayList<AppInfo> list, int id) {
        this.context = context;
        this.type = type;
        this.list = list;
        currId = id;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return   list!=null? list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return  list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position.
        return position;
    }

    @SuppressLint("NewApi")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        AppInfo app_detail_model = null;
        app_detail_model = list.get(position);
        if (convertView == null) 
        {
        	// The layout name is built from type, so type "a" looks up "appwall_item_row_a" in the
        	// host package; the layout must contain all five ids looked up below.
        	int resultid = context.getResources().getIdentifier("appwall_item_row_"+type,"layout",context.getPackageName());
			convertView = mInflater.inflate(resultid, null); 

            holder = new ViewHolder(this);
            holder.appIcon = (ImageView)convertView.findViewById(context.getResources().getIdentifier("img_app_icon","id",context.getPackageName()));
            holder.appName = (TextView) convertView.findViewById(context.getResources().getIdentifier("tv_app_name","id",context.getPackageName()));
	         holder.rebateText = (TextView) convertView.findViewById(context.getResources().getIdentifier("tv_app_rebate","id",context.getPackageName()));
	         holder.downloadIcon = (ImageView) convertView.findViewById(context.getResources().getIdentifier("img_app_download","id",context.getPackageName()));
         
            
            holder.itemLayout = (RelativeLayout) convertView.findViewById(context.getResources().getIdentifier("ll_app_item","id",context.getPackageName()));
            
            // Storing the holder in the tag lets recycled rows skip the id lookups.
            convertView.setTag(holder);
        } else 
        {
            holder = (ViewHolder) convertView.getTag();
        }
        app_detail_model = list.get(position);
        boolean isInstall = AppUtils.isAppInstalled(context, app_detail_model.packageName);
        holder.appIcon.setTag(app_detail_model.iconUrl);
        ImageLoader.loadIcon(app_detail_model.iconUrl, context, app_detail_model.appId, convertView);
        holder.appName.setText(app_detail_model.appName);
        // Recycled rows may still show the icon from an earlier bind, so it is hidden first; only
        // the not-installed branch with a rebate shows it again.
        holder.downloadIcon.setVisibility(View.GONE);
        if(isInstall)
        {
        	// Installed apps with status 3 get the green installed label.
        	if(app_detail_model.status==3)
            {
                holder.rebateText.setBackgroundResource(context.getResources().getIdentifier("s13_app_rebate_install_normal","drawable",context.getPackageName()));
                holder.rebateText.setTextColor(0xff5b9c00);
                holder.rebateText.setText("\u221A已安装");
            }else
            {
	            holder.rebateText.setBackgroundResource(context.getResources().getIdentifier("s13_app_rebate_normal","drawable",context.getPackageName()));
	            // rebateUnit must be non-null because equals is called on it; the background used
	            // depends on the unit.
	            if(!app_detail_model.rebateUnit.equals("分钟")){
	            	holder.rebateText.setBackgroundResource(context.getResources().getIdentifier("s12_rebate","drawable",context.getPackageName()));
		            holder.rebateText.setTextColor(0xffffffff);
	            }
	            holder.rebateText.setTextColor(0xfff54126);
	            // "isInstall" means the plain rebate is shown; otherwise the returned text is used
	            // as the sign-in reward when signState is 1.
	            String restandState = AppUtils.getRebateState(app_detail_model);
	            if("isInstall".equals(restandState)) {
	            	holder.rebateText.setText("+"+app_detail_model.getRebate());
	            }else if(app_detail_model.signState == 1){
		            holder.rebateText.setText("签到+"+restandState);
	            }else{
	            	 // Installed apps that are neither in rebate state nor in sign state fall back
	            	 // to the installed label.
	            	 holder.rebateText.setBackgroundResource(context.getResources().getIdentifier("s13_app_rebate_install_normal","drawable",context.getPackageName()));
		             holder.rebateText.setTextColor(0xff5b9c00);
		             holder.rebateText.setText("\u221A已安装");
	            }
            }
        }else 
        {
        	 // For apps that are not installed, a non-empty rebate such as "50" shows "+50" with
        	 // the download icon, and an empty or null one shows the free-download text.
        	 holder.rebateText.setBackgroundResource(context.getResources().getIdentifier("s13_app_rebate_normal","drawable",context.getPackageName()));
        	 holder.rebateText.setTextColor(0xfff54126);
        	 if(app_detail_model.getRebate() != null && !"".equals(app_detail_model.getRebate())){
        		 holder.rebateText.setVisibility(View.VISIBLE);
        		 holder.downloadIcon.setVisibility(View.VISIBLE);
        		 holder.rebateText.setText("+"+app_detail_model.getRebate());
        	 }else{
        		 holder.rebateText.setText("免费下载"); 
        	 }
        }
        
        
        // The position travels in the tag so the shared click listeners know which app was tapped.
        holder.itemLayout.setTag(Integer.valueOf(position));
		// Only apps with openType 1 that are not installed get OpenAppListener; all others open
		// the detail view.
		if (list.get(position).openType == 1
				&& !AppUtils.isAppInstalled(context, list.get(position).packageName)) {
			holder.itemLayout.setOnClickListener(new OpenAppListener(this));
		} else {
			holder.itemLayout.setOnClickListener(new ShowDetailListener(this));
		}
        holder.downloadIcon.setTag(Integer.valueOf(position));
        // The listener is attached even when the download icon is hidden.
        holder.downloadIcon.setOnClickListener(new DownloadListener(this));
        return convertView;
    }
}
