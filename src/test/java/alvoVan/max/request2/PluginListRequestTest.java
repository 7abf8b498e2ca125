package alvoVan.max.request2;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plug-in list keeps only plug-ins that have not expired, in sort-number order (ties keep their order). */
@RunWith(RobolectricTestRunner.class)
public class PluginListRequestTest {

	@Test
	public void expiredPluginsAreDroppedAndTheRestSorted() {
		PluginListRequest request = new PluginListRequest(new Handler(Looper.getMainLooper()), "1");
		request.responseBody = "<response error=\"0\" description=\"\">"
				+ "<plugin id=\"c\" name=\"C\" app_type=\"2\" expire_date=\"2099-01-01\" sort_num=\"3\"/>"
				+ "<plugin id=\"old\" name=\"Old\" app_type=\"2\" expire_date=\"2001-01-01\" sort_num=\"0\"/>"
				+ "<plugin id=\"a\" name=\"A\" app_type=\"2\" expire_date=\"2099-01-01 10:00:00\" sort_num=\"1\"/>"
				+ "<plugin id=\"b\" name=\"B\" app_type=\"1\" expire_date=\"2099-01-01\" sort_num=\"1\"/>"
				+ "<plugin id=\"none\" name=\"None\" app_type=\"2\" sort_num=\"2\"/>"
				+ "</response>";
		request.parseResponse();

		assertEquals(0, request.getErrCode());
		assertEquals(3, request.getPluginInfos().size());
		StringBuilder order = new StringBuilder();
		for (com.talretor.hb.app.bean.AppEntryTag tag : request.getPlugins()) {
			order.append(tag.getPlugin().getId());
		}
		assertEquals("abc", order.toString());
		assertEquals("1", request.getPlugins().get(1).getPlugin().getType());
	}
}
