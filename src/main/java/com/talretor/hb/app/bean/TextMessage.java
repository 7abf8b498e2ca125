package com.talretor.hb.app.bean;

/**
 * A chat text message.
 */
public class TextMessage extends BaseMessage {
	private String content;

	/** A message with no peer, such as the greeting a new chat starts with. */
	public TextMessage(String content) {
		this(null, content, null);
	}

	public TextMessage(String number, String content, String id) {
		super(number, id);
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
