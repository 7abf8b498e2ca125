package alvoVan.max.voip;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.talretor.hb.app.ui.activity.UserLoginApp;
import com.talretor.hb.app.ui.activity.UserRegisterApp;
import com.talretor.hb.app.util.DialogHelper;
import com.talretor.hb.app.util.LogUtil;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.message.MessageInfo;
import alvoVan.max.request2.BatchRequest;
import alvoVan.max.request2.MessageBatch;
import alvoVan.max.request2.MoneyInfoRequest;
import alvoVan.max.request2.UserInfoRequest;

import java.util.HashMap;
import java.util.Map;

class MessageHandler extends Handler {

	final VoipService service;

	MessageHandler(VoipService svc) {
		service = svc;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 3:
				// 关闭对话框
				DialogHelper.dismissDialog(service.dialog);
				break;
			case 101:
				new Thread(new UserInfoRequest(service.retryHandler,
						AppConfig.getDeviceToken(), 2)).start();
				if (null != UserRegisterApp.instance) {
					UserRegisterApp.instance.finish();
				}
				break;
			case 265:
				// 未上线时重新注册
				if (service.regState != OnlineState.online
						&& service.regState != OnlineState.wait_online) {
					service.registerUser();
				}
				break;
			case 4160:
				UserInfoRequest infoRequest = (UserInfoRequest) msg.obj;
				
				Thread thread = new Thread(new MoneyInfoRequest(this));
				thread.start();
				if (infoRequest.isSuccess()) {
					MaxApplication.getInstance().onLoginSuccess();
					UserLoginApp.handleLoginResult(infoRequest);
					LogUtil.info("UserRegisterApp login success");
					MaxApplication.getInstance().setCurrentRequest(null);
				}
				break;
			case 5168:
				if (((BatchRequest)msg.obj).isSuccess()) {
						LogUtil.info("----------VoipService请求统计接口成功--------------");
				} else {
					LogUtil.info("----------VoipService请求统计接口失败--------------");
				}
				break;
			case 5696:
				MessageBatch batch= (MessageBatch)msg.obj;
				
				MaxApplication.getInstance().messageList = batch.getData();
				if (batch.getMessage().length() != 0) {
					MaxApplication.showMessage(batch.getMessage());
				}

				int totalNums = 0;
				MessageInfo messageInfo = null;
				// 类型为3的消息以对话框显示
				MessageInfo dialogMessage = null;
				if (batch.getData() != null && batch.getData().size() > 0) {

					Map<String, Integer> Keys = new HashMap<String, Integer>();
					Map<String, Integer> pushKeys = new HashMap<String, Integer>();

					for (int i = 0; i < batch.getData().size(); i++) {
						messageInfo = (MessageInfo) batch.getData().get(i);
						LogUtil.debug("getReqBatchID()-->", messageInfo.getDetail());
						new Thread(new BatchRequest(this, "arrived",
								messageInfo.getDetail())).start();

						if (messageInfo.getType() == 3) {
							dialogMessage = messageInfo;

						} else if (messageInfo.getType() == 2) {
							// 类型为2的消息以通知显示
							pushKeys.put(messageInfo.getKey(), i);
						}
						// 按类型统计消息数量
						if (Keys.containsKey(messageInfo.getKey())) {
							totalNums = Keys.get(messageInfo.getKey()) + 1;
							Keys.put(messageInfo.getKey(), totalNums);
						} else {
							Keys.put(messageInfo.getKey(), 1);
						}
					}
					if (Keys.size() > 0) {

						for (String key : Keys.keySet()) {
							int orderNum = Keys.get(key);
							MaxApplication.updateUnreadCount(key, orderNum);
						}
					}

					if (dialogMessage != null) {
						if (MaxApplication.getInstance().canShowDialog()) {
						    service.showMessageDialog(dialogMessage);
						}
					}

					if (pushKeys.size() > 0) {
						for (int k : pushKeys.values()) {
							service.showNotification((MessageInfo) batch.getData().get(k));
						}
					}

					LocalBroadcastManager.getInstance(service.context).sendBroadcast(new Intent("updateUnreadMsg"));
				}

				break;
			default:
				break;
		}

		super.handleMessage(msg);
	}

}
