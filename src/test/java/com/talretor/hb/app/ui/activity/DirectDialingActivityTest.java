package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.util.ContactInfo;

import alvoVan.max.project.im.MaxApplication;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Direct dialing on WiFi: a number picked from the contacts fills the field and the call goes out. */
@RunWith(RobolectricTestRunner.class)
public class DirectDialingActivityTest {

	@Test
	public void pickedContactNumberIsDialled() {
		MaxApplication app = (MaxApplication) RuntimeEnvironment.getApplication();
		app.setLoggedIn(true);
		MaxApplication.callMode = 273;
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ContactInfo contact = new ContactInfo();
		contact.name = "张三";
		contact.nickname = "z";
		contact.phones.add("13800000002");
		contact.phones.add("01088886666");
		ContactManager.getInstance(app).getContacts().add(contact);

		DirectDialingActivity screen = Robolectric.buildActivity(DirectDialingActivity.class).setup().get();
		assertEquals("直拨可用", ((TextView) screen.findViewById(R.id.title_diret_dialing_right_txt_2)).getText().toString());
		screen.findViewById(R.id.btn_contact).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(22, pick.requestCode);

		DirectDialingContactActivity picker = Robolectric.buildActivity(DirectDialingContactActivity.class, pick.intent)
				.setup().get();
		picker.contactList.getAdapter().getView(0, null, picker.contactList).performClick();
		Dialog numbers = ShadowDialog.getLatestDialog();
		ListView list = (ListView) numbers.findViewById(R.id.dialog_listView);
		list.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("01088886666", screen.phoneInput.getText().toString());
		screen.findViewById(R.id.btn_call).performClick();
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(HBCallBackView.class.getName(), call.getComponent().getClassName());
		assertEquals("01088886666", call.getStringExtra("PHONE"));
	}

	/** A contact saved without any number opens an empty number chooser instead of crashing. */
	@Test
	public void contactWithoutNumbersOpensAnEmptyChooser() {
		ContactInfo contact = new ContactInfo();
		contact.name = "李四";
		contact.nickname = "l";
		ArrayList<ContactInfo> contacts = ContactManager.getInstance(RuntimeEnvironment.getApplication()).getContacts();
		contacts.add(contact);
		int row = contacts.size() - 1;
		try {
			DirectDialingContactActivity picker = Robolectric.buildActivity(DirectDialingContactActivity.class).setup().get();
			picker.contactList.getAdapter().getView(row, null, picker.contactList).performClick();
			ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listView);
			assertEquals(0, list.getCount());
		} finally {
			contacts.remove(row);
		}
	}
}
