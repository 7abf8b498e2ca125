/*
 * Holds one emoticon's text and drawable resource id, plus the SmileyParser that created it.
 * SmileyParser.buildSmileys fills each Smiley by index.
 */
package com.talretor.hb.app.util;

public class Smiley {
	private String text;
	private int resId;
	final SmileyParser outerInstance;

	public Smiley(SmileyParser parser) {
		outerInstance = parser;
	}

	public String getText() {
		return text;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getResId() {
		return resId;
	}
}
