/*
 * Builds a vertical, scrollable card list of apps and rebuilds it on refresh. The constructor
 * registers PercentReceiver for two broadcast actions, builds the views, and ties the receiver's
 * registration to whether the scroll view is attached to a window. The receiver forwards
 * download-complete and rebate broadcasts as messages to the CardHandler kept in handler. Each
 * row's button text, colours, rebate label and click handler depend on install status, taskState
 * and active. Type "12" puts a MixNewStyleProduce header on top and reads the second list. Type
 * "31" gets no bottom-scroll listener and no loading footer.
 */
package com.norvarel.jifenqiang.templateview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.util.AppUtils;
import com.norvarel.jifenqiang.util.ImageLoader;
import com.norvarel.jifenqiang.view.BottomScrollView;

import java.util.ArrayList;

@SuppressLint("UseSparseArrays")
public class CardStyleProduce implements JiFenQiangProduce {

	TextView textView;
	Context context;
	ArrayList<AppInfo> appInfosList;
	LinearLayout llyList;
	private TextView appDownload;
	String type;
	private BottomScrollView scrollView;
	boolean isLock = false;
	int pageNumber = 2;
	/**
	 * Field initializers run before the constructor body, so the handler exists before the
	 * receiver is registered and can receive messages.
	 */
	Handler handler = new CardHandler(this);
	LinearLayout refreshLayout;
	int currId;
	private PercentReceiver percentReceiver;
	private IntentFilter intentFilter;
	/**
	 * Keeps register and unregister paired across attach and detach; unregistering a receiver that
	 * is not registered throws IllegalArgumentException.
	 */
	private boolean receiverRegistered;
	/**
	 * Index 0 holds the list rows; for type "12", index 1 holds them instead.
	 */
	private ArrayList<ArrayList<AppInfo>> appBeans;
	
