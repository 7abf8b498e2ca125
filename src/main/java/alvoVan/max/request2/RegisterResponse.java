package alvoVan.max.request2;

import android.os.Handler;

import alvoVan.max.project.im.MaxApplication;

/**
 * 手机号注册：与一键注册同一接口(0017)，结果以4144交给注册页
 */
public class RegisterResponse extends LoginRequest {

	public RegisterResponse(Handler handler, String phone) {
		super(phone, handler, MaxApplication.generateToken());
		this.interfaceId = 4144;
	}

	public String getDeviceToken() {
		return account;
	}

	public String getPushToken() {
		return pwd;
	}
}
