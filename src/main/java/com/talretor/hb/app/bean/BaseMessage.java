package com.talretor.hb.app.bean;

import java.io.Serializable;

/**
 * One chat message: the peer's number (sender of a received message, receiver of a sent one) and
 * the id it was received under.
 */
public class BaseMessage implements Serializable {
	protected String number;
	protected String id;

	public BaseMessage(String number, String id) {
		this.number = number;
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public String getSender() {
		return getNumber();
	}
}
