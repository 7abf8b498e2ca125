/*
 * Carries the login PARM fields. The constructor fixes the tag, an empty show and status, and the
 * realm from a string resource, while LoginRequest fills uid, nonce and resp.
 */
package alvoVan.max.request;

import alvoVan.max.project.im.MaxApplication;

class LoginParm {
	public String uid;
	public String tag;
	public String realm;
	public String nonce;
	public String resp;
	public String show;
	public String status;
	final LoginRequest owner;

	LoginParm(LoginRequest owner) {
		this.owner = owner;
		tag = "HANDBB-A-CALL";
		show = "";
		status = "";
		// IM服务器主机名字符串资源
		realm = MaxApplication.getInstance().getString(2131427423);
	}
}
