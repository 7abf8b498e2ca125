/*
 * Shows one game's details, chosen by the gameCd extra of the starting intent. onCreate binds the
 * views, hides the main content behind a waiting view, and starts GameDetailLoadTask with this
 * activity's handler. game starts as null, and the description toggle, setDownloadText, the
 * download click and the button update in onResume all skip their work while it is null.
 * updateDownloadButton picks the progress button's look from PackageChecker, then the
 * installed-package check, then the stored DownloadTask state. A tap on the progress button either
 * launches the installed app or passes the download to DownloadButtonController, which is paused
 * and resumed along with the activity.
 */
package com.meltezo.game.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.controller.download.DownloadButtonController;
import com.meltezo.game.controller.download.DownloadDao;
import com.meltezo.game.controller.download.DownloadTask;
import com.meltezo.game.controller.net.background.GameDetailLoadTask;
import com.meltezo.game.image.BitmapLoader;
import com.meltezo.game.model.ActivityInfo;
import com.meltezo.game.model.GameInfo;
import com.meltezo.game.ui.check.PackageChecker;
import com.meltezo.game.ui.view.EveryoneView;
import com.meltezo.game.ui.view.HorizontalListView;
import com.meltezo.game.ui.view.ProgressButton;
import com.meltezo.game.ui.view.WaitingView;
import com.meltezo.game.util.AppActionUtil;
import com.meltezo.game.util.NetworkUtil;
import com.meltezo.game.util.StringUtil;

import java.util.ArrayList;

/**
 * 游戏详情页面
 */
