/*
 * Decides how the client registers automatically and starts that flow, using settings fetched from
 * the server. reportSimType sends the SIM type in a VerifyInfoRequest whose reply, handled by
 * AutoRegisterHandler, fills switchState, smsEntrance, smsExit, registerMode and registerPhone.
 * handleAction then uses those fields to choose SMS registration (action 2) or APN-based dialing
 * registration (action 1). The handler and these package-private fields are shared with
 * AutoRegisterHandler, so the fields stay null until a successful config reply has been handled.
 */
package com.talretor.hb.app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;

import alvoVan.max.ChannelHelper;
import alvoVan.max.net.state.CodecConfig;
import alvoVan.max.project.im.MaxApplication;

import com.server.config.request.VerifyInfoRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AutoRegisterManager {

    /**
     * Lazily created singleton that keeps the Context from the first getInstance call.
     */
    private static AutoRegisterManager instance;
    private Context context;

    /**
     * Built with the manager itself so the handler can write its results back into the fields
     * below.
     */
    Handler handler = new AutoRegisterHandler(this);
    ApnManager registerTask;

    String switchState;//一键注册开关,0表示开,1表示关,2表示拨号注册.
    String smsEntrance;//短信入口
    String smsExit;//短信出口.
    String registerMode;//自动注册模式
    String registerPhone;// 拨号注册电话号码

    private AutoRegisterManager(Context context) {
        this.context = context;
    }

    /**
     * 单例,获取当前类实例
     * @return instance of AutoRegisterManager
     */
    public static AutoRegisterManager getInstance(Context context) {
        // There is no synchronization, and later calls ignore their context argument, so the first
        // caller's context is kept for the life of the instance.
        if (instance == null) {
            instance = new AutoRegisterManager(context);
        }
        return instance;
    }

    /**
     * 开始自动注册任务
     * @param phone 拨号注册电话号码
     */
    private void startRegisterTask(String phone) {

        // Each call replaces registerTask, which AutoRegisterHandler later reads to get the phone
        // number and to revert the APN.
        registerTask = new ApnManager(context, handler, phone);
        registerTask.enableCmwap();
    }

    /**
     * 条件满足时开始拨号注册
     */
    private boolean tryAutoRegister(Handler handler) {
        boolean started = false;
        // All four checks must pass: register mode "0" with a non-empty phone, no CodecConfig
        // restriction, a SIM with operator code 46000 or 46002, and an OS older than Ice Cream
        // Sandwich. Build.VERSION.SDK is a string, so it is parsed. The handler argument is not
        // used.
        if (isModeEnabled() && !CodecConfig.isRestricted()
              && isChinaMobileSim(this.context)
              && Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
              startRegisterTask(registerPhone);
              started = true;
        }
      return started;
    }

    private void sendRegisterSms(String smsEntrance) {
        try {
            // A fresh token is generated and saved first, and the same value becomes the tk field
            // of the message.
            String tk = saveAndGetKey();

            // The body takes the form prefix#reg,t=<channel>,vi=608360000,tk=<token>.
            StringBuilder sb = new StringBuilder();
            sb.append("移动说客");
            sb.append("#");
            sb.append("reg");
            sb.append(",");
            sb.append("t=");
            sb.append(ChannelHelper.channel);
            sb.append(",");
            sb.append("vi=");
            sb.append(608360000);
            sb.append(",");
            sb.append("tk=");
            sb.append(tk);

            final String sms = sb.toString();
            try {
                // ACTION_SENDTO with an smsto: URI opens an SMS app with the body prefilled, and
                // the user still sends it. If no SMS app is present, the failure is only printed.
                Uri uri = Uri.parse("smsto:" + smsEntrance);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra("sms_body", sms);
                this.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动注册的时候判断SIM卡是否为中国移动卡(46000或46002)
     */
    private boolean isChinaMobileSim(Context context) {
        // getSimOperator gives the SIM's MCC+MNC string, and an empty string fails the length
        // check.
        String imsi = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        return imsi.length() > 0 && (imsi.equals("46000") || imsi.equals("46002"));
    }

    /**
     * 判断自动注册模式是否可用
     */
    private boolean isModeEnabled() {
        // A null registerPhone passes the empty-string check, so only an explicit empty string
        // disables this mode.
        return "0".equals(registerMode) && !"".equals(registerPhone);
    }

    /**
     * 是否能够发送一条关于注册的短信,目前总是返回 true
     */
    public boolean canRegister() {
        if ("0".equals(switchState) && !"".equals(smsEntrance)) {
        }
        return true;
    }

    private boolean startSmsRegister() {
        if (canRegister()) {
            LogUtil.log("AutoRegisterTool", "发送号码(smsEntrance)=" + smsEntrance + " 接收号码(smsExit)=" + smsExit);
            /* 以下是开始时间 */
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            LogUtil.trace("开始时间：" + dateFormat.format(new Date()));
            sendRegisterSms(smsEntrance);
            return true;
        }
        return false;
    }

    private String saveAndGetKey() {
        String key = MaxApplication.generateToken();
        // The key is stored in the private "shared_temp_data" preferences under "last_sms_key".
        // commit writes synchronously before the key is returned.
        SharedPreferences settings = context.getSharedPreferences("shared_temp_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("last_sms_key", key);// 对应注册短信内容的tk字段
        editor.commit();
        return key;
    }

    public boolean handleAction(int action, Handler handler) {
        // Action 2 starts SMS registration and action 1 tries APN registration. Any other value
        // does nothing and returns false.
        switch (action) {
            case 2:
                return startSmsRegister();
            case 1:
                return tryAutoRegister(handler);
        }
        return false;
    }

    public void reportSimType() {
        /*上报客户端sim卡类型*/
        String simType = String.valueOf(CodecConfig.getSimType(context));
        LogUtil.debug("simType",simType);
        // The request runs on its own thread and reports to handler, which casts its message 18
        // payload to VerifyInfoRequest to fill the registration settings.
        VerifyInfoRequest request = new VerifyInfoRequest(handler,simType);
        Thread t = new Thread(request);
        t.start();
    }

}
