package com.talretor.hb.app.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Spinner of plain text choices.
 */
public class SpinnerTextAdapter extends ArrayAdapter<String> {

	public SpinnerTextAdapter(Context context, String[] items) {
		super(context, android.R.layout.simple_spinner_item, items);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	/** Position of the text, or -1. */
	public int indexOf(String text) {
		return getPosition(text);
	}
}
