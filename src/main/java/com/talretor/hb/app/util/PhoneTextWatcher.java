/*
 * Inserts or removes one character per callback to keep the phone layout of PhoneFormatUtil. Each
 * edit of the Editable fires onTextChanged again, so corrections repeat until the state is 0.
 */
package com.talretor.hb.app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class PhoneTextWatcher implements TextWatcher {
	final EditText editText;

	PhoneTextWatcher(final EditText editText) {
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(final Editable s) {

	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		Editable editable = editText.getEditableText();
		// Deleting a single character at index 3 or 8, such as the space there, is left alone so
		// the deletion is not undone at once.
		if (before == 1 && (start == 3 || start == 8)) {// delete trigger
			return;
		}

		switch (PhoneFormatUtil.getFormatState(editable.toString())) {
		case 1:// Invalid space
			int index = PhoneFormatUtil.findInvalidSpace(editable.toString());
			editable.delete(index, index + 1);
			break;
		case 2:// 1st Space
			editable.insert(3, String.valueOf(' '));
			break;
		case 3:// 2nd Space
			editable.insert(8, String.valueOf(' '));
			break;
		case 4:// Remove Space
			editable.delete(editable.length() - 1, editable.length());
			break;
		default:
			break;
		}
	}
}
