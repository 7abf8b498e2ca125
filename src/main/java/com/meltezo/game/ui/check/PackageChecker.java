package com.meltezo.game.ui.check;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

/**
 * Reads the installed packages in the background into checkedPackages.
 */
public class PackageChecker extends AsyncTask<Void, Void, Void> {
	public static Collection<String> checkedPackages;
	private final Context context;

	public PackageChecker(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Collection<String> found = Collections.synchronizedSet(new HashSet<String>());
		for (PackageInfo pi : context.getPackageManager().getInstalledPackages(0)) {
			found.add(pi.packageName);
		}
		checkedPackages = found;
		return null;
	}

	/** Whether the last check found the package. */
	public static boolean contains(String packageName) {
		Collection<String> c = checkedPackages;
		return c != null && c.contains(packageName);
	}

	public static boolean isInstalled(String packageName) {
		return contains(packageName);
	}
}
