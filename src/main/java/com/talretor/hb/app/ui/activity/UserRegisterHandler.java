/*
 * Drives the registration screen from the messages it receives, dispatched on msg.what. Several
 * cases read and write shared activity fields such as smsWatching, registerMode, loadingDialog and
 * autoRegisterTimer, so the flow depends on which messages arrive and in what order. An automatic
 * run starts the loading dialog and countdown in one case, retries the SMS-key account lookup in
 * another, and ends with the delayed result check or the login screen.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.talretor.hb.app.util.TextUtil;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;
import com.talretor.hb.app.util.LogUtil;
import com.talretor.hb.app.util.PhoneNumberUtil;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.AccountInfoRequest;
import alvoVan.max.request2.MoneyInfoRequest;
import alvoVan.max.request2.RegisterResponse;
import alvoVan.max.request2.UserInfoRequest;

class UserRegisterHandler extends Handler
{
	final UserRegisterApp activity;
	
	UserRegisterHandler(UserRegisterApp activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			// registration result
			case 4144:
			{
				// The progress dialog closes whether registration succeeded or not.
				DialogHelper.dismissDialog(this.activity.progressDialog);
				
				RegisterResponse response = (RegisterResponse)msg.obj;
				if(response.isSuccess())
				{
					AppConfig.setDeviceToken(response.getDeviceToken());
					AppConfig.setPushToken(response.getPushToken());
					
					new Thread(new UserInfoRequest(this.activity.handler, AppConfig.deviceToken, 2)).start();
					this.activity.startActivity(new Intent(this.activity, UserRegisterSucceed.class));
			        
					this.activity.setResult(Activity.RESULT_OK, null);
			        this.activity.finish();
				} 
				else
				{
					Toast.makeText(this.activity.context, response.getErrorMessage(response.getErrCode()), Toast.LENGTH_LONG).show();
					// Error code -2 ends registration: the activity closes, a non-empty phone
					// entry is normalized and saved as the session key, and the login screen
					// opens.
					if(response.getErrCode() == -2)
					{
						this.activity.finish();
						if(this.activity.phoneInput.getText().toString().length() > 0)
							AppConfig.setSessionKey(PhoneNumberUtil.normalizePhone(this.activity.phoneInput.getText().toString()));
						Intent intent1 = new Intent(this.activity, UserLoginApp.class);
						this.activity.startActivity(intent1);
					}
				}
			}
			break;
			case 36:
			{
				try {
					this.activity.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}break;
			// user info result
			case 4160:{
				UserInfoRequest request = (UserInfoRequest) msg.obj;
				// Money info is requested whether or not the user info call succeeded.
				new Thread(new MoneyInfoRequest(this)).start();
				if(request.isSuccess()) {
					MaxApplication.getInstance().clearLoginState();
					UserLoginApp.handleLoginResult(request);
					LogUtil.info("UserRegisterApp login success");
		            MaxApplication.getInstance().requestActivityInfo(null);
				}
			}break;
			case 37:
			{
				this.activity.phoneInput.setVisibility(View.VISIBLE);
				this.activity.phoneInput.requestFocus();
		        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			}break;
			case 4: {
				this.activity.connectIm();
			}break;
			// account info for the received SMS key
			case 4896: {
				AccountInfoRequest request = (AccountInfoRequest) msg.obj;
		        if(request.isSuccess()) {
		        	// Any successful lookup sets smsWatching, which the 38 case and the delayed
		        	// result check read to pick the success path.
		        	this.activity.smsWatching = true;
		        	// Both account and password present: both become tokens, the saved SMS key is
		        	// emptied so polling stops, the status message goes out and user info is
		        	// fetched with both.
		        	if(!"".equals(request.getAccount()) && !"".equals(request.getPassword())) {
			        	AppConfig.setDeviceToken(request.getAccount());
			        	AppConfig.setPushToken(request.getPassword());
						if(TextUtil.isDigits(request.getRegPhone())) {
							AppConfig.setSessionKey(request.getRegPhone());
						}
						SharedPreferences.Editor editor = this.activity.context.getSharedPreferences("shared_temp_data", Context.MODE_PRIVATE).edit();
						editor.putString("last_sms_key", "");
						editor.commit();
				    	this.activity.sendStatusMessage();
		        		new Thread(new UserInfoRequest(this.activity.handler, request.getAccount(), 2, request.getPassword())).start();
		        	} else if(!"".equals(request.getAccount())) {
			        	AppConfig.setDeviceToken(request.getAccount());
						if(TextUtil.isDigits(request.getRegPhone())) {
							AppConfig.setSessionKey(request.getRegPhone());
						}
						this.activity.autoRegisterTimer.cancel();
						DialogHelper.dismissDialog(this.activity.loadingDialog);
			        	new CustomToast(activity.context, "您已是掌上宝用户，欢迎回来");
			    	    this.activity.context.startActivity(new Intent(this.activity.context, UserLoginApp.class));
			    	    this.activity.finish();
		        	}
		        	// Runs after either branch and also when the account is empty; whatever
		        	// AppConfig holds is saved under acc and pwd.
		        	SharedPreferences sPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity.context);
		        	SharedPreferences.Editor editor = sPreferences.edit();
				    editor.putString("acc", AppConfig.getDeviceToken());
				    editor.putString("pwd", AppConfig.getPushToken());
				    editor.commit();
		        	
		        } else {
		            // registerMode starts at 1 in the 102 case, and each failure reschedules while
		            // it is at most 4. So failures move it to 2, 3, 4 and 5 with a retry each, and
		            // the next failure empties the SMS key instead.
		            if(this.activity.registerMode <= 4) {
		            	this.activity.registerMode++;
	                    this.activity.scheduleAutoRegister();
		            } else {
		            	SharedPreferences.Editor editor = this.activity.context.getSharedPreferences("shared_temp_data", Context.MODE_PRIVATE).edit();
				        editor.putString("last_sms_key", "");
				        editor.commit();
		            }
		        }
			}break;
			case 39: {
				// With smsReceived set, a local call_reg_success_action broadcast goes out and the
				// result is OK; otherwise free registration is turned off and the views are
				// rebuilt. Either way any IM connection is unregistered and dropped.
				if(this.activity.smsReceived) {
					Intent intent = new Intent("call_reg_success_action");
	        	    LocalBroadcastManager.getInstance(MaxApplication.getInstance()).sendBroadcast(intent);
	        	    this.activity.setResult(Activity.RESULT_OK, null);
				} else {
					this.activity.freeRegister = false;
	                this.activity.initViews();
	                this.activity.smsReceived = false;
				}
			    if(this.activity.imConnection != null) {
		            MaxApplication.getInstance().unregisterImConnection(this.activity.imConnection);
		            this.activity.imConnection = null;
		        }
			}break;
			case 38: {
				// The message depends on smsWatching; the countdown stops, and two seconds later
				// RegisterResultRunnable closes the dialog and acts on the same flag.
				if(this.activity.smsWatching) {
					this.activity.loadingDialog.setMessage("恭喜您，自动注册成功!");
				} else {
                    this.activity.loadingDialog.setMessage("自动注册失败，请手动注册!");	
				}
				this.activity.autoRegisterTimer.cancel();
        		new Handler().postDelayed(new RegisterResultRunnable(this), 2000);
	                
			}break;
			case 35:{
				DialogHelper.dismissDialog(activity.progressDialog);
				this.activity.phoneInput.setVisibility(View.VISIBLE);
				this.activity.phoneInput.requestFocus();
		        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		        // msg.obj must be non-null here; an empty text shows no toast.
		        String result = msg.obj.toString();
		        if (result!=null && !"".equals(result)) {
		        	new CustomToast(activity.context, result);
				}
			}
			break;
			case 102:
			{
				DialogHelper.dismissDialog(this.activity.progressDialog);
				// Swaps the progress dialog for a non-cancelable loading dialog and starts the
				// countdown before trying to register.
				this.activity.loadingDialog = DialogHelper.showLoadingDialog(this.activity.context, false, false, "");
				this.activity.loadingDialog.setCancelable(false);
				
				this.activity.autoRegisterTimer.start();

				// If tryRegister returns true, the attempt counter starts at 1 and a lookup is
				// scheduled; otherwise the status message goes out right away.
				if(this.activity.tryRegister()) {
					LogUtil.debug("register", "register");
					this.activity.registerMode = 1;
					this.activity.scheduleAutoRegister();
			    } else {
		        	LogUtil.debug("!register", "!register");
			    	this.activity.sendStatusMessage();
			    }
			}
			break;
			case 103:
			{
				this.activity.progressDialog.dismiss();
				this.activity.showRegisterForm();
			}
			break;
			case 104:
			{
				new CustomToast(this.activity.context, "您取消了拨号注册或选择超时");
				this.activity.freeRegister = false;
				this.activity.initViews();
			}
			break;
		}
		
		super.handleMessage(msg);
	}
	
}
