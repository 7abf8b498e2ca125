/*
 * Shows the detail page for one app picked from an app list: icon, texts, screenshots, a reward
 * task of one to four steps with per-step styling, and an action button whose label follows
 * install and download state. loadIntentData reads the list and the chosen id from the launching
 * intent, then calls showApp. showApp either renders an AppInfo from appCache or starts an
 * AppDetailTask thread; a 0x01 message with an AppInfo, handled by uiHandler, caches it and calls
 * showApp again. The action button and onResume start AppRebateTask threads, and the 0x11 or 0x13
 * replies clear the isRequesting guard. A broadcast receiver moves the progress bar, and onDestroy
 * and onSaveInstanceState serialize a copy of each shared DownloadManager task to external
 * storage.
 */
package com.norvarel.jifenqiang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.util.AppUtils;
import com.norvarel.jifenqiang.util.ImageLoader;
import com.norvarel.jifenqiang.task.AppDetailTask;
import com.norvarel.jifenqiang.task.AppRebateTask;
import com.norvarel.jifenqiang.download.DownloadManager;
import com.norvarel.jifenqiang.download.DownloadTask;
import com.norvarel.jifenqiang.templateview.GalleryAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lifecycle order matters here: onCreate builds the views before loadIntentData so that showApp
 * has fields to fill. onStart, onRestart and onResume then refresh the receivers and the button
 * state against DownloadManager's shared task map.
 */
@SuppressLint("UseSparseArrays")
public class JiFenQiangDetailActivity extends Activity {
	
	 /**
	  * Found under the layout id open_icon but given the appwall_close drawable; showSingleStep
	  * hides it for one-step tasks.
	  */
	 ImageView closeIcon;
	 /**
	  * downloadIcon and downloadCount share one header slot. onCreate and onRestart show the count
	  * when DownloadManager holds any task and show the icon otherwise.
	  */
	 ImageView downloadIcon;
	 TextView downloadCount;
	 
	 /**
	  * Clicking it opens the download list through an implicit intent with action downloadAct, and
	  * leaves this page on the back stack.
	  */
	 private RelativeLayout downloadButtonLayout;
	 
	 private ImageView appIcon;
	 
	 private TextView appName;
	 
	 private TextView appBrief;
	 
	 private TextView appSize;

	 /**
	  * Holds the HTML description. clickListener toggles its visibility and swaps
	  * appDescExpansion's left drawable between hiIconRes and expansionIconRes.
	  */
	 TextView appDesc;
	 
	 TextView appDescExpansion;
	
	 private TextView appType;
	
	 private LinearLayout captureContainer;
	 
     /**
      * One button serves every label that showApp, onRestart and onResume write. Whatever the
      * label says, a click starts an AppRebateTask for currentApp.
      */
     Button downloadButton;
	
	 private ImageView returnButton;
	 
	 /**
	  * Drawable ids are resolved once in initViews, so the description toggle does not look them
	  * up by name on every click.
	  */
	 int hiIconRes;
	 int expansionIconRes;
	 
	 /**
	  * initViews hides this view, and it becomes visible again only when showApp dismisses the
	  * loading dialog.
	  */
	 ScrollView detailScroll;
	 
	 /**
	  * The app whose details are on screen, set by showApp from appCache. The receivers,
	  * formatBonus, onRestart and onResume all read it, and it stays null until the first detail
	  * is cached.
	  */
	 AppInfo currentApp;
	 
	 /**
	  * An AppInfo handed over directly by the caller. When it is present it is cached up front, so
	  * the first render needs no network request.
	  */
	 private AppInfo bannerApp;
	 
	 /**
	  * combined with currentIndex for next app
	  */
	 List<AppInfo> appList;
	 
	 /**
	  * Filled from appList in showApp; tapping an item re-renders the page for that entry.
	  */
	 private Gallery appGallery;
	 
	 GalleryAdapter galleryAdapter;
	 
	 /**
	  * Position of currentApp in appList and the key used for recentApps and the gallery
	  * selection. It stays 0 when the list lacks the requested id or is absent.
	  */
	 int currentIndex;
	 
	 /**
	  * Passed to AppDetailTask. When the intent gives 0, showApp copies it from the list entry at
	  * currentIndex on a cache miss and keeps it for later fetches.
	  */
	 int adZone;
	 
	 /**
	  * currId and madType are read from the intent and passed unchanged to AppDetailTask. A
	  * madType of 5 also stops showApp from copying adZone from the list.
	  */
	 int currId;
	 
	 int madType;
	 
	 /** step containers **/
	 TextView contentHow;
	 /**
	  * step1Layout's visibility is never changed here. showApp and showSingleStep show or hide
	  * steps 2 to 4 according to stepType.
	  */
	 RelativeLayout step1Layout;
	 RelativeLayout step2Layout;
	 RelativeLayout step3Layout;
	 RelativeLayout step4Layout;
	 /** step numbers, descriptions, rebates and times **/
	 private TextView step1Number;
	 private TextView step2Number;
	 private TextView step3Number;
	 private TextView step1Desc;
	 private TextView step2Desc;
	 private TextView step3Desc;
	 private TextView step4Desc;
	 private TextView step1Rebate;
	 private TextView step2Rebate;
	 private TextView step3Rebate;
	 private TextView step4Number;
	 private TextView step4Rebate;
	 private TextView step1Time;
	 private TextView step2Time;
	 private TextView step3Time;
	 private TextView step4Time;
	 /** progress lines between the steps **/
	 private View step1Bottom;
	 /**
	  * In every multi-step branch, step n's bottom line and step n+1's top line get the same
	  * color: #6dba08 or #dcdcdc.
	  */
	 private View step2Top;
	 private View step2Bottom;
	 private View step3Top;
	 private View step3Bottom;
	 private View step4Top;
	 private View step4Bottom;
	 
	 /**
	  * The progress row takes the place of downloadButton while DownloadManager has an unfinished
	  * task for currentApp.
	  */
	 ProgressBar downloadProgress;
	 RelativeLayout downloadProgressLayout;
	 TextView downloadProgressText;
	 
	 /**
	  * Created and shown in onCreate. showApp dismisses it whenever it renders a cached app, and a
	  * second dismiss does nothing.
	  */
	 Dialog loadingDialog;
	 
	 /**
	  * sid as key, appInfo as value
	  */
	 Map<Integer, AppInfo> appCache;
	 
	 boolean galleryLoading;
	 
	 /**
	  * Records each rendered app under its gallery index. Revisiting an index replaces the value
	  * but keeps the entry's first insertion position.
	  */
	 private LinkedHashMap<Integer, AppInfo> recentApps;
	 
	 private DownloadProgressReceiver progressReceiver;
	 
	 private AddTaskReceiver addTaskReceiver;
	 
	 boolean hasPendingAction;
	 
	 /**
	  * Set when a rebate request starts and cleared only by the 0x11 and 0x13 messages, so it
	  * blocks overlapping requests from downloadButton.
	  */
	 boolean isRequesting;
	 
	 /**
	  * Converts dp to pixels, rounded to nearest. For 192 dp at density 1.5, 192 × 1.5 + 0.5 =
	  * 288.5, which truncates to 288 px; at density 2.0 it is 384 px.
	  */
	 private static int dp2px(Context context, float dpValue) {
		 final float scale = context.getResources().getDisplayMetrics().density;
		 return (int) (dpValue * scale + 0.5f);
	 }
	 
