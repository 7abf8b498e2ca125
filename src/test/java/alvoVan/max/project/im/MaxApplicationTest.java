package alvoVan.max.project.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talretor.hb.app.bean.AppConstants;
import com.talretor.hb.app.util.FileUtil;

import alvoVan.max.request2.CachedAppLoader;

import java.io.File;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MaxApplicationTest {

	@Test
	public void startSetsTheInstanceAndCopiesTheNumberData() throws Exception {
		MaxApplication app = (MaxApplication) RuntimeEnvironment.getApplication();
		assertSame(app, MaxApplication.getInstance());
		InputStream asset = app.getAssets().open("NUMBER_DATA");
		int size = 0;
		while (asset.read() >= 0) {
			size++;
		}
		asset.close();
		assertEquals(size, new File(app.getFilesDir(), "NUMBER_DATA").length());
	}

	@Test
	public void startLoadsTheCachedAppList() throws Exception {
		MaxApplication app = (MaxApplication) RuntimeEnvironment.getApplication();
		String xml = "<apps><cooperative actionid=\"a1\" maintitle=\"Maps\" title=\"Find places\" sortnum=\"2\"/>"
				+ "<cooperative actionid=\"a2\" maintitle=\"News\" title=\"Read\" sortnum=\"1\"/></apps>";
		FileUtil.writeFile(MaxApplication.cipher.encrypt(xml), AppConstants.CACHE_DIR, "apps.txt");
		// the start's own loader, once it runs no more, can't have read the file before it was written
		for (int i = 0; i < 100 && !ReflectionHelpers.<Boolean>getStaticField(CachedAppLoader.class, "loading"); i++) {
			Thread.sleep(50);
		}
		app.onCreate();
		for (int i = 0; i < 100 && app.getTopList() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, app.getTopList().size());
		assertEquals("News", app.getTopList().get(0).getAppInfo().getName());
		assertEquals("Find places", app.getTopList().get(1).getAppInfo().getDescription());
	}

	@Test
	public void freeCallTrialRunsOutADayAfterRegistration() {
		MaxApplication app = (MaxApplication) RuntimeEnvironment.getApplication();
		assertEquals(0, app.getCountdownMillis());
		long now = System.currentTimeMillis();
		app.setRegisterTime(now - MaxApplication.TRIAL_MILLIS + 3600 * 1000L);
		long left = app.getCountdownMillis();
		assertTrue(left > 3500 * 1000L && left <= 3600 * 1000L);
		app.setRegisterTime(now - MaxApplication.TRIAL_MILLIS - 1000L);
		assertEquals(0, app.getCountdownMillis());
	}

	@Test
	public void unreadCountsAddUpAndNeverGoNegative() {
		MaxApplication.addUnreadCount("news", 2);
		MaxApplication.notifyNewMessage("13800100000", 1);
		assertEquals(3, MaxApplication.getUnreadCount());
		MaxApplication.updateUnreadCount("news", -5);
		assertEquals(0, MaxApplication.getUnreadCount("news"));
		MaxApplication.clearUnread("13800100000");
		assertEquals(0, MaxApplication.getUnreadCount());
	}
}
