package com.meltezo.game.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A message with a positive and a negative button.
 */
public class ConfirmDialog extends MessageDialog {
	private final Button negative;

	public ConfirmDialog(Context context) {
		super(context);
		title.setVisibility(View.GONE);
		negative = new Button(context);
		buttons.addView(negative, 0, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		setConfirmButton(text, listener);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		negative.setText(text);
		negative.setOnClickListener(listener);
	}

	public void setNegativeButtonVisibility(int visibility) {
		negative.setVisibility(visibility);
	}

	public void close() {
		dismiss();
	}
}
