/*
 * Routes each click on the about screen by view id to one action: the update check, feedback, the
 * download page, help, the policy page, back, or a double-tap refresh on the logo. It reads and
 * writes state held on the owning HBAboutActivity, namely context, app, updateBadge, statsManager,
 * adManager and the click counters and times. It must therefore be built with that activity and
 * used only while it is alive. Most branches only build an Intent or Bundle and start another
 * screen.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.dex.PluginsBlankActivity;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.PromptDialogManager;
import alvoVan.max.project.im.MaxApplication;

class AboutClickListener implements OnClickListener {

    final HBAboutActivity activity;

    AboutClickListener(HBAboutActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout_update_:
                // When a newer version is known, it marks the update as seen before leaving. It
                // then opens the in-app web view with the configured update page, the isSoftUpdate
                // flag set to true, and the download URL taken from the application's update info.
                if (MaxApplication.getInstance().hasNewVersion()) {
                    MaxApplication.getInstance().markUpdateSeen();
                    Intent intent = new Intent();
                    String updateUrl = MaxApplication.getInstance().getConfigString(
                            R.string.def_soft_update_url);
                    intent.putExtra("isSoftUpdate", true);
                    intent.putExtra("url", updateUrl);
                    intent.putExtra("title", "软件更新");
                    intent.putExtra("durl",MaxApplication.getInstance().getUpdateInfo().getDownloadUrl());
                    intent.setClass(activity.context, HBMyInnerWebView.class);
                    activity.startActivity(intent);
                } else {
                    // With no new version, the badge is hidden and a toast is shown. Constructing
                    // CustomToast is the only call made here.
                    activity.updateBadge.setVisibility(View.INVISIBLE);
                    new CustomToast(activity.context, "当前版本已经是最新版本");
                }
                break;
            //意见反馈
            case R.id.online_service_account:
                // Feedback opens only for a logged-in user, and only when
                // PromptDialogManager.showPrompt returns false. A true result leaves the click to
                // the prompt, and clicks while logged out do nothing.
                if (activity.app.isLogin()) {
                    if (!PromptDialogManager.getInstance(activity.context)
                            .showPrompt())
                        ActivityLauncher.launch(activity, HBFeedBackActivity.class,
                                null);
                }
                break;
            case R.id.version:
                // Hands the configured download URL to whatever app handles ACTION_VIEW, outside
                // this app.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(MaxApplication.getInstance().getConfigString(
                        R.string.def_soft_download_url)));
                activity.startActivity(intent);
                break;
            case R.id.help_:
                // The plugin page is chosen only when statsManager reports its plugin loaded and
                // AboutHandler has already set adManager, whose title it reuses. Otherwise the
                // click falls back to HBHelpActivity, titled from a string resource.
                if(activity.statsManager.isPluginLoaded() && activity.adManager!=null){
                    Bundle args=new Bundle();
                    args.putString("title", activity.adManager.getTitle());
                    args.putBoolean("hide_right_button", true);
                    ActivityLauncher.launch(activity, PluginsBlankActivity.class, args);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("title", activity.getResources().getString(
                            R.string.more_loginway_txt));
                    Intent intent2 = new Intent(activity, HBHelpActivity.class);
                    intent2.putExtras(bundle);
                    activity.startActivity(intent2);
                }
                break;
            case R.id.linearLayout_check_:
                // Opens the terms and privacy page in the same in-app web view, with its URL read
                // from configuration.
                Intent inent = new Intent(activity.context,
                        HBMyInnerWebView.class);
                inent.putExtra("title", "使用条约和隐私政策");// 标题
                String url = MaxApplication.getInstance().getConfigString(R.string.def_soft_policy_url);
                inent.putExtra("url", url);
                activity.startActivity(inent);
                break;
            case R.id.back:
                activity.finish();
                break;
            // 1秒内连续点击两次时刷新
            case R.id.hongbaoxiong_logo_image:
                // Logo taps are counted in pairs: the counter resets once it reaches 2, and
                // refreshInfo runs only when the second tap comes within 1000 ms of the first.
                // Example: taps at t=0 and t=800 refresh, while taps at t=0 and t=1500 do not, and
                // the next tap starts a new pair at count 1.
                if (activity.clickCount >= 2) {
                    activity.clickCount = 0;
                }
                activity.clickCount++;
                if (activity.clickCount == 1) {
                    activity.firstClickTime = System.currentTimeMillis();
                } else if (activity.clickCount == 2) {
                    activity.lastClickTime = System.currentTimeMillis();
                    if (activity.lastClickTime - activity.firstClickTime < 1000) {
                        activity.refreshInfo();
                    }
                }
            default:
                break;
        }
    }

}
