package com.talretor.hb.app.ui.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HBHandFillAppTest {
	private static final String PWD = "123456789012345678";
	private StandInServer server;
	private HBHandFillApp app;

	@Before
	public void setUp() throws Exception {
		server = FillTestServer.start();
		Intent start = new Intent().putExtra("CHARGE_SELF", true).putExtra("CHARGE_TYPE", "移动充值卡")
				.putExtra("MONEY", "50");
		app = Robolectric.buildActivity(HBHandFillApp.class, start).setup().get();
	}

	@After
	public void tearDown() {
		StandInServer.setPaid(false);
		server.stop();
	}

	private void type(String no, String pwd) {
		app.cardNoInput.setText(no);
		app.cardPwdInput.setText(pwd);
	}

	private static String card(int i) {
		return "1234567890123450" + i;
	}

	@Test
	public void aMobileCardIsSentAndTheUnpaidAnswerIsShown() throws Exception {
		type(card(1), PWD);
		app.findViewById(R.id.btnCommit).performClick();
		PersonalTestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog() != app.loadingDialog);
		Dialog summary = ShadowDialog.getLatestDialog();
		assertEquals("充值卡无效，未充值",
				((TextView) summary.findViewById(R.id.dialog_messageText)).getText().toString());
		// The single card leaves the queue, so it can be sent again.
		assertEquals(0, app.cards.size());
	}

	@Test
	public void aBatchIsSummedUpAfterItsLastReplyAndItsFailedCardsGoToTheRecords() throws Exception {
		for (int i = 0; i < 2; i++) {
			type(card(i), PWD);
			app.findViewById(R.id.btnAddMoreCards).performClick();
		}
		app.findViewById(R.id.btnCommit).performClick();
		ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 1000 && app.completedCount == 0; i++) {
			if (looper.isIdle()) {
				Thread.sleep(10);
			} else {
				looper.runOneTask();
			}
		}
		// the first card's reply leaves the batch's loading dialog up
		assertEquals(1, app.completedCount);
		assertTrue(app.loadingDialog.isShowing());

		PersonalTestServer.waitFor(() -> !app.loadingDialog.isShowing());
		Dialog summary = ShadowDialog.getLatestDialog();
		String text = ((TextView) summary.findViewById(R.id.dialog_messageText)).getText().toString();
		assertTrue(text, text.contains("后四位4500") && text.contains("后四位4501"));
		summary.findViewById(R.id.dialog_positiveButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent records = shadowOf(app).getNextStartedActivityForResult().intent;
		assertEquals(HBFillRecordsActivity.class.getName(), records.getComponent().getClassName());
		assertEquals(2, ((java.util.List<?>) records.getSerializableExtra("havedInputCard")).size());
	}

	@Test
	public void theQueueTakesAtMostFiveCardsAndNoCardTwice() {
		for (int i = 0; i < 5; i++) {
			type(card(i), PWD);
			app.findViewById(R.id.btnAddMoreCards).performClick();
		}
		assertEquals(5, app.cards.size());
		assertEquals(View.VISIBLE, app.cardListLayout.getVisibility());
		assertEquals("5", app.cardCountView.getText().toString());

		type(card(7), PWD);
		app.findViewById(R.id.btnAddMoreCards).performClick();
		assertEquals("您好，多卡充值最多一次充5张卡", ShadowToast.getTextOfLatestToast());
		assertEquals(5, app.cards.size());

		app.cards.remove(4);
		type(card(0), PWD);
		app.findViewById(R.id.btnAddMoreCards).performClick();
		assertEquals("您好，该卡已经在使用，详情请查看[已输入]", ShadowToast.getTextOfLatestToast());
		assertEquals(4, app.cards.size());
	}

	@Test
	public void aCardOfTheWrongLengthIsRefusedBeforeAnyRequest() {
		type("1234567890", PWD);
		app.findViewById(R.id.btnCommit).performClick();
		assertEquals("您好，卡号信息有误，请认真核对", ShadowToast.getTextOfLatestToast());
		assertEquals(0, app.cards.size());
		assertEquals(null, app.loadingDialog);

		// A queued card with a short password stops the whole batch.
		type(card(1), "123");
		app.findViewById(R.id.btnAddMoreCards).performClick();
		type(card(2), PWD);
		app.findViewById(R.id.btnCommit).performClick();
		assertEquals("您好，存在错误的卡号信息，详情请查看[已输入]", ShadowToast.getTextOfLatestToast());
		assertEquals(null, app.loadingDialog);
	}

	@Test
	public void unicomCardsHaveTheirOwnLengths() throws Exception {
		Intent start = new Intent().putExtra("CHARGE_TYPE", "联通充值卡");
		HBHandFillApp unicom = Robolectric.buildActivity(HBHandFillApp.class, start).setup().get();
		unicom.cardNoInput.setText(card(1));
		unicom.cardPwdInput.setText(PWD);
		unicom.findViewById(R.id.btnCommit).performClick();
		assertEquals("您好，卡号信息有误，请认真核对", ShadowToast.getTextOfLatestToast());

		unicom.cardNoInput.setText("123456789012345");
		unicom.cardPwdInput.setText("1234567890123456789");
		unicom.findViewById(R.id.btnCommit).performClick();
		assertTrue(unicom.loadingDialog != null && unicom.loadingDialog.isShowing());
		assertEquals("LT", unicom.payCode);
		PersonalTestServer.waitFor(() -> !unicom.loadingDialog.isShowing());
	}
}
