/*
 * Dispatches app-wall broadcasts by action. JiFenQiangSDK.actionCode maps the action string to a
 * code from 0 to 5. Codes 1 to 5 each start a background thread that runs the matching list,
 * detail, download, install or rebate task, built from the intent extras. Code 0 only reads its
 * extra and the listener. Unknown actions map to -1 and hit the default, which does nothing.
 */
package com.norvarel.jifenqiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norvarel.jifenqiang.bean.AppDetail;
import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.task.AppDetailTask;
import com.norvarel.jifenqiang.task.AppDownloadTask;
import com.norvarel.jifenqiang.task.AppInstallTask;
import com.norvarel.jifenqiang.task.AppListTask;
import com.norvarel.jifenqiang.task.AppRebateTask;

/**
 * 将点击事件广播的数据进行处理，通过switch按action筛选，然后创建相应的任务
 */
public class JiFenQiangSDK$ListBroadCastReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent data) {
        String action = data.getAction();
        // actionCode calls equals on the action, so an intent with no action throws here.
        switch(JiFenQiangSDK.actionCode(action)) {
            case 0:
            {
                String messages = data.getStringExtra("Listdata");
                if (JiFenQiangSDK.listener != null) {
                    SdkListener current = JiFenQiangSDK.listener;
                }
            }
            break;
            case 1:
            {
                Log.v("APP WALL", "appwall receive \u5C55\u793A");
                int tag = data.getIntExtra("appSize", 0);
                int rev = data.getIntExtra("rev", 1);
                // The page count is appSize divided by pageSize, rounded up. With pageSize 10, 25
                // apps give 3 pages and 20 give 2; 0 apps give 0, so no thread starts.
                int memo = (tag % JiFenQiangSDK.pageSize == 0 ? tag / JiFenQiangSDK.pageSize : tag / JiFenQiangSDK.pageSize + 1);
                int i;
                // One thread per page, with pages numbered from 1 and passed as strings; the
                // threads run at the same time with no set order.
                for(i = 1; i <= memo; ++i) {
                    Thread appListThread = new Thread(new AppListTask(context, String.valueOf(i), rev));
                    appListThread.start();
                }
            }
            break;
            case 2:
            {
                Log.v("APP WALL", "appwall receive \u70B9\u51FB");
                // The "AppBean" extra must be present; without it beanWall is null and the field
                // reads below throw.
                AppInfo beanWall = (AppInfo)data.getSerializableExtra("AppBean");
                int rev = data.getIntExtra("rev", 1);
                Thread appDetailThread = new Thread(new AppDetailTask(context, beanWall.softId, beanWall.adZone, beanWall.currId, beanWall.adType, rev));
                appDetailThread.start();
            }
            break;
            case 3:
            {
                Log.v("APP WALL", "appwall receive \u4E0B\u8F7D");
                AppInfo beanWall = (AppInfo)data.getSerializableExtra("AppBean");
                // The list bean is converted because the download and install tasks take an
                // AppDetail.
                AppDetail beandes = AppDetail.of(beanWall);
                Thread appDownloadThread = new Thread(new AppDownloadTask(context, beandes));
                appDownloadThread.start();
            }
            break;
            case 4:
            {
                Log.v("APP WALL", "appwall receive \u5B89\u88C5");
                AppInfo beanWall = (AppInfo)data.getSerializableExtra("AppBean");
                AppDetail beandes = AppDetail.of(beanWall);
                Thread appDownloadThread = new Thread(new AppInstallTask(context, beandes));
                appDownloadThread.start();
            }
            break;
            case 5:
            {
                Log.v("APP WALL", "appwall receive \u8FD4\u5229");
                String upacc = data.getStringExtra("Upacc");
                AppInfo beanWall = (AppInfo)data.getSerializableExtra("AppBean");
                // Rebate reads its type from "rtype", not "rev", with 1 as the default.
                int rev = data.getIntExtra("rtype", 1);
                Thread appRebateThread = new Thread(new AppRebateTask(context, beanWall, upacc, rev));
                appRebateThread.start();
            }
            break;
            default:
            {
                break;
            }
        }
    }
}
