/*
 * Starts outgoing calls from the UI, choosing between a VoIP call screen and a callback screen.
 * smartCall, callBack and freeCall check login and network, then clear and refill shared static
 * call state (number, account, contact name, free flag, context). The private start methods read
 * that state to build the Bundle for HBInCallActivity or HBCallBackView. The callback paths also
 * switch on auto-answer in AutoAnswerReceiver and schedule tasks that clear it after 15 seconds
 * and reset the receiver after 45 seconds. All state is static, so each call overwrites what the
 * previous one left.
 */
package com.talretor.hb.app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.talretor.hb.app.receiver.AutoAnswerReceiver;
import com.talretor.hb.app.ui.activity.HBCallBackView;
import com.talretor.hb.app.ui.activity.HBInCallActivity;

import alvoVan.max.net.state.CodecConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.voip.VoipProxy;

import java.io.Serializable;
import java.util.List;

public class CallManager {

    /**
     * 0 means VoIP and 1 means callback. smartCall sets it and only dispatchCallMode reads it.
     */
    private static int callMode;
    private static Context appContext;
    private static String accountId;
    private static String phoneNumber;
    private static boolean isFreeCall;
    /**
     * Both Handlers are created at class load with the no-argument constructor, so they bind to
     * the looper of the thread that loads the class.
     */
    private static Handler callbackHandler = new Handler();
    /**
     * Only its resetTask is used, posted 45 seconds after each callback starts.
     */
    private static AutoAnswerReceiver autoAnswerReceiver = new AutoAnswerReceiver();
    private static String contactName;

    private static Handler timeoutHandler = new Handler();
    /**
     * Posted 15 seconds after a callback or group call starts, to switch auto-answer off again.
     */
    private static Runnable timeoutTask = new ResetAutoAnswerTask();

    private static void dispatchCallMode() {

        // Values other than 0 and 1 start nothing.
        switch (callMode) {
            case 0:
                System.out.println("VOIP");
                startVoipCall();
                break;
            case 1:
                System.out.println("回拨");
                startCallBack();
                break;
            default:
                break;
        }
    }

    /**
     * 智能拨打：根据网络类型选择免费VoIP或回拨拨打方式
     * @param phoneNumber 被叫手机号码或者8位帐号
     */
    public static void smartCall(Context context, String phoneNumber) {

        // Returns early when not logged in, or when a no-network prompt was shown. The call state
        // is cleared only after both checks pass.
        if (!MaxApplication.getInstance().checkLogin(context)) {
            return;
        }

        //无网络连接时提示
        if (PromptDialogManager.getInstance(context).showPrompt()) {
            return;
        }
        CallManager.phoneNumber = null;
        CallManager.contactName = null;
        CallManager.accountId = null;
        appContext = context;
        isFreeCall = false;
        // The network type is read before the switch, but only modes 274 and 275 use it.
        int type = NetworkUtil.getNetworkType(appContext);
        // Example: mode 274 with network type 1 gives VoIP, and any other type gives callback.
        // Under 275, types 1 and 3 give VoIP and all others give callback. Mode 273 and unknown
        // modes always use callback.
        switch (MaxApplication.callMode) {
            case 273:
                callMode = 1;
                break;
            case 274:
                if (1 == type) {
                    callMode = 0;
                } else {
                    callMode = 1;
                }
                break;
            case 275:
                if (3 != type && 1 != type) {
                    callMode = 1;
                } else {
                    callMode = 0;
                }
                break;
            default:
                callMode = 1;
                break;

        }

        LogUtil.print("--------智能拨号------------number=" + phoneNumber);
        if (phoneNumber == null || "".equals(phoneNumber)) {
            new CustomToast(appContext, "亲，TA目前暂时不方便和您联络，请稍后再试!");
            return;
        }
        ContactInfo info;
        // An 8-digit value that does not start with 0 is treated as an account id. The call is
        // marked free, and the number comes from the contact's first phone. For example,
        // "12345678" is an account and "01234567" is a phone number.
        if (!phoneNumber.startsWith("0") && phoneNumber.length() == 8) {

            CallManager.accountId = phoneNumber;
            isFreeCall = true;
            info = ContactLookup.findUserById(phoneNumber);
            if (info != null && info.phoneCount > 0) {
                CallManager.phoneNumber = PhoneNumberUtil.normalizePhone(info.phones.get(0));
            }
        } else {
            CallManager.phoneNumber = PhoneNumberUtil.normalizePhone(phoneNumber);
            info = ContactLookup.findUserByPhone(CallManager.phoneNumber, appContext);
            isFreeCall = false;
        }

        // A matched contact replaces accountId with info.account, in both branches.
        if (info != null) {
            CallManager.accountId = info.account;
            contactName = info.name;
        }
        dispatchCallMode();
    }

    public static void groupChat(Context context, List<ContactInfo> list) {

        // Group calls switch on auto-answer and its 15-second reset the same way startCallBack
        // does, but set no callback-pending flag and no 45-second reset.
        AutoAnswerReceiver.autoAnswerEnabled = MaxApplication.autoAnswer;
        timeoutHandler.removeCallbacks(timeoutTask);
        timeoutHandler.postDelayed(timeoutTask, 15 * 1000);
        System.out.println("群聊");
        Bundle bundle = new Bundle();
        // The cast fails at runtime if the list's implementation is not Serializable.
        Serializable serializable = (Serializable) list;
        bundle.putSerializable("LIST", serializable);
        ActivityLauncher.start(context, HBCallBackView.class, bundle);
    }

