package com.talretor.hb.app.util;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Lets a bank card field take digits and the spaces between the groups.
 */
class BankCardKeyListener extends NumberKeyListener {

	private static final char[] ACCEPTED = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ' ' };

	@Override
	protected char[] getAcceptedChars() {
		return ACCEPTED;
	}

	public int getInputType() {
		return InputType.TYPE_CLASS_NUMBER;
	}
}