public class GameDetailActivity extends Activity implements
		View.OnClickListener {
	
	Context context;
	Button backButton;

	Button downloadButton;

	ProgressButton downloadProgressButton;

	private TextView expandView;

	ImageView gameIcon;

	TextView typeText;

	TextView languageText;

	TextView versionText;

	TextView nameText;
	
	TextView sizeText;

	TextView dateText;

	RatingBar scoreBar;

	TextView introText;
	
	ImageView adIcon;

	TextView adText;
	
	ImageView privacyIcon;

	TextView privacyText;
	
	ImageView officialIcon;

	TextView officialText;
	
	LinearLayout activityLayout;
	
	TextView activityText;

	RelativeLayout contentLayout;

	HorizontalListView screenshotList;
	
	WaitingView waitingView;

	ArrayList imageUrls;
	
	private String gameCd;
	
	/**
	 * Starts as true, so the first toggle collapses the description to 4 lines; each call flips
	 * it.
	 */
	private boolean descExpanded = true;

	private DownloadButtonController downloadController = null;

	Button downloadNumButton;

	GameInfo game = null;
	
	BitmapLoader gameStore;

	AdapterView.OnItemClickListener itemClickListener = new GameDetailItemClickListener(this);

	private Handler handler = new GameDetailHandler(this);

	/**
	 * 按逗号拆分字符串
	 */
	static ArrayList splitByComma(GameDetailActivity activity, String s) {
		ArrayList list = new ArrayList();
		String[] parts = null;
		if (!StringUtil.isEmpty(s)) {
			parts = s.split(",");
		}
		// For s of "," split returns a zero-length array, so the list stays empty.
		if (parts != null && parts.length > 0) {
			for (int i = 0; i < parts.length; i++) {
				list.add(parts[i]);
			}
		}
		return list;
	}

	/**
	 * Starts GameDetailLoadTask with gameCd as its only argument and gives it handler.
	 */
	final void loadGameDetail() {
		new GameDetailLoadTask(GameDetailActivity.this, handler)
			.execute(new String[]{gameCd});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		AppActionUtil.initActivity(this);
		setContentView(ResourceHelper.getResId(context, "layout", "soxan_00_game_detail"));

		// 初始化数据
		game = null;
		gameStore = new BitmapLoader(context);
		// getExtras() is used without a check, so the starting intent must carry extras that
		// include a gameCd string.
		gameCd = getIntent().getExtras().getString("gameCd");

		backButton = (Button) findViewById(ResourceHelper.getResId(context,
						"id", "btn_back"));
		backButton.setOnClickListener(this);

		downloadButton = (Button) findViewById(ResourceHelper.getResId(context,
				"id", "btn_download"));
		downloadButton.setOnClickListener(this);
		downloadNumButton = (Button) findViewById(ResourceHelper.getResId(context,
				"id", "btn_download_num"));
		downloadNumButton.setOnClickListener(this);

		expandView = (TextView) findViewById(ResourceHelper.getResId(context,
				"id", "tv_expand"));
		expandView.setOnClickListener(this);

		downloadProgressButton = (ProgressButton) findViewById(ResourceHelper.getResId(context,
						"id", "btn_game_detail_download"));
		downloadProgressButton.setOnClickListener(this);

		gameIcon = (ImageView) findViewById(ResourceHelper.getResId(context,
				"id", "game_detail_icon"));

		typeText = (TextView) findViewById(ResourceHelper.getResId(context,
				"id", "tv_game_detail_type"));

		languageText = (TextView) findViewById(ResourceHelper.getResId(context,
						"id", "tv_game_detail_language"));

		versionText = (TextView) findViewById(ResourceHelper.getResId(context,
						"id", "tv_game_detail_version"));

		nameText = (TextView) findViewById(ResourceHelper.getResId(context,
				"id", "tv_game_detail_name"));
		sizeText = (TextView) findViewById(ResourceHelper.getResId(context,
				"id", "tv_game_detail_size"));
		dateText = (TextView) findViewById(ResourceHelper.getResId(context,
				"id", "tv_game_detail_date"));

		scoreBar = (RatingBar) findViewById(ResourceHelper.getResId(context,
				"id", "rb_game_detail_score"));

		introText = (TextView) findViewById(ResourceHelper.getResId(context,
				"id", "tv_game_detail_jiejian"));
		introText.setOnClickListener(this);
		//无广告图片
		adIcon=(ImageView) findViewById(ResourceHelper.getResId(context, "id", "wuguanggao_icon"));
		//无广告文字
		adText=(TextView) findViewById(ResourceHelper.getResId(context, "id", "tv_guanggao"));
		//无影响隐私图片
		privacyIcon=(ImageView) findViewById(ResourceHelper.getResId(context, "id", "wuyingsi_icon"));
		//无影响隐私文字
		privacyText=(TextView) findViewById(ResourceHelper.getResId(context, "id", "tv_yinsi"));
		//官方图标
		officialIcon=(ImageView) findViewById(ResourceHelper.getResId(context, "id", "guangfang_icon"));
		//官方文字
		officialText=(TextView) findViewById(ResourceHelper.getResId(context, "id", "tv_guanfang"));

		//游戏活动
		activityLayout=(LinearLayout) findViewById(ResourceHelper.getResId(context, "id", "ll_game_detail_activity"));
		// Starts hidden; its click branch reads an ActivityInfo from this view's tag, so the tag
		// must be set before the view is shown.
		activityLayout.setVisibility(View.GONE);
		activityLayout.setOnClickListener(this);
		//游戏活动文字
		activityText=(TextView) findViewById(ResourceHelper.getResId(context, "id", "tv_game_detail_activity"));
		
		// The waiting view stays up and the main content stays hidden until the loaded detail is
		// handled.
		waitingView = (WaitingView)this.findViewById(ResourceHelper.getResId(context, "id", "waiting_loading"));
		waitingView.showWaitingView();

		contentLayout = (RelativeLayout)findViewById(ResourceHelper.getResId(context, "id", "rl_main_content"));
		contentLayout.setVisibility(View.GONE);
		
		downloadController = new DownloadButtonController(this);
		downloadController.setListener(new GameDetailDownloadListener(this));

		// 请求数据
		loadGameDetail();
		// EveryoneView is given the same badge and top download buttons that refreshDownloadNum
		// updates; its onResume is called here and again in the activity's onResume.
		everyonePlayView = (EveryoneView) findViewById(ResourceHelper.getResId(context, "id", "everyone_play"));
		everyonePlayView.onCreate(gameCd);
		everyonePlayView.onResume();
		everyonePlayView.setBtnDownloadNum(downloadNumButton);
		everyonePlayView.setBtnTopDownManager(downloadButton);
		AppActionUtil.refreshDownloadNum(this, downloadNumButton, downloadButton);
	}

	private EveryoneView everyonePlayView;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing and resuming the controller follows the activity's own onPause and onResume.
		if (downloadController != null) {
			downloadController.pause();
		}
		if (everyonePlayView != null) {
			everyonePlayView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (downloadController != null) {
			downloadController.resume();
		}
		// The button state is rebuilt on every resume once game is set, so any change to the
		// install or download state made while away is shown.
		if (game != null) {
			updateDownloadButton(game.getGameCd(), game.getPackageName());
		}
		if (everyonePlayView != null) {
			everyonePlayView.onResume();
			everyonePlayView.refreshAdapter();
		}
		AppActionUtil.refreshDownloadNum(this, downloadNumButton, downloadButton);
		

	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	String referrer;

	  /**
	   * If PackageChecker lists the package, only installation matters: an installed app gives a
	   * gray 打开 button, otherwise the install state is shown. Any other package is looked up by
	   * gameCd. No task gives the confirm-style 安装 button. States 2, 4 and 5 give 打开 if the task's
	   * app is installed, else the install state. State 1 shows downloading, 3 shows paused, and 7
	   * shows the install state. Any other state shows the install state with 安装 text.
	   */
	  final void updateDownloadButton(String gameCd, String packageName)
	  {
	    if (PackageChecker.contains(packageName)) {
	      if (AppActionUtil.isInstalled(packageName, this)) {
	        this.downloadProgressButton.setBackgroundResource(ResourceHelper.getResId(context, "color", "soxan_gray_list_item_line"));
	        this.downloadProgressButton.setTextColor(getResources().getColor(ResourceHelper.getResId(context, "color", "soxan_down_gray")));
	        this.downloadProgressButton.setText("打开");
	        this.downloadProgressButton.cancelDown();
	      } else {
	        AppActionUtil.showInstallState(this.downloadProgressButton, this);
	      }
	    }
	    else {
	      DownloadDao downloadDao = new DownloadDao(this);
	      DownloadTask downloadTask = downloadDao.findByGameCd(gameCd);
	      downloadDao.close();
	      if (downloadTask == null) {
	        this.downloadProgressButton.cancelDown();
	        this.downloadProgressButton.setBackgroundResource(ResourceHelper.getResId(context, "drawable", "soxan_00_btn_confirm_selector"));
	        this.downloadProgressButton.setTextColor(getResources().getColor(ResourceHelper.getResId(context, "color", "soxan_white")));
	        setDownloadText("安装");
	      } else {
	        if (StringUtil.isEmpty(packageName))
	          downloadTask.getPackageName();
	        // The state is unboxed in the comparisons below, so a stored task must have a non-null
	        // state.
	        Integer stateTmp = downloadTask.getState();
	        new StringBuilder("initDownLoadBtn -- gameCd-->").append(downloadTask.getGameCd());
	        new StringBuilder("initDownLoadBtn -- state-->").append(stateTmp);
	        if ((stateTmp.intValue() == 2) || (stateTmp.intValue() == 4) || (stateTmp.intValue() == 5))
	        {
	          if (AppActionUtil.isTaskInstalled(this, downloadTask)) {
	            this.downloadProgressButton.setBackgroundResource(ResourceHelper.getResId(context, "color", "soxan_gray_list_item_line"));
	            this.downloadProgressButton.setTextColor(getResources().getColor(ResourceHelper.getResId(context, "color", "soxan_down_gray")));
	            this.downloadProgressButton.setText("打开");
	            this.downloadProgressButton.cancelDown();
	          } else {
	            this.downloadProgressButton.cancelDown();
	            AppActionUtil.showInstallState(this.downloadProgressButton, this);
	          }
	        } else if (stateTmp.intValue() == 1) {
	          AppActionUtil.showDownloadingState(this.downloadProgressButton, this);
	        } else if (stateTmp.intValue() == 3) {
	          AppActionUtil.showPausedState(this.downloadProgressButton, this);
	        } else if (stateTmp.intValue() == 7) {
	          AppActionUtil.showInstallState(this.downloadProgressButton, this);
	        } else {
	          AppActionUtil.showInstallState(this.downloadProgressButton, this);
	          this.downloadProgressButton.cancelDown();
	          setDownloadText("安装");
	        }
	      }
	    }
	  }

	 

	/**
	 * Does nothing while game is null, and otherwise re-enables the button. If NetworkUtil reports
	 * the game's URL as downloaded, only the plain text is shown; otherwise any bonus other than
	 * "0" is appended in small white HTML.
	 */
	private void setDownloadText(String text) {
		if (game == null) {
			return;
		}
		downloadProgressButton.setEnabled(true);
		if (NetworkUtil.isDownloaded(this, game.getDownloadUrl())) {
			downloadProgressButton.setText(text);
		} else {
			if ((game != null) && (!"0".equals(game.getBonus()))) {
				// For example, text 安装 with bonus 10 and unit u renders as 安装 followed by a small
				// +10u.
				String downhtml = "<span style=\"color:#FFF\">" + text + "</span>&nbsp;&nbsp;<small style=\"color:#FFF\">+" + String.valueOf(game.getBonus());
				downhtml = downhtml + game.getBonusUnit() + "</small>";
				downloadProgressButton.setText(Html.fromHtml(downhtml));
			} else {
				downloadProgressButton.setText(text);
			}
		}
	}
	
	/**
	 * 展开/收缩简介
	 */
	final void toggleDescription() {
		// Expanding sets max lines to the current line count so every laid-out line shows;
		// collapsing fixes the text at exactly 4 lines. Each arrow drawable has its bounds set
		// first because setCompoundDrawables draws with the bounds as given, unlike the
		// WithIntrinsicBounds variant.
		if (!descExpanded) {
			int max = introText.getLineCount();
			introText.setMaxLines(max);

			Drawable drawable = getResources().getDrawable(ResourceHelper.getResId(context, "drawable", "soxan_00_btn_packup"));

			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

			expandView.setCompoundDrawables(null, null, drawable, null);
			descExpanded = true;
		} else {
			introText.setLines(4);
			Drawable drawable = getResources().getDrawable(ResourceHelper.getResId(context, "drawable", "soxan_00_btn_expand"));
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),  drawable.getMinimumHeight());

			expandView.setCompoundDrawables(null, null, drawable, null);
			descExpanded = false;
		}
	}

	@Override
	public void onClick(View v) {
		int resId = v.getId();
		// Tapping either the expand label or the description text toggles it, but only after game
		// is set.
		if (resId == ResourceHelper.getResId(context, "id", "tv_expand")
				|| resId == ResourceHelper.getResId(context, "id", "tv_game_detail_jiejian")) {
			if (game != null) {
				toggleDescription();
			}
		} else if (resId == ResourceHelper.getResId(context, "id", "btn_back")) {
			finish();
		} else if (resId == ResourceHelper.getResId(context, "id", "ll_game_detail_activity")) {
			//游戏活动
			ActivityInfo activeInfo=(ActivityInfo) v.getTag();
			Bundle bundle = new Bundle();
			bundle.putString("url", activeInfo.getUrl());
			AppActionUtil.startActivity(context, ActiveActivity.class, bundle, false);
		} else if (resId == ResourceHelper.getResId(context, "id", "btn_game_detail_download")) {
			// 开始下载
			if (game != null) {
				// 如果已安装，则启动应用
				if (AppActionUtil.isInstalled(game.getPackageName(), this)) {
					AppActionUtil.launchApp(game.getPackageName(), this);
					return;
				}
				// 从下载管理中获取下载信息
				DownloadDao downLoadDB = new DownloadDao(this);
				DownloadTask dbTask = downLoadDB.findByGameCd(game.getGameCd());
				downLoadDB.close();
				// A game with no stored task counts as state 0.
				int status = dbTask != null ? dbTask.getState() : 0;
				
				// States 0 and 3 relabel the button 开始下载 before the controller starts.
				if ((status == 0) || (status == 3)) {
					downloadProgressButton.setText("开始下载");
				}
				
				// Only states 4 and 5 leave the button enabled; every other state disables it, so
				// further taps are ignored until setDownloadText enables it again.
				if ((status == 4) || (status == 5)) {
					downloadProgressButton.setEnabled(true);
				} else {
					downloadProgressButton.setEnabled(false);
				}
				
				downloadController.startDownload(v, game.getGameCd(), game.getPackageName(), game.getGameName(), game.getDownloadUrl(), game.getIconUrl());
				// The badge is refreshed right after the download is passed to the controller.
				AppActionUtil.refreshDownloadNum(this, downloadNumButton, downloadButton);
			}
		}	else if (v.getId() == ResourceHelper.getResId(context, "id", "btn_download")
				|| v.getId() == ResourceHelper.getResId(context, "id", "btn_download_num")) {
	
			// Both top download buttons open DownloadManagerActivity.
			AppActionUtil.startActivity(this, DownloadManagerActivity.class, null, false);
		}
	}
}
