/*
 * Routes clicks on the account screen's menu rows by comparing each clicked view's tag string with
 * the tag fields held on AccountApp. Most rows open another activity, passing options in a Bundle.
 * The find-password row instead runs a FindPasswordResponse on a new thread that reports to the
 * activity's handler, and shows a persistent progress dialog meanwhile. A tag matching no field
 * does nothing.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.request2.FindPasswordResponse;

/**
 * 我的子项的点击事件监听
 */
class AccountMenuClickListener implements View.OnClickListener {
    final AccountApp activity;

    AccountMenuClickListener(AccountApp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every view using this listener needs a non-null tag, or toString throws.
        String tag = view.getTag().toString();
        Bundle bundle = new Bundle();

        // Branches are tested in this order, so if two tag fields held the same string, only the
        // first matching branch would run.
        if (tag.equals(activity.changePasswordTag)) {
            bundle.putString("title", activity.changePasswordTag);
            Intent login1 = new Intent(activity.context, HBAccUpdatePwdApp.class);
            login1.putExtras(bundle);
            activity.startActivity(login1);
        } else if (tag.equals(activity.findPasswordTag)) {
            // 找回密码
            FindPasswordResponse findPwdRequest = new FindPasswordResponse(activity.handler, 4608);
            Thread thread = new Thread(findPwdRequest);
            thread.start();
            // The dialog is kept on activity.progressDialog, so the activity holds the reference
            // while the request runs on its own thread.
            activity.progressDialog = DialogHelper.showPersistentDialog(activity.context,
                    "正在处理,请稍候...");
        } else if (tag.equals(activity.switchAccountTag)) {
            // 切换号码
            bundle.putBoolean("SwitchAccount", true);
            Intent login = new Intent(activity.context, UserLoginApp.class);
            login.putExtras(bundle);
            activity.startActivity(login);
        } else if (tag.equals(activity.registerTag)) {
            // 注册帐号
            bundle.putBoolean("isAutoRegister", false);
            Intent login = new Intent(activity.context, UserRegisterApp.class);
            login.putExtras(bundle);
            activity.startActivity(login);
        } else if (tag.equals(activity.aboutTag)) {
            bundle.putString("title", activity.getString(R.string.about));
            Intent about = new Intent(activity.context, HBAboutActivity.class);
            about.putExtras(bundle);
            activity.startActivity(about);
        } else if (tag.equals(activity.blackListTag)) {
            // The blacklist and balance screens are started with a null bundle, so they get no
            // extras.
            ActivityLauncher.start(activity.context, BlackListManagerApp.class, null);
        } else if (tag.equals(activity.balanceTag)) {
            ActivityLauncher.start(activity.context, HBQueryBalance.class, null);
        }
    }
}
