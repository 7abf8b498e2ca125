/*
 * Reads a channel string once from the application's manifest meta-data when the class loads, and
 * keeps it in channel for the rest of the process.
 */
package alvoVan.max;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import alvoVan.max.project.im.MaxApplication;

public class ChannelHelper {
	public static final String channel;
	public static int counter = 0;

	static {
		channel = readChannel();
	}

	public static String readChannel() {
		{
			try {
				ApplicationInfo appInfo = MaxApplication
						.getInstance()
						.getPackageManager()
						.getApplicationInfo(MaxApplication.getInstance().getPackageName(),
								PackageManager.GET_META_DATA);
				Bundle bundle = appInfo.metaData;

				String channel = "";
				// A missing meta-data bundle or entry leaves the channel as the empty string; only
				// a failed lookup makes the method return null.
				if ("UMENG_CHANNEL" != null && bundle != null) {
					if (bundle.getString("UMENG_CHANNEL") == null) {
						channel = "";
					} else {
						channel = bundle.getString("UMENG_CHANNEL");
					}
				}
				if (channel.length() > 0) {
					// Strips every letter n, so a stored value such as n12n becomes 12.
					channel = channel.replace("n", "");
				}
				return channel;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}
}
