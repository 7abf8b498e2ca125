package com.meltezo.game.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with a title and one button.
 */
public class MessageDialog extends Dialog {
	public final LinearLayout body;
	public final TextView title;
	public final TextView message;
	public final LinearLayout buttons;
	public final Button confirm;

	public MessageDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		body = new LinearLayout(context);
		body.setOrientation(LinearLayout.VERTICAL);
		body.setPadding(24, 24, 24, 24);
		title = new TextView(context);
		title.setTextSize(18);
		message = new TextView(context);
		buttons = new LinearLayout(context);
		confirm = new Button(context);
		buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		body.addView(title);
		body.addView(message);
		body.addView(buttons);
		setContentView(body);
	}

	public void setTitleText(String text) {
		title.setText(text);
	}

	/** The message, written in simple HTML. */
	public void setMessageText(String html) {
		message.setText(Html.fromHtml(html == null ? "" : html));
	}

	public void setConfirmButton(String text, View.OnClickListener listener) {
		confirm.setText(text);
		confirm.setOnClickListener(listener);
	}
}
