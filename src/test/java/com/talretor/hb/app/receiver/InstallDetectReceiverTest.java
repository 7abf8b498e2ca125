package com.talretor.hb.app.receiver;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The install receiver is registered for installed packages. */
@RunWith(RobolectricTestRunner.class)
public class InstallDetectReceiverTest {

	@Test
	public void registeredForPackageAdded() {
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.qihoo.appstore"))
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(added, 0);
		boolean registered = false;
		for (ResolveInfo receiver : receivers) {
			registered |= InstallDetectReceiver.class.getName().equals(receiver.activityInfo.name);
		}
		assertTrue(registered);
		new InstallDetectReceiver().onReceive(RuntimeEnvironment.getApplication(), added);
	}
}
