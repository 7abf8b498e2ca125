package com.talretor.hb.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ContactCache;
import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.ui.activity.CountDownActivity;
import com.talretor.hb.app.ui.activity.PersonalTestServer;
import com.talretor.hb.app.ui.view.MaxMainBottom;
import com.talretor.hb.app.util.ContactItem;

import alvoVan.max.db.records.CallRecordDao;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.voip.VoipService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/** The dial tab: keys typed on the pad fill the number, suggest contacts by T9, and run the *...# codes. */
@RunWith(RobolectricTestRunner.class)
public class MaxVoipDialPanelTest {

	private MaxVoipDialPanel panel(String[][] contacts) throws Exception {
		MaxApplication app = (MaxApplication) RuntimeEnvironment.getApplication();
		DeviceContacts.install(contacts);
		app.contactsLoaded = false;
		ContactManager.getInstance(app).startLoading();
		PersonalTestServer.waitFor(() -> app.contactsLoaded);
		app.needLoadContacts = true;
		MaxVoipDialPanel panel = Robolectric.buildActivity(MaxVoipDialPanel.class).setup().get();
		PersonalTestServer.waitFor(() -> panel.searcher.search("1").getContacts().size() == contacts.length);
		return panel;
	}

	private static void type(MaxVoipDialPanel panel, String keys) {
		for (char c : keys.toCharArray()) {
			int id = c == '*' ? R.id.im_dialpad_star : c == '#' ? R.id.im_dialpad_pound
					: panel.getResources().getIdentifier("im_dialpad_" + c, "id", panel.getPackageName());
			panel.findViewById(id).performClick();
		}
	}

	@Test
	public void typedDigitsSuggestContactsByT9() throws Exception {
		MaxVoipDialPanel panel = panel(new String[][] { { "张三", "13800000002" }, { "李四", "13900000003" } });
		type(panel, "94");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("94", MaxVoipDialPanel.dialInput.getText().toString());
		ListAdapter suggestions = panel.suggestionList.getAdapter();
		assertEquals(1, suggestions.getCount());
		assertEquals("张三", ((ContactItem) suggestions.getItem(0)).label);
		// the keys stay while the suggestions show
		assertTrue(panel.findViewById(R.id.im_dialpad_1).isShown());
		assertTrue(panel.suggestionList.isShown());

		// a pasted number loses its prefix and dashes, and is looked up too
		panel.getSystemService(ClipboardManager.class).setText("+86 139-0000-0003");
		panel.findViewById(R.id.keyPadToggle).performClick();
		assertEquals("13900000003", MaxVoipDialPanel.dialInput.getText().toString());
		assertEquals("李四", ((ContactItem) panel.suggestionList.getAdapter().getItem(0)).label);
	}

