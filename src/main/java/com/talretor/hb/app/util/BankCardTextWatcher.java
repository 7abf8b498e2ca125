/*
 * Keeps an EditText's digits grouped in fours with single spaces while the user types or deletes
 * one character at a time, and puts the cursor back where the edit happened. beforeTextChanged
 * records the old length, onTextChanged rebuilds the whole text through
 * BankCardUtil.formatBankCard and picks the cursor, and afterTextChanged re-arms the watcher.
 */
package com.talretor.hb.app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class BankCardTextWatcher implements TextWatcher {
	final EditText editText;
	boolean enabled;
	int lastLength;
	int cursor;

	BankCardTextWatcher(final EditText editText) {
		this.editText = editText;
		this.enabled = true;
		this.lastLength = 0;
		this.cursor = 0;
	}

	@Override
	public void afterTextChanged(final Editable s) {
		if (!enabled) {
			enabled = true;
		}
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
		if (enabled) {
			lastLength = s.toString().length();
		}
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		// Only single-character inserts or deletes are reformatted; pastes (count > 1) pass
		// through as typed. Clearing the flag blocks re-entry until afterTextChanged runs.
		if (enabled && count <= 1) {
			enabled = false;
			String format = BankCardUtil.formatBankCard(s.toString());
			Editable editable = editText.getEditableText();
			if (count == 0) { // Delete trigger
				cursor = start + 1;

				// After deleting at the end of the text, the cursor stays at the end.
				if (start + before == lastLength) {
					cursor = format.length();
				} else if (cursor >= 2 && ("" + format.charAt(cursor - 2)).equals(" ")) {
					cursor -= 2;
				} else if (cursor >= 2 && ("" + format.charAt(cursor - 1)).equals(" ")) {
					String ss = format.substring(0, cursor - 2)
							+ format.substring(cursor - 1);
					format = BankCardUtil.formatBankCard(ss);
					cursor -= 2;
				} else {
					cursor--;
				}
			} else if (count == 1) { // Input trigger
				cursor = start;

				// Typing "5" after "1234" gives start 4, equal to lastLength 4, so the cursor
				// jumps to the end of "1234 5".
				if (cursor == lastLength) {
					cursor = format.length();
				} else if (("" + format.charAt(cursor)).equals(" ")) {
					cursor += 2;
				} else {
					cursor++;
				}
			}

			// remove self for editText setText : fall into dead loop.
			// 1, remove self.
			editText.removeTextChangedListener(this);
			// 2, edit editable
			editable.delete(0, s.length());
			editable.append(format);
			// 3, setSelection cursor
			editText.setSelection(cursor);
			// 4, add self.
			editText.addTextChangedListener(this);
		}
	}
}
