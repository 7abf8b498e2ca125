package com.talretor.hb.app.ui.fill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.activity.PersonalTestServer;

import alvoVan.max.core.bean.model.TransAccountInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Bank transfer: the accounts come from the server; the transfer notice is checked and sent. */
@RunWith(RobolectricTestRunner.class)
public class HBTransAccAppTest {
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
	public void accountsAreListedAndTheNoticeIsSent() throws Exception {
		final HBTransAccApp app = Robolectric.buildActivity(HBTransAccApp.class, new Intent().putExtra("MONEY", "50")).setup().get();
		LinearLayout rows = (LinearLayout) app.findViewById(R.id.other_fill_list);
		rows.getChildAt(0).performClick();
		PersonalTestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent accounts = shadowOf(app).getNextStartedActivity();
		assertEquals(HBTransAcckInfoApp.class.getName(), accounts.getComponent().getClassName());
		assertEquals("转账账户信息", accounts.getStringExtra("title"));
		assertEquals("工商银行", ((List<TransAccountInfo>) accounts.getSerializableExtra("list")).get(0).bank);

		rows.getChildAt(4).performClick();
		Intent notice = shadowOf(app).getNextStartedActivity();
		assertEquals(HBSendTransMessageApp.class.getName(), notice.getComponent().getClassName());
		final HBSendTransMessageApp form = Robolectric.buildActivity(HBSendTransMessageApp.class, notice).setup().get();
		assertEquals("50", form.amountInput.getText().toString());
		form.accountInput.setText("10000099");
		form.amountInput.setText("10000");
		form.findViewById(R.id.btnCommitInfo).performClick();
		assertEquals("金额不能超过4位，请重新输入。", ShadowToast.getTextOfLatestToast());
		form.amountInput.setText("9999");
		form.findViewById(R.id.btnCommitInfo).performClick();
		assertEquals("您还没有选择转入的银行，请选择转账的银行。", ShadowToast.getTextOfLatestToast());

		form.bankNameView.performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		assertEquals("CCB", form.bankCode);
		form.findViewById(R.id.btnCommitInfo).performClick();
		PersonalTestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.talretor.hb.app.ui.view.LoadingDialog
				&& ShadowDialog.getLatestDialog() != form.loadingDialog);
		Dialog answer = ShadowDialog.getLatestDialog();
		assertEquals("未收到转账", ((TextView) answer.findViewById(R.id.dialog_messageText)).getText().toString());
	}
}
