package com.talretor.hb.app.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingDialogTest {
	private Activity activity;
	private final List<Message> received = new ArrayList<Message>();
	private Handler handler;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				received.add(Message.obtain(msg));
			}
		};
	}

	private String text(LoadingDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void builtDialogShowsItsTextsAndAClickReachesTheHandlerWithItsWhat() {
		LoadingDialog dialog = DialogHelper.showDialog(activity, handler, "标题", "内容", "好的", "不要", 11, 12);
		assertTrue(dialog.isShowing());
		assertEquals("标题", text(dialog, R.id.dialog_titleText));
		assertEquals("内容", text(dialog, R.id.dialog_messageText));
		assertEquals("好的", text(dialog, R.id.dialog_positiveButton));
		assertEquals("不要", text(dialog, R.id.dialog_negativeButton));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_bottomLayout).getVisibility());

		((Button) dialog.findViewById(R.id.dialog_positiveButton)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, received.size());
		assertEquals(11, received.get(0).what);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void missingActionHidesItsButtonAndMessageOnlyCloses() {
		LoadingDialog dialog = DialogHelper.showTwoChoiceDialog(activity, handler, "t", "m", "知道了", 7);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_positiveButton).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_negativeButton).getVisibility());

		// showMessage passes -2: its one button closes the dialog and sends nothing.
		LoadingDialog message = DialogHelper.showMessage(activity, "only text");
		assertEquals(View.GONE, message.findViewById(R.id.dialog_positiveButton).getVisibility());
		assertEquals("only text", text(message, R.id.dialog_messageText));
		message.findViewById(R.id.dialog_negativeButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(message.isShowing());
		assertTrue(received.isEmpty());
	}

	@Test
	public void persistentDialogShowsSpinnerAndItsTopCancelCancels() {
		LoadingDialog dialog = DialogHelper.showPersistentDialog(activity, "请稍候");
		final boolean[] cancelled = {false};
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				cancelled[0] = true;
			}
		});
		assertEquals("请稍候", text(dialog, R.id.dialog_messageText));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_callLoad).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_headerIcon).getVisibility());
		dialog.findViewById(R.id.dialog_topCancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cancelled[0]);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void listDialogReportsThePickedPosition() {
		LoadingDialog dialog = DialogHelper.showListDialog(activity, handler, "选择", new String[] {"a", "b"}, 5);
		ListView list = (ListView) dialog.findViewById(R.id.dialog_listView);
		assertEquals(View.VISIBLE, list.getVisibility());
		list.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, received.get(0).what);
		assertEquals(1, received.get(0).arg1);
		assertFalse(dialog.isShowing());
	}
}
