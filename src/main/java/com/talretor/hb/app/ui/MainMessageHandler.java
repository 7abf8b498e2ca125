package com.talretor.hb.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.talretor.hb.app.contact.ContactBook;
import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.ui.activity.UserLoginApp;
import com.talretor.hb.app.util.LogUtil;
import com.talretor.hb.app.util.ThreadPoolManager;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.message.MessageInfo;
import alvoVan.max.request2.ActivityInfoRequest;
import alvoVan.max.request2.BatchRequest;
import alvoVan.max.request2.MessageBatch;
import alvoVan.max.request2.NewsPicRequest;
import alvoVan.max.request2.RegTimeRequest;
import alvoVan.max.request2.UserInfoRequest;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Set;

/**
 * Each msg.what expects a specific result type in msg.obj, and the cast throws if a sender pairs
 * the wrong object with a code.
 */
class MainMessageHandler extends Handler {

    final HBMainScreen screen;

    MainMessageHandler(HBMainScreen ctx) {
        screen = ctx;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 103:
                // skipRefresh suppresses exactly one reload. It is cleared here, so the next 103
                // loads contacts again.
                if (screen.app.skipRefresh) {
                    screen.app.skipRefresh = false;
                } else {
                    ContactManager.getInstance(screen.context).startLoading();
                    MaxApplication.getInstance().contactsChanged = true;
                }
                break;

            case 1:
                screen.overlayLayout.setVisibility(View.GONE);
                break;

            case 5664:
                NewsPicRequest bgRequest = (NewsPicRequest) msg.obj;
                if (bgRequest.isSuccess()) {
                    if (screen.viewStub != null
                            && screen.shouldShowToday(false)) {
                        String text = bgRequest.getDescription();
                        // Must be set before inflate(), which invokes it. A ViewStub inflates only
                        // once, so the banner keeps the text from its first inflation.
                        screen.viewStub
                                .setOnInflateListener(new InflateListener(this, text));
                        // bannerView is non-null only after an earlier inflation, and calling
                        // inflate() twice on one stub is not allowed.
                        if (screen.tipView != null) {
                            screen.overlayLayout.setVisibility(View.VISIBLE);
                            screen.tipView.setVisibility(View.VISIBLE);
                        } else {
                            screen.overlayLayout.setVisibility(View.VISIBLE);
                            screen.viewStub.inflate();
                        }
                    }
                }
                break;

            case 4641:
                ActivityInfoRequest activityRequest = (ActivityInfoRequest) msg.obj;
                if (activityRequest.isSuccess()) {
                    // activityLoaded stays false when the request failed.
                    screen.activityInfoLoaded = true;
                    MaxApplication.getInstance().setActivityInfo(activityRequest);
                    screen.bottomBar.refreshTips();
                }
                break;


            case 4353:
                if (screen.app.isLoggedIn()) {
                    screen.voipProxy.checkConnectedAsync();
                } else {
                    screen.loadUserInfo();
                }
                break;
            case 4145:
                RegTimeRequest req = (RegTimeRequest) msg.obj;
                if (req.isSuccess()) {
                    LogUtil.info("注册时间：--------------" + req.registerTime);
                    MaxApplication.getInstance().setRegisterTime(req.registerTime);
                    // The broadcast goes out after the register time is stored, so receivers can
                    // read the new value.
                    Intent intent = new Intent("update_free_call_date");
                    // the dial tab listens on the local broadcasts
                    LocalBroadcastManager.getInstance(MaxApplication.getInstance()).sendBroadcast(intent);
                }
                break;

            case 4369:
                LogUtil.error("HBMainScreen", "登录到呼叫服务器失败");
                break;

            case 4160:
                UserInfoRequest loginRequest = (UserInfoRequest) msg.obj;
                if (loginRequest.isSuccess()) {
                    UserLoginApp.handleLoginResult(loginRequest);
                    LogUtil.info("HBMainScreen login success");
                } else {
                    LogUtil.error("HBMainScreen", "login error and the reason is -----> "
                            + loginRequest.getDescription());
                }
                break;

            case 5696:
                // Set before parsing, so it is true even when the batch is empty.
                screen.messagesLoaded = true;
                MessageBatch mBatch = (MessageBatch) msg.obj;
                MaxApplication.getInstance().messageList = mBatch.getData();
                // An empty session id keeps the previously saved one.
                if (mBatch.getSessionId().length() != 0) {
                    MaxApplication.saveSessionId(mBatch.getSessionId());
                }
                int size = MaxApplication.getInstance().messageList.size();
                if (size > 0) {
                    HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
                    for (int i = 0; i < size; i++) {
                        MessageInfo mi = mBatch.getData().get(i);
                        // Each message gets its own "arrived" request on the thread pool.
                        ThreadPoolManager.execute(new BatchRequest(this, "arrived", mi.getDetail()));
                        // Counts messages per key. For example, keys a, a, b give a=2 and b=1, and
                        // each count is passed to setUnreadCount.
                        if (hashMap.containsKey(mi.getKey())) {
                            int num = hashMap.get(mi.getKey()).intValue();
                            hashMap.put(mi.getKey(), ++num);
                        } else {
                            hashMap.put(mi.getKey(), 1);
                        }
                    }
                    if (hashMap.size() > 0) {
                        Set<String> keys = hashMap.keySet();
                        for (String key : keys) {
                            int value = hashMap.get(key).intValue();
                            MaxApplication.setUnreadCount(key, value);
                        }
                    }
                    // 刷新未读消息
                    screen.refreshUnreadBadge();
                    // 发广播刷新
                    Intent refetch = new Intent("updateUnreadMsg");
                    LocalBroadcastManager.getInstance(screen.context).sendBroadcast(refetch);
                }
                break;
            case 104:

                // The whole block is skipped once ContactBook.isAdded returns true.
                if (!ContactBook.isAdded(screen.app)) {
                    if (!ContactBook.isSystemSynced()) {
                        ContactBook.syncSystemLog(screen.app);
                    }
                    if (ContactBook.isUpdatedNeeded(screen.app)) {
                        Calendar currentDate = new GregorianCalendar();
                        // The entry is updated only on Fridays. On other days the break still
                        // skips the create step below.
                        if(currentDate.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY){
                            ContactBook.updateCallEntry(screen.app);
                            LogUtil.info("往系统通讯录添加掌上宝电话入口--更新");
                        }
                        
                        // Leaves the switch, so an entry needing an update is never also created
                        // in the same pass.
                        break;
                    }
                    if (ContactBook.needsCreate(screen.app)) {
                        ContactBook.createCallEntry(screen.app);
                        LogUtil.info("往系统通讯录添加掌上宝电话入口--创建");
                    }
                }
                break;
            default:
                break;
        }

    }

}
