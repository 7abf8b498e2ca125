/*
 * Shows a vertical list of text lines, each in a row with a dial icon on the left and clickable
 * web addresses. populate builds one row per content string with the current margins, size and
 * colour, and the setters only store values, so they and setContent must come before populate.
 * Only the String[] constructor fills the list at once; the other constructors start empty.
 */
package com.talretor.hb.app.ui.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;

public class TextListView extends LinearLayout {
	private LinearLayout row;
	private LayoutParams iconParams;
	private LayoutParams rowParams;
	private TextView text;
	private ImageView icon;
	private String[] content;
	/**
	 * The size goes to TextView.setTextSize, so it is in sp, while the margins are applied as
	 * layout params in pixels.
	 */
	private int textSize = 15;
	private int textColor = 0xff606060;
	private int topMargin = 14;
	private int rightMargin = 8;
	private int textDivideMargin = 6;
	private Context context;

	public TextListView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		this.init(null);
	}

	public TextListView(Context context) {
		super(context);
		this.context = context;
		this.init(null);
	}

	public TextListView(Context context, String[] content) {
		super(context);
		this.context = context;
		this.content = content;
		this.init(this.content);
	}


	/**
	 * Each call appends a full new set of rows and keeps any earlier ones.
	 */
	public void populate() {
		iconParams.topMargin = topMargin;
		iconParams.rightMargin = rightMargin;
		rowParams.bottomMargin = textDivideMargin;
		if (content != null) {
			int len = content.length;
			for (int i = 0; i < len; i++) {
				icon = new ImageView(context);
				icon.setBackgroundResource(R.drawable.account_billing_ic_tel_dial);
				row = new LinearLayout(context);
				row.setOrientation(LinearLayout.HORIZONTAL);
				row.setLayoutParams(rowParams);
				row.addView(icon, iconParams);

				text = new TextView(context);
				text.setTextSize(textSize);
				text.setTextColor(textColor);
				text.setText(content[i]);
				text.setAutoLinkMask(Linkify.WEB_URLS);
				// The movement method is what makes the auto-linked URLs respond to taps.
				text.setMovementMethod(LinkMovementMethod.getInstance());
				row.addView(text, rowParams);
				addView(row, rowParams);
			}
		}
	}

	/**
	 * Sets vertical stacking and the shared layout params before the first populate.
	 */
	public void init(String[] content) {
		setOrientation(VERTICAL);
		iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		populate();
	}

	public void setContent(String[] content1) {
		this.content = content1;
	}

	public void setRightMargin(int n) {
		this.rightMargin = n;
	}

	public void setTextColor(int n) {
		this.textColor = n;
	}

	public void setTextDivideMargin(int n) {
		this.textDivideMargin = n;
	}

	public void setTextSize(int n) {
		this.textSize = n;
	}

	public void setTopMargin(int n) {
		this.topMargin = n;
	}

}
