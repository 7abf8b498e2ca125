/*
 * Receives the results that auto-registration work posts to the manager's handler, and applies
 * them to the shared AutoRegisterManager fields and to AppConfig. A login reply (4448) restores
 * the APN, stores the returned account and password, and reconnects the call service. A
 * phone-number result (1) starts a LoginRequest on a new thread that reports back to this same
 * handler, and a failure (2) restores the APN. A register-config reply (18) copies the server's
 * switch, SMS and mode values into the manager, where later registration decisions read them.
 */
package com.talretor.hb.app.util;

import android.os.Handler;
import android.os.Message;

import alvoVan.max.ChannelHelper;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.LoginRequest;

import com.server.config.VerifyInfoStore;
import com.server.config.request.VerifyInfoRequest;

class AutoRegisterHandler extends Handler {

    private final AutoRegisterManager owner;

    AutoRegisterHandler(AutoRegisterManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 4448:
            LogUtil.print("Auto register response coming");
            // registerTask is set only by startRegisterTask, so this guard covers a login reply
            // that arrives when no APN task was ever created.
            if (owner.registerTask != null) {
                owner.registerTask.revertApn();
            }
            LoginRequest request = (LoginRequest) msg.obj;
            if (request.isSuccess()) {
                LogUtil.log("TalkMain-------->","Auto register success.");
                if (request.account != null) {
                    AppConfig.setDeviceToken(request.account);
                }
                if(request.account != null && request.pwd!= null){
                    LogUtil.log("TalkMain------->","Auto register success. account is:  "+request.account);
                    AppConfig.setDeviceToken(request.account);
                    AppConfig.setPushToken(request.pwd);
                }
                if (MaxApplication.getInstance().getCallService() != null) {
                    MaxApplication.getInstance().getCallService().connect();
                }
            } else {
                LogUtil.log("TalkMain------->","Auto register failed. " + request.getErrorMessage(request.getErrCode()));
            }
            break;
        case 1:
            // Unlike case 4448, this reads registerTask without a check, so message 1 must only
            // arrive after startRegisterTask has set it. Only an 11-digit number starts a login;
            // anything else is dropped without a log.
            String phone = owner.registerTask.getPhoneNumber();
            if (phone != null && phone.length() == 11) {
                 // The request is given owner.handler, which is this handler, so its result is
                 // posted back here.
                 request = new LoginRequest(phone, owner.handler, MaxApplication.generateToken());
                new Thread(request).start();
            }
            break;
        case 2:
            LogUtil.print("Auto obtain phone number failed");
            owner.registerTask.revertApn();
            break;
        case 18:
            // 服务器下发的一键注册配置
            VerifyInfoRequest request2 = (VerifyInfoRequest)msg.obj;
            if (request2.isSuccess()){
                owner.switchState = request2.getSwitchState();
                owner.smsEntrance = request2.getSmsEntrance();
                owner.smsExit = request2.getSmsExit();
                owner.registerMode = request2.getRegisterMode();
                owner.registerPhone = request2.getRegisterPhone();
                LogUtil.info("一键注册开关：（0表示开,1表示关,2表示拨号注册）--->"+owner.switchState);
                // Switch state "0" sets ChannelHelper.counter to 2 and "2" sets it to 3. Any other
                // value, such as "1", leaves the counter unchanged.
                if("0".equals(owner.switchState)){
                    ChannelHelper.counter = 2;
                }else if("2".equals(owner.switchState)){
                    ChannelHelper.counter = 3;
                }
                VerifyInfoStore.flag = request2.getFlag();
            } else {
                //获取注册配置失败
                LogUtil.debug("AutoRegisterTool", "get register is error, and the reason is ----> " + request2.getErrorReason());
            }
            break;
        }
    }
}
