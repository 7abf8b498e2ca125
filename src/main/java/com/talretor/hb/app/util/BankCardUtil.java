/*
 * Formats bank card numbers as space-separated groups of four and attaches that formatting to an
 * EditText.
 */
package com.talretor.hb.app.util;

import android.widget.EditText;

public class BankCardUtil {

	/**
	 * Maps a 1-based digit position to its 0-based group: 4 gives 0, 5 gives 1, 8 gives 1.
	 */
	public static int toGroupIndex(int number) {
		if (number % 4 == 0) {
			return (number / 4) - 1;
		} else {
			return number / 4;
		}
	}

	public static String formatBankCard(String ss) {
		if (ss == null || ss.trim().length() == 0) {
			return "";
		}
		String format = ss.trim().replace(" ", "");
		String group4str = "";
		char[] newChars = null;

		// Spaces are stripped first, then the text is rebuilt from a # template: "12345" gives
		// "#### #" and then "1234 5". The trailing space is dropped when the length is a multiple
		// of four.
		int group4num = format.length() / 4;
		int remain = format.length() % 4;

		for (int i = 0; i < group4num; i++) {
			group4str += "#### ";
		}

		if (remain == 0) {
			group4str = group4str.substring(0, group4str.length() - 1);
		} else {
			for (int i = 0; i < remain; i++) {
				group4str += "#";
			}
		}

		newChars = new char[group4str.length()];

		int index = -1;
		for (int j = 0; j < group4str.length(); j++) {
			if ('#' == group4str.charAt(j)) {
				index++;
				newChars[j] = format.charAt(index);
			} else {
				newChars[j] = ' ';
			}
		}

		return String.valueOf(newChars);
	}

	public synchronized static void bindBankCardFormat(EditText editText) {
		editText.setKeyListener(new BankCardKeyListener());
		editText.addTextChangedListener(new BankCardTextWatcher(editText));
	}
}
