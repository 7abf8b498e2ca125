package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the server which user-installed packages the device has; execute(type).
 */
public class UploadInstalledTask extends ServerTask<String> {
	public static final String UPLOAD_TYPE = "1";

	public UploadInstalledTask(Context context, Handler handler) {
		super(context, handler, "installed");
	}

	@Override
	List<NameValuePair> params(String[] args) {
		StringBuilder packages = new StringBuilder();
		for (PackageInfo pi : context.getPackageManager().getInstalledPackages(0)) {
			if (pi.applicationInfo != null && (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				packages.append(packages.length() > 0 ? "," : "").append(pi.packageName);
			}
		}
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("type", args[0]));
		list.add(new BasicNameValuePair("packages", packages.toString()));
		return list;
	}

	@Override
	void parse(JSONObject reply, Message msg, String[] args) {
	}
}