    private static void startCallBack() {
        // removeCallbacks runs first so that repeated calls leave a single pending reset, timed
        // from the latest call.
        AutoAnswerReceiver.autoAnswerEnabled = MaxApplication.autoAnswer;
        timeoutHandler.removeCallbacks(timeoutTask);
        timeoutHandler.postDelayed(timeoutTask, 15 * 1000);
        // A phone number takes precedence over an account. With neither, no screen opens, yet the
        // pending flag and reset below are still set.
        if (phoneNumber != null && !"".equals(phoneNumber)) {
            callBackByPhone();
            LogUtil.print("callBackPhone");
        } else if (accountId != null && !"".equals(accountId)) {
            callBackByAccount();
            LogUtil.print("callBackAccount");
        }
        // callbackPending stays true until the receiver's resetTask runs. Removing the earlier
        // post restarts that 45-second window.
        AutoAnswerReceiver.callbackPending = true;
        callbackHandler.removeCallbacks(autoAnswerReceiver.resetTask);
        callbackHandler.postDelayed(autoAnswerReceiver.resetTask, 45 * 1000);
    }

    public static void callBack(Context context, String phoneNumber) {

        // These fields are cleared before the login and network checks, unlike in smartCall, so an
        // early return still leaves them empty.
        CallManager.phoneNumber = null;
        CallManager.appContext = context;
        CallManager.contactName = null;

        if (!MaxApplication.getInstance().checkLogin(context)) {
            return;
        }

        //无网络连接时提示
        if (PromptDialogManager.getInstance(context).showPrompt()) {
            return;
        }

        // A null or empty number shows a toast instead of starting a callback.
        if (phoneNumber != null && phoneNumber.length() > 0) {
            CallManager.phoneNumber = PhoneNumberUtil.normalizePhone(phoneNumber);
            ContactInfo info = ContactLookup.findUserByPhone(CallManager.phoneNumber, appContext);
            if (info != null) {
                contactName = info.name;
            }

            startCallBack();
        } else {
            new CustomToast(appContext, "亲，TA目前暂时不方便和您联络，请稍后再试");
        }
    }

    //回拨呼叫
    private static void callBackByPhone() {
        // A number that fails ChatOpener.isPhoneNumber gets a toast instead of the callback
        // screen.
        if (ChatOpener.isPhoneNumber(phoneNumber)) {
            Bundle bundle = new Bundle();
            bundle.putString("PHONE", phoneNumber);
            bundle.putString("NAME", contactName);
            Intent intent = new Intent(appContext, HBCallBackView.class);
            intent.putExtras(bundle);
            ActivityLauncher.start(appContext, HBCallBackView.class, bundle);
        } else {
            new CustomToast(appContext, "手机号码不规范");
        }
    }

    public static void freeCall(Context context, String accountId) {

        phoneNumber = null;
        contactName = null;
        CallManager.accountId = null;
        CallManager.appContext = context;

        if (!MaxApplication.getInstance().checkLogin(context)) {
            return;
        }

        //无网络连接时提示
        if (PromptDialogManager.getInstance(context).showPrompt()) {
            return;
        }
        LogUtil.print("------------freeCall--------number=" + accountId);
        if (accountId == null || "".equals(accountId)) {
            new CustomToast(appContext, "亲，TA目前暂时不方便和您联络，请稍后再试");
            return;
        }

        CallManager.accountId = accountId;

        // The lookup only supplies the display name and first phone. The account passed in is kept
        // as the call target.
        ContactInfo info = ContactLookup.findUserById(accountId);
        if (info != null) {
            contactName = info.name;
            if (info.phoneCount > 0) {
                phoneNumber = PhoneNumberUtil.normalizePhone(info.phones.get(0));
            }
        }
        LogUtil.print("免费VOIP------freeCall------account=" + accountId);
        isFreeCall = true;
        startVoipCall();
    }

    //HB帐号回拨
    private static void callBackByAccount() {
        Bundle bundle = new Bundle();
        bundle.putString("ACCOUNT", accountId);
        bundle.putString("NAME", contactName);
        Intent intent = new Intent(appContext, HBCallBackView.class);
        intent.putExtras(bundle);
        ActivityLauncher.start(appContext, HBCallBackView.class, bundle);
    }

    private static void startVoipCall() {

        Bundle bundle = new Bundle();

        // A call proceeds with either a non-empty account or a valid phone number, so a free call
        // by account id passes even without a phone.
        final boolean v = (accountId != null && accountId.length() > 0) ||
              ChatOpener.isPhoneNumber(phoneNumber);
        if (v) {
            bundle.putString("account", accountId);
            bundle.putString("phone", phoneNumber);
            bundle.putString("name", contactName);
            bundle.putBoolean("incoming", false);
            bundle.putBoolean("isfree", isFreeCall);

            // With no call service, or a proxy that is not active, nothing is shown at all.
            VoipProxy voipProxy = MaxApplication.getInstance().getCallService() == null
                  ? null
                  : MaxApplication.getInstance().getCallService().voipProxy;

            if (voipProxy != null && voipProxy.isActive()) {
                // When the proxy is active but not ready, the user is told, and the proxy is hung
                // up instead of the call screen opening.
                if (voipProxy.isReady()) {
                    // The data-usage notice is skipped when CodecConfig.isRestricted returns true.
                    if (!CodecConfig.isRestricted()) {

                        new CustomToast(appContext, "目前正通过网络呼叫，将消耗流量0.2兆/分钟，" +
                              "建议后续通过WiFi直拨或回拨方式体验我们的服务。");
                    }

                    ActivityLauncher.start(appContext, HBInCallActivity.class, bundle);
                } else {

                    new CustomToast(appContext, "您与呼叫服务器的连接已经断开，正在为您重新连接。请稍候重新发起呼叫。");
                    voipProxy.hangUp();
                }
            }
        } else {
            new CustomToast(appContext, "手机号码不规范");
        }
    }

}
