package com.talretor.hb.app.ui.fill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.activity.PersonalTestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Other cards: a kind is picked from the list, its form is filled and sent as one PayTask; the account must match twice. */
@RunWith(RobolectricTestRunner.class)
public class HBHandOtherFillAppTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = FillTestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aCardForSomeoneElseIsSentAndTheUnpaidAnswerIsShown() throws Exception {
		Intent start = new Intent().putExtra("CHARGE_SELF", false).putExtra("MONEY", "50").putExtra("fnid", "501");
		HBOtherFillApp list = Robolectric.buildActivity(HBOtherFillApp.class, start).setup().get();
		((LinearLayout) list.findViewById(R.id.other_fill_list)).getChildAt(0).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(HBHandOtherFillApp.class.getName(), next.getComponent().getClassName());
		assertEquals("501", next.getStringExtra("fnid"));

		final HBHandOtherFillApp form = Robolectric.buildActivity(HBHandOtherFillApp.class, next).setup().get();
		assertEquals("电信充值卡", ((TextView) form.findViewById(R.id.other_fill_title)).getText().toString());
		LinearLayout fields = (LinearLayout) form.findViewById(R.id.other_fill_list);
		assertEquals(5, fields.getChildCount());
		assertEquals("50", ((EditText) fields.getChildAt(0)).getText().toString());
		((EditText) fields.getChildAt(1)).setText("13800000000");
		((EditText) fields.getChildAt(2)).setText("13800000001");
		((EditText) fields.getChildAt(3)).setText("1111222233334444");
		((EditText) fields.getChildAt(4)).setText("999988887777");
		form.findViewById(R.id.btnCommitInfo).performClick();
		assertEquals("充值账号两次的输入不匹配，请重新输入。", ShadowToast.getTextOfLatestToast());
		assertEquals(null, form.loadingDialog);

		((EditText) fields.getChildAt(2)).setText("13800000000");
		form.findViewById(R.id.btnCommitInfo).performClick();
		PersonalTestServer.waitFor(() -> ShadowDialog.getLatestDialog() != form.loadingDialog);
		Dialog answer = ShadowDialog.getLatestDialog();
		assertEquals("未支付", ((TextView) answer.findViewById(R.id.dialog_messageText)).getText().toString());
	}
}
