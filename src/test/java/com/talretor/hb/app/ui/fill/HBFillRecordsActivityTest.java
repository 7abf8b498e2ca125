package com.talretor.hb.app.ui.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.talretor.hb.app.R;
import com.talretor.hb.app.bean.HandCardInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The queued cards come back edited: a duplicate keeps the screen open, blank rows are dropped. */
@RunWith(RobolectricTestRunner.class)
public class HBFillRecordsActivityTest {

	private HBFillRecordsActivity open(String... numbers) {
		ArrayList<HandCardInfo> cards = new ArrayList<HandCardInfo>();
		for (String n : numbers) {
			cards.add(new HandCardInfo(n, "123456789012345678"));
		}
		Intent start = new Intent().putExtra("havedInputCard", cards);
		HBFillRecordsActivity activity = Robolectric.buildActivity(HBFillRecordsActivity.class, start).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private void edit(HBFillRecordsActivity activity, int row, String number) {
		((EditText) activity.listView.getChildAt(row).findViewById(R.id.card_ccn)).setText(number);
	}

	@Test
	public void duplicateNumbersAreRefusedAndBlankRowsDropped() {
		HBFillRecordsActivity activity = open("12345678901234561", "12345678901234562", "12345678901234563");
		edit(activity, 1, "1234 5678 9012 3456 1");
		activity.findViewById(R.id.btnCommit).performClick();
		assertEquals("您好，存在重复卡号，请认真核对", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		edit(activity, 1, "");
		activity.findViewById(R.id.btnCommit).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(2, shadowOf(activity).getResultCode());
		ArrayList<HandCardInfo> back = (ArrayList<HandCardInfo>) shadowOf(activity).getResultIntent()
				.getSerializableExtra("havedInputCard");
		assertEquals(2, back.size());
		assertEquals("12345678901234563", back.get(1).getCardNo());
	}

	/** Deleting the selected last group of a typed card number leaves the first group. */
	@Test
	public void deletingTheSelectedLastGroupLeavesTheFirstGroup() {
		HBFillRecordsActivity activity = open("");
		activity.listView.getChildAt(0).findViewById(R.id.card_edit).performClick();
		EditText number = (EditText) activity.listView.getChildAt(0).findViewById(R.id.card_ccn);
		for (char digit : "12345678".toCharArray()) {
			number.getText().append(digit);
		}
		assertEquals("1234 5678", number.getText().toString());

		number.setSelection(5, 9);
		number.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		assertEquals("1234", number.getText().toString());
	}
}