	 /**
	  * The Handler is built in a field initializer on the thread that creates the activity, which
	  * is the main thread. Worker threads can post results here, and the view updates in
	  * handleMessage are then made on the UI thread.
	  */
	 Handler uiHandler = new Handler() {
		 @Override
		 public void handleMessage(Message msg) {
			switch (msg.what) {
			// Both 0x11 and 0x13 end a rebate request by clearing isRequesting so the button
			// accepts another click; only their toasts differ.
			case 0x11:
				isRequesting = false;
				Toast.makeText(JiFenQiangDetailActivity.this, "任务完成，公版系统将自动给你记录", Toast.LENGTH_SHORT).show();
				break;
			case 0x13:
				isRequesting = false;
				Toast.makeText(JiFenQiangDetailActivity.this, "网络不给力,请检查网络连接",
						Toast.LENGTH_SHORT).show();
				break;
			// The result is cached before the call so that the recursive showApp finds it and
			// renders it, instead of starting another fetch.
			case 0x01:
				if (msg.obj instanceof AppInfo) {
					AppInfo app = (AppInfo) msg.obj;
					appCache.put(app.softId, app);
					showApp(app.softId, madType);
				}
				break;
			// Shows the message carried in an AppInfo. A null obj makes the dereference throw
			// NullPointerException, which is caught, so no toast appears.
			case 0x08:
				try {
					Toast.makeText(JiFenQiangDetailActivity.this, ((AppInfo) msg.obj).message, Toast.LENGTH_LONG).show();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		 }
	 };

	 /**
	  * Swaps the return button image on press and restores it on release. Returning false leaves
	  * the event unconsumed, so clickListener still receives the click.
	  */
	 private View.OnTouchListener touchListener = new View.OnTouchListener() {
		 
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (v == returnButton) {
						returnButton.setImageResource(JiFenQiangDetailActivity.this.getResources()
								.getIdentifier("jifenqiang_return_button_pressed", "drawable", getPackageName()));
					}
					return false;
				} else if(event.getAction() == MotionEvent.ACTION_UP) {
					
					if (v == returnButton) {
						returnButton.setImageResource(JiFenQiangDetailActivity.this.getResources()
								.getIdentifier("jifenqiang_return_button", "drawable", getPackageName()));
					}
					return false;
				}
				return false;
			}
	 };
	 
	 private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Hands appList back to the caller. The list goes into a Bundle under detail_applist,
			// that Bundle goes into the launching intent under banner_detail, and the intent
			// becomes the result with code 111. An exception while packing, such as a list type
			// that is not Serializable, is logged, and finish still runs.
			if (v == returnButton) {
				try {
					Intent appWallIntent = getIntent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("detail_applist", (Serializable) appList);
					appWallIntent.putExtra("banner_detail", bundle);
					setResult(111, appWallIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
			} else if (v == downloadButton) {
				// Without this guard, repeated taps would start several AppRebateTask threads
				// before uiHandler receives the first 0x11 or 0x13 reply.
				if (isRequesting) {
					Toast.makeText(JiFenQiangDetailActivity.this, "请求处理中…", Toast.LENGTH_SHORT).show();
					return;
				}
				isRequesting = true;
				// The task captures currentApp at click time, so switching apps in the gallery
				// afterwards does not redirect a request that is already running.
				new Thread(new AppRebateTask(JiFenQiangDetailActivity.this, uiHandler, currentApp)).start();
				hasPendingAction = true;
			} else if (v == appDescExpansion) {
				// GONE means collapsed. Expanding shows the text with the hiIconRes drawable, and
				// collapsing hides it again with expansionIconRes.
				if (appDesc.getVisibility() == View.GONE) {
					appDesc.setVisibility(View.VISIBLE);
					appDescExpansion.setCompoundDrawablesWithIntrinsicBounds(hiIconRes, 0, 0, 0);
				} else {
					appDesc.setVisibility(View.GONE);
					appDescExpansion.setCompoundDrawablesWithIntrinsicBounds(expansionIconRes, 0, 0, 0);
				}
			} 
		}
	 };
	 
