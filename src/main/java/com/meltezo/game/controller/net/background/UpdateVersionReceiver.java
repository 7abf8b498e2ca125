/*
 * Shows dialogs chosen by the update_receiver_type extra: 1 shows the daily recommendation list
 * from LoadRecommendTask and saves today's date, 3 closes that list and shows the stored
 * forced-update dialog again, 4 builds an update prompt from a VersionInfo, and any other value
 * shows the msg text. getInstance hands out a single instance whose dialog fields outlive one
 * broadcast, so a later type 3 broadcast can act on them. Any exception is passed to ErrorLogger.
 */
package com.meltezo.game.controller.net.background;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.meltezo.game.model.VersionInfo;
import com.meltezo.game.ui.dialog.ConfirmDialog;
import com.meltezo.game.ui.view.RecommendDialog;
import com.meltezo.game.util.AppActionUtil;
import com.meltezo.game.util.DateUtil;
import com.meltezo.game.util.ErrorLogger;
import com.meltezo.game.util.StringUtil;
import com.meltezo.game.util.UpdateHelper;

/**
 * 版本更新、每日推荐及消息提示接收器
 */
public class UpdateVersionReceiver extends BroadcastReceiver {

	ProgressDialog progressDialog;
	/**
	 * Assigned in both install handlers, each time with a new UpdateHelper for the chosen URL.
	 */
	UpdateHelper updateHelper;
	private static UpdateVersionReceiver instance;

	private UpdateVersionReceiver() {
	}

	/**
	 * Created on the first call and returned on every later call.
	 */
	public static UpdateVersionReceiver getInstance() {
		if (instance == null) {
			instance = new UpdateVersionReceiver();
		}
		return instance;
	}
	private RecommendDialog recommendDialog = null;
	private ConfirmDialog updateDialog = null;
	@Override
	public void onReceive(final Context context, Intent intent) {
		new StringBuilder("UpdateVersionReceiver-------onReceive--------->").append(intent.getAction());
		try {
			if (intent != null ) {
				// A missing extra reads as 0 and falls into the message branch at the end.
				int type = intent.getIntExtra("update_receiver_type", 0);
				if(type == 1 ){ //显示每日推荐
					// Nothing is shown when the static list is null or empty, and the date is
					// saved only when the dialog was shown.
					if(LoadRecommendTask.recommendGames != null && LoadRecommendTask.recommendGames.size() >0)
					{
						recommendDialog = RecommendDialog.create(context);
						recommendDialog.setGames(LoadRecommendTask.recommendGames);
						recommendDialog.show();
						AppActionUtil.saveValue(context, "daily_recommend_game", DateUtil.getCurrentDate());
					}
				}else if(type == 3){ //重新显示更新对话框
					// Both dialogs are fields, so this acts only on dialogs created by earlier
					// broadcasts to the same instance.
					if(recommendDialog != null){
						recommendDialog.close();
					}
					if(updateDialog != null){
						updateDialog.show();
					}
					
				}else if( type == 4 ){//显示版本更新对话框
					
					VersionInfo versionInfo = (VersionInfo)intent.getSerializableExtra("version");
					// With no VersionInfo or an empty download URL, no dialog appears.
					if(versionInfo ==null || StringUtil.isEmpty(versionInfo.getDownloadUrl())){
						return;
					}
					
					// Joins a fixed prefix with the version, so version 12 gives soxan_12.apk.
					String apkName = "soxan".concat("_").concat(String.valueOf(versionInfo.getVersion())).concat(".apk");
					// Update type 0 gives a prompt that can be put off; any other value gives the
					// forced prompt with its negative button hidden.
					if(versionInfo.getUpdateType() == 0){//不强制升级
						final String downUrl = versionInfo.getDownloadUrl();
						final String updateMessage = versionInfo.getDescription();
						final ConfirmDialog confirmDialog = new ConfirmDialog(context);
						confirmDialog.setMessageText(updateMessage);
                        confirmDialog.setNegativeButton("稍后安装",new View.OnClickListener(){

                            @Override
                            public void onClick(View arg0) {
                                confirmDialog.close();

                            }});
                        confirmDialog.setPositiveButton("立即安装", new View.OnClickListener(){

                            @Override
                            public void onClick(View arg0) {
                                // An indeterminate, cancelable progress dialog is shown and handed
                                // to UpdateHelper with the URL before the download starts.
                                progressDialog = new ProgressDialog(context);
                                progressDialog.setMessage("正在下载");
                                progressDialog.setIndeterminate(true);
                                progressDialog.setCancelable(true);
                                progressDialog.show();
                                UpdateVersionReceiver.this.updateHelper = new UpdateHelper(context, progressDialog, downUrl);
                                UpdateVersionReceiver.this.updateHelper.download(apkName, "");

                                confirmDialog.close();
                            }});

						confirmDialog.show();
					}else{
						//强制升级
						final String downUrl = versionInfo.getDownloadUrl();
						final String updateMessage = versionInfo.getDescription();
                        // Kept in a field so a type 3 broadcast can show it again; cancelling it
                        // clears the field, after which type 3 shows nothing.
                        updateDialog = new ConfirmDialog(context);
                        updateDialog.setMessageText(updateMessage);
                        updateDialog.setNegativeButtonVisibility(View.GONE);
                        updateDialog.setPositiveButton("立即安装", new View.OnClickListener(){

                            @Override
                            public void onClick(View arg0) {
                                //先判断sd卡是否存在
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    updateHelper = new UpdateHelper(context, progressDialog, downUrl);
                                    updateHelper.download(apkName, "保存");
                                    }
                            }});
                        updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){

							@Override
							public void onCancel(DialogInterface arg0) {
								updateDialog = null;
							}
                        	
                        }
                        	);

                        updateDialog.show();

					}
					}else {

					// A missing or empty message is ignored.
					String showMsg = intent.getStringExtra("msg");
					new StringBuilder("赠送消息 showMsg:").append(showMsg);
					if(!StringUtil.isEmpty(showMsg)){
						AppActionUtil.showMessage(context, showMsg);
					}
				}

			}
		} catch (Exception e) {
			ErrorLogger.log(getClass(), e);
		}
	}

}