	@Test
	public void trialCountdownTipOpensItsPage() throws Exception {
		MaxVoipDialPanel panel = panel(new String[0][]);
		MaxApplication app = (MaxApplication) RuntimeEnvironment.getApplication();
		app.setRegisterTime(System.currentTimeMillis());
		LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("update_free_call_date"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		TextView time = (TextView) panel.findViewById(R.id.custom_title);
		assertTrue(time.isShown());
		assertTrue(time.getText().toString(), time.getText().toString().matches("23:59:5\\d"));
		panel.findViewById(R.id.tip_layout).performClick();
		assertEquals(CountDownActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void dialCodesRunInsteadOfACall() throws Exception {
		MaxVoipDialPanel panel = panel(new String[0][]);
		MaxApplication app = (MaxApplication) RuntimeEnvironment.getApplication();
		type(panel, "*1111#");
		assertEquals("*1111#", MaxVoipDialPanel.dialInput.getText().toString());
		panel.findViewById(R.id.im_keyboard_call).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(ExceptionActivity.class.getName(), next.getComponent().getClassName());

		int before = VoipService.alarmIntervalMinutes;
		MaxVoipDialPanel.dialInput.setText("");
		type(panel, "*3333#");
		panel.findViewById(R.id.im_keyboard_call).performClick();
		assertEquals(before > 1 ? 1 : 15, VoipService.alarmIntervalMinutes);
		assertEquals(VoipService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void savedCallModeChoosesTheCallPath() throws Exception {
		MaxVoipDialPanel panel = panel(new String[0][]);
		MaxApplication app = (MaxApplication) RuntimeEnvironment.getApplication();
		app.setLoggedIn(true);
		// a fresh install calls back, as the call-mode dialogs show
		assertEquals("回拨", ((TextView) panel.findViewById(R.id.call_mode_text)).getText().toString());
		panel.findViewById(R.id.im_call_mode).performClick();
		panel.callModeMenu.findViewById(R.id.wifi_call).performClick();
		panel.callModeMenu.findViewById(R.id.call_mode_save).performClick();
		assertEquals(274, app.getSharedPreferences("call_mode", 0).getInt("call_mode", 0));
		assertEquals("WiFi直拨", ((TextView) panel.findViewById(R.id.call_mode_text)).getText().toString());

		// WiFi direct on a mobile network: the call goes out as a call-back
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
				TelephonyManager.NETWORK_TYPE_UMTS, true, NetworkInfo.State.CONNECTED));
		type(panel, "13800000005");
		panel.findViewById(R.id.im_keyboard_call).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals("com.talretor.hb.app.ui.activity.HBCallBackView", next.getComponent().getClassName());
		assertEquals("13800000005", next.getStringExtra("PHONE"));
	}

	@Test
	public void callLogRowsAreDeletedInMultiSelect() throws Exception {
		MaxVoipDialPanel panel = panel(new String[0][]);
		// the main screen's part: its bottom bar, and its start loads the call log
		((MaxApplication) RuntimeEnvironment.getApplication()).bottomBar = new MaxMainBottom(panel);
		ContactCache.getInstance(panel).refresh();
		PersonalTestServer.waitFor(() -> panel.callLogAdapter != null);
		CallRecordDao.addRecord(panel, "13800000007", "王五", false, true, 65);
		CallRecordDao.addRecord(panel, "13800000008", "赵六", false, true, 30);
		shadowOf(Looper.getMainLooper()).idle();
		ListView log = panel.callLogList;
		assertEquals(2, log.getAdapter().getCount());

		View first = log.getAdapter().getView(0, null, log);
		first.findViewById(R.id.contact_info).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已选中 1 项", ((TextView) panel.findViewById(R.id.im_call_edit_tips)).getText().toString());
		panel.findViewById(R.id.im_call_edit_del).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, log.getAdapter().getCount());
		assertTrue(CallRecordDao.findByPhone("13800000008").isEmpty());
		assertEquals(1, CallRecordDao.findByPhone("13800000007").size());
	}

	@Test
	public void contactsTabFiltersByName() throws Exception {
		MaxVoipDialPanel panel = panel(new String[][] { { "张三", "13800000002" }, { "李四", "13800000003" },
				{ "张无忌", "13800000004" } });
		panel.findViewById(R.id.im_search_tab_abcftwxyz).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, panel.searchAdapter.getCount());
		panel.searchInput.setText("张");
		PersonalTestServer.waitFor(() -> panel.contactSearchAdapter != null && panel.contactSearchAdapter.getCount() == 2);
		assertEquals(View.VISIBLE, panel.scrollListView.getVisibility());
	}

	/** The contacts search list shows each contact once. */
	@Test
	public void searchViewListsEachContactOnce() throws Exception {
		MaxVoipDialPanel panel = panel(new String[][] { { "张三", "13800000002" }, { "李四", "13800000003" } });
		shadowOf(Looper.getMainLooper()).idle();
		panel.ensureSearchView();
		assertEquals(2, panel.contactList.size());
	}
}