	public CardStyleProduce(Context context,String type,ArrayList<ArrayList<AppInfo>> appBeans ,int currId) {
		super();
		this.context = context;
		this.type = type;
		this.currId = currId;
		this.appBeans = appBeans;
		
		// The receiver and filter must exist before registerPercentReceiver runs. initViewGroup
		// must run before the listener is added, because it creates scrollView.
		percentReceiver = new PercentReceiver(this);
		intentFilter = new IntentFilter();
		intentFilter.addAction("download_task_percentage_notification");
		intentFilter.addAction("request_money");
		registerPercentReceiver();
		receiverRegistered = true;
		initViewGroup();
		// The receiver follows the list view: it is dropped when the view leaves the window and
		// registered again when the view comes back.
		scrollView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				if (!receiverRegistered) {
					registerPercentReceiver();
					receiverRegistered = true;
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				if (receiverRegistered) {
					CardStyleProduce.this.context.unregisterReceiver(percentReceiver);
					receiverRegistered = false;
				}
			}
		});
	}

	private void registerPercentReceiver() {
		// From API 33, RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app;
		// older releases only have the two-argument overload.
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(percentReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(percentReceiver, intentFilter);
		}
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 15dp at density 1.5 is 22.5,
		// plus 0.5 is 23.0, giving 23.
		return (int) (dpValue * scale + 0.5f);
	}

	private void initRefreshLayout(){
		refreshLayout = new LinearLayout(context);//刷新布局
		refreshLayout.setGravity(Gravity.CENTER);
		// Layouts are looked up by name at runtime, and context must be an Activity for this cast
		// to succeed.
		View refreshView = ((Activity)context).getLayoutInflater().inflate(context.getResources().getIdentifier("appwall_progressbar", "layout", context.getPackageName()),null);//专属布局样式
		
		refreshLayout.addView(refreshView);
		
		textView= new TextView(context);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(textParams);
		((LinearLayout.LayoutParams)textView.getLayoutParams()).leftMargin = 10;
		textView.setText("努力加载中");
		textView.setTextSize(12);
		textView.setTextColor(Color.BLACK);
		refreshLayout.addView(textView);
		refreshLayout.setBackgroundColor(0xffe8e8e8);
		refreshLayout.setPadding(0, 5, 0, 5);
		
	}
	
	private void initViewGroup(){
		llyList = new LinearLayout(context);
		llyList.setOrientation(LinearLayout.VERTICAL);
		scrollView = new BottomScrollView(context);
		llyList = new LinearLayout(context);
		llyList.setOrientation(LinearLayout.VERTICAL);
		llyList.setBackgroundColor(Color.WHITE);
		scrollView.addView(llyList);
		// Without this listener, type "31" never reacts to reaching the bottom of the list.
		if(!type.equalsIgnoreCase("31")){
			scrollView.setOnScrollToBottomLintener(new ScrollBottomListener(this));
		}
		initRefreshLayout();
		// For type "12", child 0 of llyList is the mix header; refreshView keeps it and rebuilds
		// only the rows after it.
		if(type.equalsIgnoreCase("12")){
			llyList.addView(new MixNewStyleProduce(context, type, appBeans,currId).produceView());
			appInfosList = appBeans.get(1);
		}else{
			appInfosList = appBeans.get(0);
		}           
		parseListData(appInfosList, 0, appInfosList.size());
	}

	@Override
	public View produceView() {
		return scrollView;
	}
	
	final void parseListData(ArrayList<AppInfo> list,int startIndex,int endIndex){
		// The footer comes off first so new rows land above it; it is re-appended at the end.
		// Removing a view that is not a child does nothing.
		llyList.removeView(refreshLayout);
		if(list != null){
			// endIndex is exclusive, and both bounds must lie within the list.
			for(int i = startIndex;i < endIndex; i++){
				AppInfo appInfo = list.get(i);
				if (AppUtils.isInstalled(context, appInfo.packageName)) {
					View appView = ((Activity)context).getLayoutInflater().inflate(context.getResources().getIdentifier("appwall_item_list_"+type, "layout", context.getPackageName()),null);//专属布局样式
                    llyList.addView(appView);
                    parseListItemData(list, appView, i);
				} else {
					View appView = ((Activity)context).getLayoutInflater().inflate(context.getResources().getIdentifier("appwall_item_list_"+type, "layout", context.getPackageName()),null);//专属布局样式
					llyList.addView(appView);
					parseListItemData(list, appView, i);
				}
			}
			if(!type.equalsIgnoreCase("31")){
				// The footer depends on the size of appInfosList, not of the list passed in. With
				// 4 apps, no footer is shown; with 5 or more, it is appended at 40dp.
				if(appInfosList.size() >= 5){
					llyList.addView(refreshLayout);
					// Height is set after addView because LinearLayout only creates layout params
					// for the footer once it is added.
					refreshLayout.getLayoutParams().height = dip2px(context,40);
				}
			}
		}
	}

	private void parseListItemData(ArrayList<AppInfo> list, View appView,int i) {
		//******************************界面初始化 先查询是否已安装******************************
		AppInfo appinfo = list.get(i);
		boolean isInstall = AppUtils.isInstalled(context, appinfo.packageName);
		View appLayout = appView.findViewById(context.getResources().getIdentifier("app_item","id",context.getPackageName()));
		// The row's position in list is stored as the tag on the clickable area.
		appLayout.setTag(i);
		appDownload = (TextView) appView.findViewById(context.getResources().getIdentifier("tv_app_download","id",context.getPackageName()));
		// Only direct-install entries (downloadType 1) whose package is missing get the install
		// listener; every other row opens through OpenClickListener.
		if(appinfo.downloadType == 1 && !AppUtils.isInstalled(context, appinfo.packageName)){//下载类型为安装   应用未安装
			appLayout.setOnClickListener(new InstallClickListener(this, appinfo));
		} else{//下载  或者   应用已经安装
			appLayout.setOnClickListener(new OpenClickListener(this, list));
		}
		//*****************************图标*********************************
		String imgUrl = appinfo.iconUrl;
		ImageView iconView = (ImageView) appView.findViewById(context.getResources().getIdentifier("img_app_icon","id",context.getPackageName()));
		iconView.setTag(imgUrl);
		ImageLoader.loadImage(appinfo.id, context, imgUrl,appView);
		//*****************************名字*********************************
		TextView nameView = (TextView) appView.findViewById(context.getResources().getIdentifier("tv_app_name","id",context.getPackageName()));
		nameView.setText(appinfo.name);
		//*****************************描述*********************************
		TextView bridefTextView = (TextView) appView.findViewById(context.getResources().getIdentifier("tv_app_brief","id",context.getPackageName()));
		bridefTextView.setText(appinfo.brief);
		//*********加分虚框*************
		TextView addTextView = (TextView) appView.findViewById(context.getResources().getIdentifier("tv_app_rebate","id",context.getPackageName()));
		// App id plus 10000 keeps the rebate label's id apart from the button's id, which is the
		// plain app id: app 42 gives 10042 here and 42 on the button.
		addTextView.setId(appinfo.id + 10000);
		try {
			// A null unit throws inside the try and is caught, leaving the label with the layout's
			// own background and colour.
			if (!appinfo.unit.equals("分钟")) {
				addTextView.setBackgroundResource(context.getResources().getIdentifier("s12_rebate","drawable",context.getPackageName()));
				addTextView.setTextColor(Color.WHITE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		//***************************************以上有积分样式 无积分样式都需要*********************************
		appDownload.setClickable(true);
		addTextView.setClickable(false);
		//******************设置下载按钮 分各状态进行设置*************************************
		if(type.equalsIgnoreCase("14") || type.equalsIgnoreCase("31") || type.equalsIgnoreCase("12")){
			//*********************** 判断是否被安装***********************
			if(isInstall){  //应用已经安装
				// When finishedState equals taskState, the row shows as installed and the method
				// returns early. That skips the tag, id and DownloadClickListener set below.
				if (appinfo.finishedState == appinfo.taskState) {
					appDownload.setBackgroundResource(context.getResources().getIdentifier("s14_app_install_selector","drawable",context.getPackageName()));
					appDownload.setTextColor(0xFF5DBE06);
					addTextView.setVisibility(View.GONE);
					appDownload.setText("已经安装");
					return;
				}
				// Rebate text by taskState: 0 shows rebate, 1 shows firstRebates[1] plus unit, and
				// 2 shows secondRebates[1] plus unit. For example, taskState 1 with
				// firstRebates[1] = 30 and unit "分钟" shows "+30分钟". The sign-in label appears only
				// when active is 1.
				switch (appinfo.taskState) {
				case 0:
					appDownload.setBackgroundResource(context.getResources().getIdentifier("s14_app_install_selector","drawable",context.getPackageName()));
					appDownload.setTextColor(0xFF5DBE06);
					if (appinfo.active == 1) {
						addTextView.setVisibility(View.VISIBLE);
						addTextView.setText("+" + appinfo.rebate);
						appDownload.setText("签到");
					} else {
						appDownload.setText("已经安装");
					}
					break;
				case 1:
					appDownload.setBackgroundResource(context.getResources().getIdentifier("s14_app_install_selector","drawable",context.getPackageName()));
					appDownload.setTextColor(0xFF5DBE06);
					if (appinfo.active == 1) {
						addTextView.setVisibility(View.VISIBLE);
						addTextView.setText("+"+ appinfo.firstRebates[1]+ appinfo.unit);
						appDownload.setText("签到");
					} else {
						appDownload.setText("已经安装");
					}
					break;
				case 2:
					 appDownload.setBackgroundResource(context.getResources().getIdentifier("s14_app_install_selector","drawable",context.getPackageName()));
					appDownload.setTextColor(0xFF5DBE06);
					if (appinfo.active == 1) {
						addTextView.setVisibility(View.VISIBLE);
						addTextView.setText("+"+ appinfo.secondRebates[1]+ appinfo.unit);
						appDownload.setText("签到");
					} else {
						appDownload.setText("已经安装");
					}
					break;
				default:
					appDownload.setBackgroundResource(context.getResources().getIdentifier("s14_app_install_selector","drawable",context.getPackageName()));
					appDownload.setTextColor(0xFF5DBE06);
					addTextView.setVisibility(View.GONE);
					appDownload.setText("已经安装");
					break;
				}

			}else{   // 应用 未安装
				// When active is not 1, these branches only hide the rebate label, and the button
				// keeps whatever text the layout gives it.
				switch (appinfo.taskState) {
				case 0:
					appDownload.setBackgroundResource(context.getResources().getIdentifier("s14_app_install_selector","drawable",context.getPackageName()));
					appDownload.setTextColor(0xFF5DBE06);
					if (appinfo.active == 1) {
						addTextView.setVisibility(View.VISIBLE);
						addTextView.setText("+" + appinfo.rebate);
						if(appinfo.downloadType ==1){
							appDownload.setText("安装");
						}else
							appDownload.setText("免费下载");
					} else {
						addTextView.setVisibility(View.GONE);
					}
					break;
				case 1:
					appDownload.setBackgroundResource(context.getResources().getIdentifier("s14_app_install_selector","drawable",context.getPackageName()));
					appDownload.setTextColor(0xFF5DBE06);
					if (appinfo.active == 1) {
						addTextView.setVisibility(View.VISIBLE);
						addTextView.setText("+"+ appinfo.firstRebates[1]+ appinfo.unit);
						appDownload.setText("签到");
					} else {
						addTextView.setVisibility(View.GONE);
					}
					break;
				case 2:
					appDownload.setBackgroundResource(context.getResources().getIdentifier("s14_app_install_selector","drawable",context.getPackageName()));
					appDownload.setTextColor(0xFF5DBE06);
					if (appinfo.active == 1) {
						addTextView.setVisibility(View.VISIBLE);
						addTextView.setText("+"+ appinfo.secondRebates[1]+ appinfo.unit);
						appDownload.setText("签到");
					} else {
						addTextView.setVisibility(View.GONE);

					}
					break;
					default:
						appDownload.setBackgroundResource(context.getResources().getIdentifier("s14_app_install_selector","drawable",context.getPackageName()));
						appDownload.setTextColor(0xFF5DBE06);
						addTextView.setVisibility(View.GONE);
						break;
				}
			}
			// The button carries the row index as its tag and the app id as its view id.
			appDownload.setTag(i);
			appDownload.setId(appinfo.id);
			//*************************************** 设置下载按钮的点击事件**********************************************
			appDownload.setOnClickListener(new DownloadClickListener(this, list));
		}
	}

	@Override
	public void refreshView() {
		if(type.equalsIgnoreCase("12")){
			// Counts down from the last child to index 1, so child 0 (the mix header) survives.
			for(int i = llyList.getChildCount()-1;i>0;i--){
				llyList.removeViewAt(i);
			}
		}else{
			llyList.removeAllViews();
		}
		// Rebinding from the same AppInfo objects picks up any state changed on them since the
		// last build.
		parseListData(appInfosList, 0, appInfosList.size());
	}
	
	/**
	 * 处理下载广播
	 */
	public static class PercentReceiver extends BroadcastReceiver{

		final CardStyleProduce owner;
		public PercentReceiver(CardStyleProduce owner){
			this.owner = owner;
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("download_task_percentage_notification".equals(action)) { /*正常的进度事件*/
				int percent = intent.getIntExtra("TASK_PERCENT", 0);
				int taskId = intent.getIntExtra("TASK_ID", 0);
				// Only 99 percent and above is forwarded, as what 0 with the task id in arg1;
				// lower progress is ignored. Missing extras default to 0.
				if(percent>=99){
					Message message = new Message(); 
					message.what = 0;
					message.arg1 = taskId;
					owner.handler.sendMessage(message);
				}
			}
			if("request_money".equals(action)) {
				int taskId = intent.getIntExtra("TASK_ID", 0);
				// Null when the extra is absent. It is forwarded as what 1 with the task id in
				// arg1.
				String canRebate = intent.getStringExtra("CANREBATE");
				Message message = new Message(); 
				message.what=1;
		        message.obj=canRebate;
		        message.arg1=taskId;
		        owner.handler.sendMessage(message);
			}
		}
	}
	
}