	 private void showSingleStep(AppInfo app) {
			step2Layout.setVisibility(View.GONE);
			step3Layout.setVisibility(View.GONE);
			step4Layout.setVisibility(View.GONE);
			closeIcon.setVisibility(View.GONE);
			step1Bottom.setBackgroundColor(Color
    				.parseColor("#FFFFFFFF"));
			step1Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
    				.getIdentifier("appwall_step_todo", "drawable", getPackageName()));
			step1Number.setTextColor(Color
    				.parseColor("#ff6a37"));
			step1Rebate.setTextColor(Color
    				.parseColor("#ff6a37"));
			// Without a rebate, the rebate view is hidden instead of being filled with formatBonus
			// output.
			if (app.getRebate() != null) {
				step1Rebate.setText(formatBonus(app.getRebate()));
			} else {
				step1Rebate.setVisibility(View.GONE);
			}
			switch (app.finishedSteps) {
			case 0:
				step1Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
						.getIdentifier("appwall_step_todo", "drawable", getPackageName()));
				step1Number.setTextColor(Color
						.parseColor("#ff6a37"));
				step1Rebate.setTextColor(Color
						.parseColor("#ff6a37"));
				break;
			case 1:
				step1Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
						.getIdentifier("appwall_step_done", "drawable", getPackageName()));
				step1Number.setTextColor(Color
						.parseColor("#ffffff"));
				step1Rebate.setTextColor(Color
						.parseColor("#6dba08"));
				step1Time.setText(app.firstStepTime);
				break;
			default:
				break;
			}
		}
	 
	 /**
	  * Builds the rebate label as a plus sign, the amount and currentApp.rebateUnit; a bonus of 50
	  * gives +50 followed by the unit. The unit comes from currentApp, not from a parameter, so
	  * currentApp must already be set, as showApp ensures before every call.
	  */
	 private SpannableStringBuilder formatBonus(String bonus) {
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			ssb.append("+");
			ssb.append(bonus);
			ssb.append(currentApp.rebateUnit);
			return ssb;
		}
	 
	 /**
	  * Looks up every view by resource name through getIdentifier, so names are checked only at
	  * run time. getIdentifier returns 0 for an unknown name, and the matching field then ends up
	  * null. This must run after setContentView and before loadIntentData, because showApp writes
	  * into these fields.
	  */
	 final void initViews() {
		 downloadButtonLayout = (RelativeLayout) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("downloadact", "id", getPackageName()));
		 
		 appIcon = (ImageView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("img_app_icon", "id", getPackageName()));
		 
		 appName = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("tv_app_name", "id", getPackageName()));
		 
		 appBrief = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("txv_app_brief", "id", getPackageName()));
		 
		 closeIcon = (ImageView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("open_icon", "id", getPackageName()));
		 closeIcon.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("appwall_close", "drawable", getPackageName()));
		 
		 downloadIcon = (ImageView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("downloadImg", "id", getPackageName()));
		 downloadIcon.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("appwall_downloadmanager", "drawable", getPackageName()));
		 
		 downloadCount = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("downloadTv", "id", getPackageName()));
		 // Uses an implicit intent that any activity declaring action downloadAct with the default
		 // category can answer.
		 downloadButtonLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent1=new Intent();
				intent1.setAction("downloadAct");
				intent1.addCategory("android.intent.category.DEFAULT");
				startActivity(intent1);
				
			}
		});
		 
		 appSize = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("tv_app_size", "id", getPackageName()));
		 
		 appDesc = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("tv_app_desc", "id", getPackageName()));
		 
		 appDescExpansion = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("tv_app_desc_expansion", "id", getPackageName()));
		 
		 captureContainer = (LinearLayout) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("ll_app_captures", "id", getPackageName()));
		 
		 downloadButton = (Button) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("btn_app_download", "id", getPackageName()));
		 
		 returnButton = (ImageView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("img_app_return", "id", getPackageName()));
		 
		 detailScroll = (ScrollView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("sc_app_detail", "id", getPackageName()));
		 
		 appType = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("tv_app_type", "id", getPackageName()));
		 
		 appGallery = (Gallery) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("gallery_app", "id", getPackageName()));
		 
		 contentHow = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("appwall_content_how", "id", getPackageName()));
		 // step containers
		 step1Layout = (RelativeLayout) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("appwall_step_01_layout", "id", getPackageName()));
		 step2Layout = (RelativeLayout) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("appwall_step_02_layout", "id", getPackageName())); 
		 step3Layout = (RelativeLayout) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("appwall_step_03_layout", "id", getPackageName()));
		 step4Layout = (RelativeLayout) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("appwall_step_04_layout", "id", getPackageName()));
		 // step numbers
		 step1Number  = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("step_01_no1", "id", getPackageName()));
		 step2Number  = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("step_02_no2", "id", getPackageName()));
		 step3Number  = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("step_03_3", "id", getPackageName()));
		 step4Number  = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("step_04_no4", "id", getPackageName()));
		 //desc
		 step1Desc  = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("appwall_step_01_destext", "id", getPackageName()));
		 step2Desc  = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("appwall_step_02_destext", "id", getPackageName()));
		 step3Desc  = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("appwall_step_03_destext", "id", getPackageName()));
		 step4Desc  = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("appwall_step_04_destext", "id", getPackageName()));
		 // rebates
		 step1Rebate = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("appwall_step_01_rebatetext", "id", getPackageName()));
		 step2Rebate  = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("appwall_step_02_rebatetext", "id", getPackageName()));
		 step3Rebate  = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("appwall_step_03_rebatetext", "id", getPackageName()));
		 step4Rebate  = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("appwall_step_04_rebatetext", "id", getPackageName()));
		 // times
		 step1Time = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("appwall_step_01_timetext", "id", getPackageName()));
		 step2Time = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("appwall_step_02_timetext", "id", getPackageName()));
		 step3Time = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("appwall_step_03_timetext", "id", getPackageName()));
		 step4Time = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("appwall_step_04_timetext", "id", getPackageName()));
		 // progress lines
		 step1Bottom = (View) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("step_01_bottom", "id", getPackageName()));
		 step2Top  = (View) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("step_02_up", "id", getPackageName()));
		 step2Bottom  = (View) findViewById(JiFenQiangDetailActivity.this.getResources()
						.getIdentifier("step_02_bottom", "id", getPackageName()));
		 step3Top  = (View) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("step_03_up", "id", getPackageName()));
		 step3Bottom  = (View) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("step_03_bottom", "id", getPackageName()));
		 step4Top  = (View) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("step_04_up", "id", getPackageName()));
		 step4Bottom  = (View) findViewById(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("step_04_bottom", "id", getPackageName()));
		 downloadProgress = (ProgressBar) findViewById(JiFenQiangDetailActivity.this.getResources()
				 .getIdentifier("app_download_pb", "id", getPackageName()));
		 // Starts the bar empty; showApp and DownloadProgressReceiver set the real percentage
		 // later.
		 downloadProgress.setProgress(0);
		 downloadProgressLayout = (RelativeLayout) findViewById(JiFenQiangDetailActivity.this.getResources()
				 .getIdentifier("app_download_pb_content", "id", getPackageName()));
		 // Opens DownloadAct explicitly and finishes this page, unlike downloadButtonLayout, which
		 // keeps the page on the back stack.
		 downloadProgressLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent appWallIntent = new Intent(JiFenQiangDetailActivity.this, DownloadAct.class);
				
				startActivity(appWallIntent);
				JiFenQiangDetailActivity.this.finish();
			}
		});
		 downloadProgressText = (TextView) findViewById(JiFenQiangDetailActivity.this.getResources()
				 .getIdentifier("app_download_pb_text", "id", getPackageName()));
		 hiIconRes = JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("appwall_tv_hi", "drawable", getPackageName());
		 expansionIconRes = JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("appwall_tv_expansion", "drawable", getPackageName());
		 // Only the description toggle and the return button are wired here. downloadButton
		 // receives clickListener in showApp once an app is rendered.
		 appDescExpansion.setOnClickListener(clickListener);
		 returnButton.setOnTouchListener(touchListener);
		 returnButton.setOnClickListener(clickListener);
		 // The detail content stays hidden behind the loading dialog until showApp has an app to
		 // render.
		 if (detailScroll != null) {
			 detailScroll.setVisibility(View.GONE);
		 }
	 }
	 
	 /**
	  * check cached info first, net is used only if info is not cached.
	  * @param softId
	  * @param madType
	  */
	 private void showApp(int softId, int madType) {
		 // On a cache miss currentApp becomes null until the fetch returns, which is why code
		 // elsewhere that reads currentApp has to handle null.
		 currentApp = appCache.get(softId);
		 if (currentApp != null) {
			 // The content is made visible only here, together with dismissing the dialog. If
			 // loadingDialog is null, detailScroll keeps whatever visibility it had.
			 if (loadingDialog != null) {
				 if (detailScroll != null) {
					 detailScroll.setVisibility(View.VISIBLE);
				 }
				 loadingDialog.dismiss();
			 }
			 // Keyed by gallery position, so rendering the same index again replaces the earlier
			 // entry.
			 recentApps.put(currentIndex, currentApp);
			 // Resets the scroll position so that an app chosen from the gallery starts at the top
			 // of the page.
			 detailScroll.scrollTo(0, 0);
			 appName.setText(currentApp.name);
			 appType.setText("\u7c7b\u578b:" + currentApp.type);
			 appSize.setText("\u5927\u5c0f:" + currentApp.size);
			 // The URL set as appIcon's tag is the one passed to ImageLoader, along with softId
			 // and detailScroll as the container.
			 appIcon.setTag(currentApp.iconUrl);
			 ImageLoader.loadImage(currentApp.softId, JiFenQiangDetailActivity.this, currentApp.iconUrl, detailScroll);
			 appBrief.setText("\u5c0f\u7f16\u63a8\u8350:" + currentApp.brief);
			 contentHow.setText(currentApp.howTo);
			 currentApp.getRebate();
			 // Checked once and reused below to choose between the installed label and the
			 // download-state labels.
			 boolean installed = AppUtils.isAppInstalled(JiFenQiangDetailActivity.this, currentApp.packageName);
			 if (currentApp.description != null) {
				 appDesc.setText(Html.fromHtml(currentApp.description));
			 }
			 // Every screenshot uses this one 192 × 320 dp params object with 10 px side margins.
			 // At density 2.0 that gives 384 × 640 px images.
			 LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					 dp2px(JiFenQiangDetailActivity.this, 192), dp2px(JiFenQiangDetailActivity.this, 320));
			 // Clearing first stops the previous app's screenshots from piling up when the gallery
			 // switches apps.
			 captureContainer.removeAllViews();
			 String[] captures;
			 if (currentApp.captures != null) {
				 // captures is a comma-separated URL list, so a value a,b yields two image views.
				 // Each view is tagged with its URL before ImageLoader is called with the
				 // container.
				 captures = currentApp.captures.split(",");
				 for (int i = 0; i < captures.length; i ++) {
					 String imgUrl = captures[i];
					 ImageView captureImage = new ImageView(JiFenQiangDetailActivity.this);
					 captureImage.setLayoutParams(lp);
					 ((LinearLayout.LayoutParams)captureImage.getLayoutParams()).rightMargin = 10;
					 ((LinearLayout.LayoutParams)captureImage.getLayoutParams()).leftMargin = 10;
					 captureImage.setTag(imgUrl);
					 captureContainer.addView(captureImage);
					 ImageLoader.loadImage(currentApp.softId, JiFenQiangDetailActivity.this, imgUrl, captureContainer);
				 }
			 }
			 // Button state, in order: installed shows one label; a tracked task shows the
			 // progress row, or the install label once it reaches 100; an APK already on disk
			 // shows the install label; otherwise the download label.
			 if (installed) {
				 downloadProgressLayout.setVisibility(View.GONE);
				 downloadButton.setVisibility(View.VISIBLE);
				 downloadButton.setText("\u7acb\u5373\u4f53\u9a8c");
			 } else {
				 // DownloadManager.tasks is the shared map of tasks keyed by softId. The id
				 // comparison confirms that the entry belongs to this app.
				 DownloadTask task = DownloadManager.getInstance().tasks.get(currentApp.softId);
				 if (task != null && task.id == currentApp.softId) {
					 downloadButton.setVisibility(View.GONE);
					 downloadProgressLayout.setVisibility(View.VISIBLE);
					 downloadProgress.setProgress(task.progress);
					 downloadProgressText.setText(task.progress + "%");
					 // A task at 100 percent has finished downloading, so the progress row gives
					 // way to the button again.
					 if (task.progress >= 100) {
						 downloadProgressLayout.setVisibility(View.GONE);
						 downloadButton.setVisibility(View.VISIBLE);
						 downloadButton.setText("\u9a6c\u4e0a\u5b89\u88c5");
					 }
				 } else {
					 // With no task but an APK already on disk, only the label changes; the
					 // visibility set by an earlier render stays as it was.
					 if (AppUtils.isApkDownloaded(currentApp.downloadUrl, currentApp.fileName)) {
						 downloadButton.setText("\u9a6c\u4e0a\u5b89\u88c5");
					 } else {
						 downloadProgressLayout.setVisibility(View.GONE);
						 downloadButton.setVisibility(View.VISIBLE);
						 downloadButton.setText("\u4e0b\u8f7d");
					 }
				 }
			 }
			 // Set on every render. The listener reads currentApp when clicked, so it targets
			 // whichever app is on screen at that moment.
			 downloadButton.setOnClickListener(clickListener);
			 // Any exception in step rendering, such as a step array that is null or too short, is
			 // caught and logged. Views not yet reached keep their previous state, and the gallery
			 // setup below still runs.
			 try {
				 // 272 to 275: tasks with one to four steps
				 switch (currentApp.stepType) {
				 case 272:
					 showSingleStep(currentApp);
					 break;
				 // Two steps. secondStep[0] is prefixed to step 2's description text,
				 // secondStep[1] is its rebate, and secondStep[3] is shown as its time once
				 // finishedSteps reaches 2. Colors follow one scheme throughout: #ff6a37 for the
				 // next step, #999999 numbers on the undo drawable for later steps, and #6dba08
				 // for finished steps.
				 case 273:
					 step2Layout.setVisibility(View.VISIBLE);
					 step3Layout.setVisibility(View.GONE);
					 step4Layout.setVisibility(View.GONE);
					 step1Rebate.setText(formatBonus(currentApp.getRebate()));
					 step2Desc.setText(currentApp.secondStep[0]+"\u5929\u540e\u7b7e\u5230");
					 step2Rebate.setText(formatBonus(currentApp.secondStep[1]));
					 // In the multi-step layouts, tapping step 1 returns to the caller with the
					 // same result as the return button.
					 step1Layout.setOnClickListener(new OnClickListener() {
						 @Override
						 public void onClick(View v) {
							 try {
								 Intent appWallIntent = getIntent();
								 Bundle bundle = new Bundle();
								 bundle.putSerializable("detail_applist", (Serializable) appList);
								 appWallIntent.putExtra("banner_detail", bundle);
								 setResult(111, appWallIntent);
							 } catch (Exception e) {
								 e.printStackTrace();
							 }
							 finish();
						 }
					 });
					 // finishedSteps counts completed steps. At 0, step 1 is next; at 1, step 1 is
					 // done and step 2 is next; at 2, both are done. Any other value leaves the
					 // styling from an earlier render.
					 switch (currentApp.finishedSteps) {
					 case 0:
						 step1Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_todo", "drawable", getPackageName()));
						 step1Number.setTextColor(Color
								 .parseColor("#ff6a37"));
						 step2Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_undo", "drawable", getPackageName()));
						 step2Number.setTextColor(Color
								 .parseColor("#999999"));
						 step1Rebate.setTextColor(Color
								 .parseColor("#ff6a37"));
						 step2Rebate.setTextColor(Color
								 .parseColor("#ff6a37"));
						 step1Bottom.setBackgroundColor(Color
								 .parseColor("#dcdcdc"));
						 step2Top.setBackgroundColor(Color
								 .parseColor("#dcdcdc"));
						 break;
					 case 1:
						 step1Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_done", "drawable", getPackageName()));
						 step1Number.setTextColor(Color
								 .parseColor("#ffffff"));
						 step2Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_todo", "drawable", getPackageName()));
						 step2Number.setTextColor(Color
								 .parseColor("#ff6a37"));
						 step1Rebate.setTextColor(Color
								 .parseColor("#6dba08"));
						 step2Rebate.setTextColor(Color
								 .parseColor("#ff6a37"));
						 step1Bottom.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 step2Top.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 step1Time.setText(currentApp.firstStepTime);
						 break;
					 case 2:
						 step1Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_done", "drawable", getPackageName()));
						 step1Number.setTextColor(Color
								 .parseColor("#ffffff"));
						 step2Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_done", "drawable", getPackageName()));
						 step2Number.setTextColor(Color
								 .parseColor("#ffffff"));
						 step1Rebate.setTextColor(Color
								 .parseColor("#6dba08"));
						 step2Rebate.setTextColor(Color
								 .parseColor("#6dba08"));
						 step1Bottom.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 step2Top.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 step1Time.setText(currentApp.firstStepTime);
						 step2Time.setText(currentApp.secondStep[3]);
						 break;
					 default:
						 break;
					 }
					 break;
				 // Three steps, with thirdStep laid out like secondStep. All descriptions start
				 // grey, and the branch for the next step turns that step's description black.
				 case 274: {
					 step1Layout.setOnClickListener(new OnClickListener() {
						 @Override
						 public void onClick(View v) {
							 try {
								 Intent appWallIntent = getIntent();
								 Bundle bundle = new Bundle();
								 bundle.putSerializable("detail_applist", (Serializable) appList);
								 appWallIntent.putExtra("banner_detail", bundle);
								 setResult(111, appWallIntent);
							 } catch (Exception e) {
								 e.printStackTrace();
							 }
							 finish();
						 }
					 });
					 step2Layout.setVisibility(View.VISIBLE);
					 step3Layout.setVisibility(View.VISIBLE);
					 step4Layout.setVisibility(View.GONE);
					 step1Rebate.setText(formatBonus(currentApp.getRebate()));
					 step2Desc.setText(currentApp.secondStep[0]+"\u5929\u540e\u7b7e\u5230");
					 step3Desc.setText(currentApp.thirdStep[0]+"\u5929\u540e\u7b7e\u5230");
					 step1Desc.setTextColor(Color.GRAY);
					 step2Desc.setTextColor(Color.GRAY);
					 step3Desc.setTextColor(Color.GRAY);
					 step2Rebate.setText(formatBonus(currentApp.secondStep[1]));
					 step3Rebate.setText(formatBonus(currentApp.thirdStep[1]));
					 switch (currentApp.finishedSteps) {
					 case 0:
						 step1Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_todo", "drawable", getPackageName()));
						 step1Number.setTextColor(Color
								 .parseColor("#ff6a37"));
						 step2Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_undo", "drawable", getPackageName()));
						 step2Number.setTextColor(Color
								 .parseColor("#999999"));
						 step3Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_undo", "drawable", getPackageName()));
						 step3Number.setTextColor(Color
								 .parseColor("#999999"));
						 step1Desc.setTextColor(Color.BLACK);
						 step1Rebate.setTextColor(Color
								 .parseColor("#ff6a37"));
						 step2Rebate.setTextColor(Color.GRAY);
						 step3Rebate.setTextColor(Color.GRAY);
						 step1Bottom.setBackgroundColor(Color
								 .parseColor("#dcdcdc"));
						 step2Top.setBackgroundColor(Color
								 .parseColor("#dcdcdc"));
						 step2Bottom.setBackgroundColor(Color
								 .parseColor("#dcdcdc"));
						 step3Top.setBackgroundColor(Color
								 .parseColor("#dcdcdc"));
						 break;
					 case 1:
						 // With continuousFlag 1, the next step is styled as ready and the button
						 // gets one label. Otherwise the following steps keep the undo style, the
						 // lines stay #dcdcdc, and the button gets a different label.
						 if (currentApp.continuousFlag == 1) {
							 step1Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
									 .getIdentifier("appwall_step_done", "drawable", getPackageName()));
							 step1Number.setTextColor(Color
									 .parseColor("#ffffff"));
							 step2Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
									 .getIdentifier("appwall_step_todo", "drawable", getPackageName()));
							 step2Number.setTextColor(Color
									 .parseColor("#ff6a37"));
							 step3Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
									 .getIdentifier("appwall_step_undo", "drawable", getPackageName()));
							 step3Number.setTextColor(Color
									 .parseColor("#999999"));
							 step2Desc.setTextColor(Color.BLACK);
							 step1Time.setText(currentApp.firstStepTime);
							 step1Rebate.setTextColor(Color
									 .parseColor("#6dba08"));
							 step2Rebate.setTextColor(Color
									 .parseColor("#ff6a37"));
							 step3Rebate.setTextColor(Color.GRAY);
							 step1Bottom.setBackgroundColor(Color
									 .parseColor("#6dba08"));
							 step2Top.setBackgroundColor(Color
									 .parseColor("#6dba08"));
							 step2Bottom.setBackgroundColor(Color
									 .parseColor("#dcdcdc"));
							 step3Top.setBackgroundColor(Color
									 .parseColor("#dcdcdc"));
							 downloadButton.setText("\u7acb\u5373\u7b7e\u5230");
						 } else {
							 step1Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
									 .getIdentifier("appwall_step_done", "drawable", getPackageName()));
							 step1Number.setTextColor(Color
									 .parseColor("#ffffff"));
							 step2Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
									 .getIdentifier("appwall_step_undo", "drawable", getPackageName()));
							 step2Number.setTextColor(Color
									 .parseColor("#999999"));
							 step3Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
									 .getIdentifier("appwall_step_undo", "drawable", getPackageName()));
							 step3Number.setTextColor(Color
									 .parseColor("#999999"));
							 step2Desc.setTextColor(Color.GRAY);
							 step1Time.setText(currentApp.firstStepTime);
							 step1Rebate.setTextColor(Color
									 .parseColor("#ff6a37"));
							 step2Rebate.setTextColor(Color.GRAY);
							 step3Rebate.setTextColor(Color.GRAY);
							 step1Bottom.setBackgroundColor(Color
									 .parseColor("#dcdcdc"));
							 step2Top.setBackgroundColor(Color
									 .parseColor("#dcdcdc"));
							 step2Bottom.setBackgroundColor(Color
									 .parseColor("#dcdcdc"));
							 step3Top.setBackgroundColor(Color
									 .parseColor("#dcdcdc"));
							 downloadButton.setText("\u7ee7\u7eed\u4f53\u9a8c");
						 }
						 break;
					 case 2:
						 // Same split as finishedSteps 1, one step further: with continuousFlag 1,
						 // step 3 becomes the ready step; otherwise it stays in the undo style and
						 // only steps 1 and 2 show as done.
						 if (currentApp.continuousFlag == 1) {
							 step1Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
									 .getIdentifier("appwall_step_done", "drawable", getPackageName()));
							 step1Number.setTextColor(Color
									 .parseColor("#ffffff"));
							 step2Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
									 .getIdentifier("appwall_step_done", "drawable", getPackageName()));
							 step2Number.setTextColor(Color
									 .parseColor("#ffffff"));
							 step3Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
									 .getIdentifier("appwall_step_todo", "drawable", getPackageName()));
							 step3Number.setTextColor(Color
									 .parseColor("#ff6a37"));
							 step3Desc.setTextColor(Color.BLACK);
							 step1Time.setText(currentApp.firstStepTime);
							 step2Time.setText(currentApp.secondStep[3]);
							 step1Rebate.setTextColor(Color
									 .parseColor("#6dba08"));
							 step2Rebate.setTextColor(Color
									 .parseColor("#6dba08"));
							 step3Rebate.setTextColor(Color
									 .parseColor("#ff6a37"));
							 step1Bottom.setBackgroundColor(Color
									 .parseColor("#6dba08"));
							 step2Top.setBackgroundColor(Color
									 .parseColor("#6dba08"));
							 step2Bottom.setBackgroundColor(Color
									 .parseColor("#6dba08"));
							 step3Top.setBackgroundColor(Color
									 .parseColor("#6dba08"));
							 downloadButton.setText("\u7acb\u5373\u7b7e\u5230");
						 } else {
							 step1Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
									 .getIdentifier("appwall_step_done", "drawable", getPackageName()));
							 step1Number.setTextColor(Color
									 .parseColor("#ffffff"));
							 step2Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
									 .getIdentifier("appwall_step_done", "drawable", getPackageName()));
							 step2Number.setTextColor(Color
									 .parseColor("#ffffff"));
							 step3Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
									 .getIdentifier("appwall_step_undo", "drawable", getPackageName()));
							 step3Number.setTextColor(Color
									 .parseColor("#999999"));
							 step3Desc.setTextColor(Color.GRAY);
							 step1Time.setText(currentApp.firstStepTime);
							 step2Time.setText(currentApp.secondStep[3]);
							 step1Rebate.setTextColor(Color
									 .parseColor("#6dba08"));
							 step2Rebate.setTextColor(Color
									 .parseColor("#6dba08"));
							 step3Rebate.setTextColor(Color.GRAY);
							 step1Bottom.setBackgroundColor(Color
									 .parseColor("#6dba08"));
							 step2Top.setBackgroundColor(Color
									 .parseColor("#6dba08"));
							 step2Bottom.setBackgroundColor(Color
									 .parseColor("#dcdcdc"));
							 step3Top.setBackgroundColor(Color
									 .parseColor("#dcdcdc"));
							 downloadButton.setText("\u7ee7\u7eed\u4f53\u9a8c");
						 }
						 break;
					 // All three steps are done, each with its completion time, and every line is
					 // #6dba08.
					 case 3:
						 step1Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_done", "drawable", getPackageName()));
						 step1Number.setTextColor(Color
								 .parseColor("#ffffff"));
						 step2Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_done", "drawable", getPackageName()));
						 step2Number.setTextColor(Color
								 .parseColor("#ffffff"));
						 step3Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_done", "drawable", getPackageName()));
						 step3Number.setTextColor(Color
								 .parseColor("#ffffff"));
						 step1Time.setText(currentApp.firstStepTime);
						 step2Time.setText(currentApp.secondStep[3]);
						 step3Time.setText(currentApp.thirdStep[3]);
						 step1Rebate.setTextColor(Color
								 .parseColor("#6dba08"));
						 step2Rebate.setTextColor(Color
								 .parseColor("#6dba08"));
						 step3Rebate.setTextColor(Color
								 .parseColor("#6dba08"));
						 step1Bottom.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 step2Top.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 step2Bottom.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 step3Top.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 downloadButton.setText("\u7ee7\u7eed\u4f53\u9a8c");
						 break;
					 default:
						 break;
					 }
					 // These checks run after the switch and override its label. First, a finished
					 // step with the app no longer installed sets one label. Then an APK on disk,
					 // with no task and no install, sets the install label, which wins because it
					 // runs last. Example: finishedSteps 2, app uninstalled, APK still downloaded
					 // and no task gives the install label.
					 DownloadTask pendingTask = DownloadManager.getInstance().tasks.get(currentApp.softId);
					 if (currentApp.finishedSteps != 0
							 && !AppUtils.isAppInstalled(JiFenQiangDetailActivity.this, currentApp.packageName)) {
						 downloadButton.setText("\u91cd\u65b0\u4e0b\u8f7d");
					 }
					 if (pendingTask == null && AppUtils.isApkDownloaded(currentApp.downloadUrl, currentApp.fileName)
							 && !AppUtils.isAppInstalled(JiFenQiangDetailActivity.this, currentApp.packageName)) {
						 downloadButton.setText("\u9a6c\u4e0a\u5b89\u88c5");
					 }
					 break;
				 }
				 // Four steps, with fourthStep laid out like secondStep. There is no
				 // continuousFlag split here, and the button label from above is left as it was.
				 // finishedSteps from 0 to 4 marks that many steps done and the one after them as
				 // next.
				 case 275:
					 step2Layout.setVisibility(View.VISIBLE);
					 step3Layout.setVisibility(View.VISIBLE);
					 step4Layout.setVisibility(View.VISIBLE);
					 step1Layout.setOnClickListener(new OnClickListener() {
						 @Override
						 public void onClick(View v) {
							 try {
								 Intent appWallIntent = getIntent();
								 Bundle bundle = new Bundle();
								 bundle.putSerializable("detail_applist", (Serializable) appList);
								 appWallIntent.putExtra("banner_detail", bundle);
								 setResult(111, appWallIntent);
							 } catch (Exception e) {
								 e.printStackTrace();
							 }
							 finish();
						 }
					 });
					 step1Rebate.setText(formatBonus(currentApp.getRebate()));
					 step2Desc.setText(currentApp.secondStep[0]+"\u5929\u540e\u7b7e\u5230");
					 step3Desc.setText(currentApp.thirdStep[0]+"\u5929\u540e\u7b7e\u5230");
					 step4Desc.setText(currentApp.fourthStep[0]+"\u5929\u540e\u7b7e\u5230");
					 step2Rebate.setText(formatBonus(currentApp.secondStep[1]));
					 step3Rebate.setText(formatBonus(currentApp.thirdStep[1]));
					 step4Rebate.setText(formatBonus(currentApp.fourthStep[1]));
					 switch (currentApp.finishedSteps) {
					 case 0:
						 step1Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_todo", "drawable", getPackageName()));
						 step1Number.setTextColor(Color
								 .parseColor("#ff6a37"));
						 step2Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_undo", "drawable", getPackageName()));
						 step2Number.setTextColor(Color
								 .parseColor("#999999"));
						 step3Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_undo", "drawable", getPackageName()));
						 step3Number.setTextColor(Color
								 .parseColor("#999999"));
						 step4Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_undo", "drawable", getPackageName()));
						 step4Number.setTextColor(Color
								 .parseColor("#999999"));
						 step1Rebate.setTextColor(Color
								 .parseColor("#ff6a37"));
						 step2Rebate.setTextColor(Color
								 .parseColor("#ff6a37"));
						 step3Rebate.setTextColor(Color
								 .parseColor("#ff6a37"));
						 step4Rebate.setTextColor(Color
								 .parseColor("#ff6a37"));
						 step1Bottom.setBackgroundColor(Color
								 .parseColor("#dcdcdc"));
						 step2Top.setBackgroundColor(Color
								 .parseColor("#dcdcdc"));
						 step2Bottom.setBackgroundColor(Color
								 .parseColor("#dcdcdc"));
						 step3Top.setBackgroundColor(Color
								 .parseColor("#dcdcdc"));
						 step3Bottom.setBackgroundColor(Color
								 .parseColor("#dcdcdc"));
						 step4Top.setBackgroundColor(Color
								 .parseColor("#dcdcdc"));
						 break;
					 case 1:
						 step1Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_done", "drawable", getPackageName()));
						 step1Number.setTextColor(Color
								 .parseColor("#ffffff"));
						 step2Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_todo", "drawable", getPackageName()));
						 step2Number.setTextColor(Color
								 .parseColor("#ff6a37"));
						 step3Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_undo", "drawable", getPackageName()));
						 step3Number.setTextColor(Color
								 .parseColor("#999999"));
						 step4Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_undo", "drawable", getPackageName()));
						 step4Number.setTextColor(Color
								 .parseColor("#999999"));
						 step1Time.setText(currentApp.firstStepTime);
						 step1Rebate.setTextColor(Color
								 .parseColor("#6dba08"));
						 step2Rebate.setTextColor(Color
								 .parseColor("#ff6a37"));
						 step3Rebate.setTextColor(Color
								 .parseColor("#ff6a37"));
						 step4Rebate.setTextColor(Color
								 .parseColor("#ff6a37"));
						 step1Bottom.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 step2Top.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 step2Bottom.setBackgroundColor(Color
								 .parseColor("#dcdcdc"));
						 step3Top.setBackgroundColor(Color
								 .parseColor("#dcdcdc"));
						 step3Bottom.setBackgroundColor(Color
								 .parseColor("#dcdcdc"));
						 step4Top.setBackgroundColor(Color
								 .parseColor("#dcdcdc"));
						 break;
					 case 2:
						 step1Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_done", "drawable", getPackageName()));
						 step1Number.setTextColor(Color
								 .parseColor("#ffffff"));
						 step2Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_done", "drawable", getPackageName()));
						 step2Number.setTextColor(Color
								 .parseColor("#ffffff"));
						 step3Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_todo", "drawable", getPackageName()));
						 step3Number.setTextColor(Color
								 .parseColor("#ff6a37"));
						 step4Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_undo", "drawable", getPackageName()));
						 step4Number.setTextColor(Color
								 .parseColor("#999999"));
						 step1Time.setText(currentApp.firstStepTime);
						 step2Time.setText(currentApp.secondStep[3]);
						 step1Rebate.setTextColor(Color
								 .parseColor("#6dba08"));
						 step2Rebate.setTextColor(Color
								 .parseColor("#6dba08"));
						 step3Rebate.setTextColor(Color
								 .parseColor("#ff6a37"));
						 step4Rebate.setTextColor(Color
								 .parseColor("#ff6a37"));
						 step1Bottom.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 step2Top.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 step2Bottom.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 step3Top.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 step3Bottom.setBackgroundColor(Color
								 .parseColor("#dcdcdc"));
						 step4Top.setBackgroundColor(Color
								 .parseColor("#dcdcdc"));
						 break;
					 case 3:
						 step1Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_done", "drawable", getPackageName()));
						 step1Number.setTextColor(Color
								 .parseColor("#ffffff"));
						 step2Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_done", "drawable", getPackageName()));
						 step2Number.setTextColor(Color
								 .parseColor("#ffffff"));
						 step3Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_done", "drawable", getPackageName()));
						 step3Number.setTextColor(Color
								 .parseColor("#ffffff"));
						 step4Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_todo", "drawable", getPackageName()));
						 step4Number.setTextColor(Color
								 .parseColor("#ff6a37"));
						 step1Time.setText(currentApp.firstStepTime);
						 step2Time.setText(currentApp.secondStep[3]);
						 step3Time.setText(currentApp.thirdStep[3]);
						 step1Rebate.setTextColor(Color
								 .parseColor("#6dba08"));
						 step2Rebate.setTextColor(Color
								 .parseColor("#6dba08"));
						 step3Rebate.setTextColor(Color
								 .parseColor("#6dba08"));
						 step4Rebate.setTextColor(Color
								 .parseColor("#ff6a37"));
						 step1Bottom.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 step2Top.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 step2Bottom.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 step3Top.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 step3Bottom.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 step4Top.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 break;
					 case 4:
						 step1Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_done", "drawable", getPackageName()));
						 step1Number.setTextColor(Color
								 .parseColor("#ffffff"));
						 step2Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_done", "drawable", getPackageName()));
						 step2Number.setTextColor(Color
								 .parseColor("#ffffff"));
						 step3Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_done", "drawable", getPackageName()));
						 step3Number.setTextColor(Color
								 .parseColor("#ffffff"));
						 step4Number.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
								 .getIdentifier("appwall_step_done", "drawable", getPackageName()));
						 step4Number.setTextColor(Color
								 .parseColor("#ffffff"));
						 step1Time.setText(currentApp.firstStepTime);
						 step2Time.setText(currentApp.secondStep[3]);
						 step3Time.setText(currentApp.thirdStep[3]);
						 step4Time.setText(currentApp.fourthStep[3]);
						 step1Rebate.setTextColor(Color
								 .parseColor("#6dba08"));
						 step2Rebate.setTextColor(Color
								 .parseColor("#6dba08"));
						 step3Rebate.setTextColor(Color
								 .parseColor("#6dba08"));
						 step4Rebate.setTextColor(Color
								 .parseColor("#6dba08"));
						 step1Bottom.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 step2Top.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 step2Bottom.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 step3Top.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 step3Bottom.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 step4Top.setBackgroundColor(Color
								 .parseColor("#6dba08"));
						 break;
					 default:
						 break;
					 }
					 break;
				 // A stepType outside 272 to 275 is rendered as a single step.
				 default:
					 showSingleStep(currentApp);
				 }
			 } catch (Exception e) {
				 e.printStackTrace();
			 }
			 galleryLoading = false;
			 // The adapter is rebuilt on every render so that it receives the current currentIndex
			 // along with the list.
			 List<AppInfo> apps = appList;
			 if (apps != null) {
				 galleryAdapter = new GalleryAdapter(JiFenQiangDetailActivity.this, apps, currentIndex);
				 appGallery.setAdapter(galleryAdapter);
				 appGallery.setSelection(currentIndex);
				 appGallery.setOnItemClickListener(new OnItemClickListener() {
					 @Override
					 public void onItemClick(AdapterView<?> parent, View view,
							 int position, long id) {
						 // currentIndex is updated before showApp so that recentApps, the rebuilt
						 // adapter and the adZone lookup all match the tapped item.
						 currentIndex = position;
						 showApp(appList.get(position).softId, JiFenQiangDetailActivity.this.madType);
					 }
				 });
			 }
		 } else {
			 // On a cache miss with adZone 0, the value is copied from the list entry at
			 // currentIndex. The size check keeps the index within the list, and madType 5 skips
			 // the copy. Once copied, adZone keeps that value for later fetches.
			 if (adZone == 0 && appList != null) {
				 if (!appList.isEmpty()) {
					 if (appList.size() > currentIndex && madType != 5) {
						 adZone = appList.get(currentIndex).adZone;
					 }
				 }
			 }
			 // The fetch runs off the main thread. A 0x01 message carrying an AppInfo, handled by
			 // uiHandler, caches it and calls showApp again.
			 new Thread(new AppDetailTask(JiFenQiangDetailActivity.this, uiHandler, softId, adZone, currId, madType)).start();
		 }
	 }
	 
	 /**
	  * Reads the launch extras and renders the first app. The requested id defaults to 0 when
	  * detail_softid is absent.
	  */
	 final void loadIntentData() {			
		 int softId = getIntent().getIntExtra("detail_softid", 0);
		 try {
			 // These casts are unchecked: detail_applist must hold a List of AppInfo. If the list
			 // is absent, the loop below throws NullPointerException, which is caught and leaves
			 // currentIndex at 0; bannerApp is read before the loop, so it is still set in that
			 // case.
			 appList = (List<AppInfo>) getIntent().getSerializableExtra("detail_applist");
			 bannerApp = (AppInfo) getIntent().getSerializableExtra("banner_detail");
			 // prepare current index for gallery
			 for (int i = 0; i < appList.size(); i ++) {
				 // Example: list ids 7, 12 and 30 with detail_softid 12 give currentIndex 1. An id
				 // not in the list leaves currentIndex at 0.
				 if (appList.get(i).softId == softId) {
					 currentIndex = i;
					 break;
				 }
			 }
		 } catch (NullPointerException e) {
			 e.printStackTrace();
		 }
		 adZone = getIntent().getIntExtra("detail_adzone", 0);
		 currId = getIntent().getIntExtra("detail_currid", 0);
		 madType = getIntent().getIntExtra("detail_madtype", 0);
			 
		 // Both maps must exist before showApp runs, because it reads appCache and writes
		 // recentApps.
		 recentApps = new LinkedHashMap<Integer, AppInfo>();
		 appCache = new HashMap<Integer, AppInfo>();
		 // A supplied bannerApp is cached first, so showApp renders it at once without starting
		 // AppDetailTask.
		 if (bannerApp != null) {
			 appCache.put(bannerApp.softId, bannerApp);
			 showApp(bannerApp.softId, madType);
		 } else {
			 showApp(softId, madType);
		 }
	 }
	 
	 /**
	  * Registered at the end of onCreate and unregistered in onDestroy.
	  */
	 final void registerProgressReceiver() {
		 progressReceiver = new DownloadProgressReceiver();
		 IntentFilter filter = new IntentFilter("download_task_percentage_notification");
		 registerReceiver(progressReceiver, filter);
	 }
	 
	 /**
	  * TASK_ID is read as an int, widened to long and compared with currentApp.softId. Broadcasts
	  * for other apps, or any that arrive before an app is shown, are ignored. Only the bar and
	  * its text change, not the visibility of the progress row.
	  */
	 private class DownloadProgressReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			long appid = intent.getIntExtra("TASK_ID", 0);
			int percentage = intent.getIntExtra("TASK_PERCENT", 0);
			if (currentApp != null && appid == (int) currentApp.softId) {
				downloadProgress.setProgress(percentage);
				downloadProgressText.setText(percentage + "%");
			}
		}
	 }
	 
	 /**
	  * Builds a title-less dialog with the appwall_progressbar layout beside a text label, stores
	  * it in loadingDialog and returns it. The context must be an Activity for the cast. In
	  * onCreate this runs before setContentView, so detailScroll is still null and the hide below
	  * is skipped; initViews hides the view instead.
	  */
	 public final Dialog createLoadingDialog(Context context) {
		 loadingDialog = new Dialog(context);
		 loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 LinearLayout loadingLayout = new LinearLayout(context);
		 loadingLayout.setGravity(Gravity.CENTER);
		 loadingLayout.setBackgroundColor(0xFFE8E8E8);
		 loadingLayout.setPadding(0, 5, 0, 5);
	     View view = ((Activity)context).getLayoutInflater()
	    		 .inflate(context.getResources().getIdentifier("appwall_progressbar", "layout", context.getPackageName()), null);
		 TextView text = new TextView(context);
		 text.setText("\u52a0\u8f7d\u4e2d...");
		 text.setTextSize(12);
		 text.setTextColor(0xFF000000);
		 loadingLayout.addView(view);
		 loadingLayout.addView(text);
		 loadingDialog.setContentView(loadingLayout);
		 loadingDialog.show();
		 if (detailScroll != null) {
			 detailScroll.setVisibility(View.GONE);
		 }
		 return loadingDialog;
	 }
	 
	 /**
	  * Order matters: the dialog comes first, then the layout, views, download badge, intent data
	  * and progress receiver. Each later step relies on the one before it.
	  */
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView; the platform rejects it
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog = createLoadingDialog(JiFenQiangDetailActivity.this);
		setContentView(getLayoutInflater()
				.inflate(getResources()
				.getIdentifier("appwall_detail_layout", "layout", getPackageName()), null));
		initViews();
		// The badge shows the number of tasks in DownloadManager, or the plain icon when there are
		// none. onRestart repeats the same check.
		if (DownloadManager.getInstance().tasks.size() > 0) {
			downloadCount.setVisibility(View.VISIBLE);
			downloadIcon.setVisibility(View.GONE);
			downloadCount.setText(DownloadManager.getInstance().tasks.size() + "");
		}
		if (DownloadManager.getInstance().tasks.size() <= 0) {
			downloadIcon.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("appwall_downloadmanager", "drawable", getPackageName()));
			downloadIcon.setVisibility(View.VISIBLE);
			downloadCount.setVisibility(View.GONE);
		}
		// loadIntentData may call showApp straight away, so it needs the fields that initViews has
		// just set.
		loadIntentData();
		registerProgressReceiver();
	}
	 
	@Override
	protected void onDestroy() {
		// The tasks are copied into a list first, so the write loop below does not iterate over
		// the shared map itself.
		ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
		for (Integer key : DownloadManager.getInstance().tasks.keySet()) {
			tasks.add(DownloadManager.getInstance().tasks.get(key));
		}
		// Both receivers were registered by this activity. Unregistering them here stops callbacks
		// into a destroyed activity.
		if (progressReceiver != null) {
			unregisterReceiver(progressReceiver);
		}
		if (addTaskReceiver != null) {
			unregisterReceiver(addTaskReceiver);
		}
		// save a copy of every download task
		for (DownloadTask task : tasks) {
			DownloadTask newTask = new DownloadTask(task.id, task.name, task.url, task.iconUrl, task.packageName,
					task.savePath, task.fileName, task.progress, task.fileSize, task.downloadedSize, task.state,
					task.adZone, task.currId, task.madType, task.version, task.description, task.startTime,
					task.finishTime);
			// Each task is written to a file named after its id, such as 42.txt, in a directory
			// under external storage built from download/d plus the sid string in the mMessage
			// preferences. With no sid stored, string concatenation produces dnull.
			File dir = new File(
					Environment.getExternalStorageDirectory()
							+ "/download/d" + getSharedPreferences("mMessage", 0).getString("sid", null));
			// mkdir creates only the last directory level. If opening or writing the file fails,
			// the exception is logged and the loop moves on to the next task.
			dir.mkdir();
			File destFile = new File(dir, task.id + ".txt");
			FileOutputStream outStream = null;
			try {
				outStream = new FileOutputStream(destFile);
				ObjectOutputStream saveUser = new ObjectOutputStream(outStream);
				saveUser.writeObject(newTask);
				saveUser.close();
				outStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closing again in finally releases the file even when creating the
				// ObjectOutputStream or writing the object throws.
				if (outStream != null) {
					try {
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		super.onDestroy();
	}
	 
	/**
	 * Refreshes the badge. If currentApp's task has left DownloadManager, the progress row is
	 * hidden and the button shows the install or the download label, depending on whether the APK
	 * is on disk.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (DownloadManager.getInstance().tasks.size() > 0) {
			downloadCount.setVisibility(View.VISIBLE);
			downloadIcon.setVisibility(View.GONE);
			downloadCount.setText(DownloadManager.getInstance().tasks.size() + "");
		}
		if (DownloadManager.getInstance().tasks.size() <= 0) {
			downloadIcon.setBackgroundResource(JiFenQiangDetailActivity.this.getResources()
					.getIdentifier("appwall_downloadmanager", "drawable", getPackageName()));
			downloadIcon.setVisibility(View.VISIBLE);
			downloadCount.setVisibility(View.GONE);
		}
		if (currentApp != null && !DownloadManager.getInstance().tasks.containsKey(currentApp.softId)) {
			downloadProgressLayout.setVisibility(View.GONE);
			downloadButton.setVisibility(View.VISIBLE);
			if (AppUtils.isApkDownloaded(currentApp.downloadUrl, currentApp.fileName)) {
				downloadButton.setText("\u9a6c\u4e0a\u5b89\u88c5");
			} else {
				downloadButton.setText("\u4e0b\u8f7d");
			}
		}
	}
	 
	 /**
	  * Re-checks the current app each time the page returns to the foreground. Depending on
	  * install state, step progress and elapsed time, it updates the button and may start a rebate
	  * request.
	  */
	 @Override
	protected void onResume() {
		super.onResume();
		int timeNeeded = 0;
		SharedPreferences sharedPreferences = getSharedPreferences("pkg_remain_time", Activity.MODE_PRIVATE);
		try {
			// A null currentApp, as happens before the first detail arrives, throws
			// NullPointerException here; it is caught, so nothing changes. If the app is not
			// installed and its APK is not on disk, nothing is updated; with the APK on disk and
			// no running task, the button shows the install label and a toast is shown.
			if (!AppUtils.isAppInstalled(getApplicationContext(), currentApp.packageName)) {
				if (!AppUtils.isApkDownloaded(currentApp.downloadUrl, currentApp.fileName)) {
					return;
				}
				if (!DownloadManager.getInstance().tasks.containsKey(currentApp.softId)) {
					downloadProgressLayout.setVisibility(View.GONE);
					downloadButton.setVisibility(View.VISIBLE);
					downloadButton.setText("\u9a6c\u4e0a\u5b89\u88c5");
					Toast.makeText(this, "\u8bf7\u5b89\u88c5\u7a0b\u5e8f\u540e\u4f53\u9a8c", Toast.LENGTH_LONG).show();
				}
				return;
			}
			// The app is installed, so the progress row is hidden and the button shows the
			// installed label.
			downloadProgressLayout.setVisibility(View.GONE);
			downloadButton.setVisibility(View.VISIBLE);
			downloadButton.setText("\u7acb\u5373\u4f53\u9a8c");
			// When finishedSteps equals the step count of the stepType (272 with 1 through 275
			// with 4), the task is complete and no rebate is requested.
			if ((currentApp.stepType == 272 && currentApp.finishedSteps == 1)
					|| (currentApp.stepType == 273 && currentApp.finishedSteps == 2)
					|| (currentApp.stepType == 274 && currentApp.finishedSteps == 3)
					|| (currentApp.stepType == 275 && currentApp.finishedSteps == 4)) {
				return;
			}
			// pkg_remain_time maps package names to a start time in milliseconds. A missing entry
			// reads as -1, and any value of 0 or below skips the timing check.
			long installStartTime = sharedPreferences.getLong(currentApp.packageName, -1);
			if (installStartTime > 0) {
				long curTime = System.currentTimeMillis();
				// Elapsed whole minutes. With a start of 1,000,000 ms and a current time of
				// 2,500,000 ms, the difference is 1,500,000 ms, so interval is 25.
				long interval = (curTime - installStartTime) / 1000 / 60;
				// The required minutes belong to the step after those already finished:
				// firstStepMinutes for the first step, otherwise element 2 of that step's array
				// parsed as an int. For finishedSteps 1 with secondStep[2] set to 20, an interval
				// of 25 meets the requirement.
				if (currentApp.finishedSteps == 0) {
					timeNeeded = currentApp.firstStepMinutes;
				} else if (currentApp.finishedSteps == 1) {
					timeNeeded = Integer.parseInt(currentApp.secondStep[2]);
				} else if (currentApp.finishedSteps == 2) {
					timeNeeded = Integer.parseInt(currentApp.thirdStep[2]);
				} else if (currentApp.finishedSteps == 3) {
					timeNeeded = Integer.parseInt(currentApp.fourthStep[2]);
				}
				if (interval >= timeNeeded) {
					// Enough time has passed, so a rebate request starts with the application
					// context. Its 0x11 or 0x13 reply reaches uiHandler.
					new Thread(new AppRebateTask(getApplicationContext(), uiHandler, currentApp)).start();
					return;
				}
				// With continuousFlag 1, the stored start time is replaced by -3, so later resumes
				// skip the timing check until a positive time is stored again. A toast then
				// reports timeNeeded in minutes.
				if (currentApp.continuousFlag == 1) {
					SharedPreferences.Editor e = sharedPreferences.edit();
					e.putLong(currentApp.packageName, -3);
					e.commit();
					Toast.makeText(this, "\u4f53\u9a8c\u65f6\u95f4\u4e0d\u8db3\uff0c\u9700\u8981\u8fde\u7eed\u4f53\u9a8c"
							+ timeNeeded + "\u5206\u949f", Toast.LENGTH_LONG).show();
				}
				return;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	 
	/**
	 * Writes the same per-task files as onDestroy, using the same directory and naming. Nothing is
	 * added to outState itself.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
		for (Integer key : DownloadManager.getInstance().tasks.keySet()) {
			tasks.add(DownloadManager.getInstance().tasks.get(key));
		}
		// save a copy of every download task
		for (DownloadTask task : tasks) {
			DownloadTask newTask = new DownloadTask(task.id, task.name, task.url, task.iconUrl, task.packageName,
					task.savePath, task.fileName, task.progress, task.fileSize, task.downloadedSize, task.state,
					task.adZone, task.currId, task.madType, task.version, task.description, task.startTime,
					task.finishTime);
			File dir = new File(
					Environment.getExternalStorageDirectory()
							+ "/download/d" + getSharedPreferences("mMessage", 0).getString("sid", null));
			dir.mkdir();
			File destFile = new File(dir, task.id + ".txt");
			FileOutputStream outStream = null;
			try {
				outStream = new FileOutputStream(destFile);
				ObjectOutputStream saveUser = new ObjectOutputStream(outStream);
				saveUser.writeObject(newTask);
				saveUser.close();
				outStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (outStream != null) {
					try {
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Any AddTaskReceiver from an earlier start is unregistered before a new one is registered for
	 * the addTask action, so only one is active at a time. onDestroy unregisters the last one.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (addTaskReceiver != null) {
			unregisterReceiver(addTaskReceiver);
		}
		addTaskReceiver = new AddTaskReceiver(JiFenQiangDetailActivity.this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("addTask");
		registerReceiver(addTaskReceiver, intentFilter);
	}
}
