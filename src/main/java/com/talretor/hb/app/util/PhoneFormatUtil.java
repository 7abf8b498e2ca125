/*
 * Lays out phone numbers as 3-4-4 digits with spaces at indexes 3 and 8, e.g. "138 1234 5678", of
 * length 13.
 */
package com.talretor.hb.app.util;

import android.widget.EditText;

/**
 * 在输入电话号码时设置EditView的输入显示格式
 * 
 */
public class PhoneFormatUtil {
	private static String TAG = "FormatPhone";

	public static void bindPhoneFormat(EditText editText) {
		editText.addTextChangedListener(new PhoneTextWatcher(editText));
	}

	/**
	 * 判断格式的合法性
	 */
	static int getFormatState(String s) {
		// Returns -1 for null, 1 for a stray space, 2 or 3 when index 3 or 8 lacks its space, 4
		// when the text is longer than 13, else 0. For example, "1381234" gives 2.
		if (s != null) {
			int index = findInvalidSpace(s);
			if (index != -1) {
				return 1; // Invalid
			} else if (s.length() > 3 && s.charAt(3) != ' ') {
				return 2; // 1st Space
			} else if (s.length() > 8 && s.charAt(8) != ' ') {
				return 3; // 2nd Space
			} else {
				if (s.length() > 13) {
					return 4; // Remove Space
				}
				return 0; // Normal
			}
		} else {
			return -1; // Undeterminate;
		}
	}

	/**
	 * 查找无效的空格。注意第3，8位是有效的
	 */
	static int findInvalidSpace(String s) {
		if (s != null) {
			for (int i = 0; i < s.length(); i++) {
				if (i != 3 && i != 8 && s.charAt(i) == ' ') {
					return i;
				}
			}
		}
		return -1;
	}
}
