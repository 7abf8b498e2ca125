package com.talretor.hb.app.ui;

import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;

import java.lang.reflect.Proxy;

import org.robolectric.util.ReflectionHelpers;

/**
 * The tab screens run as children of an ActivityGroup (LocalActivityManager). On SDK 35 launching a child asks the
 * system context whether the intent is an SDK-sandbox one, which the test host can't answer; the app has no
 * sandboxed SDKs, so the sandbox-context flag is turned off for the test.
 */
public final class ActivityGroups {
	private ActivityGroups() {
	}

	public static void allowChildActivities() {
		final FeatureFlags real = ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS");
		FeatureFlags flags = (FeatureFlags) Proxy.newProxyInstance(FeatureFlags.class.getClassLoader(),
				new Class<?>[] { FeatureFlags.class }, (proxy, method, args) -> "sandboxActivitySdkBasedContext"
						.equals(method.getName()) ? Boolean.FALSE : method.invoke(real, args));
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}
}
