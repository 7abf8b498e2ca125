package alvoVan.max.data.friend.model;

import java.io.Serializable;

/**
 * One row of the recommend-friends form: type 1 is a note line (its label), type 2 an input with
 * a label, an input type (1 = phone number), the key its value is sent under and a maximum length.
 */
public class FriendItem implements Serializable {

	private int type;
	private String label;
	private int inputType;
	private String key;
	private int maxLength;

	public FriendItem(int type, String label, int inputType, String key, int maxLength) {
		this.type = type;
		this.label = label;
		this.inputType = inputType;
		this.key = key;
		this.maxLength = maxLength;
	}

	public int getType() {
		return type;
	}

	public String getLabel() {
		return label;
	}

	public int getInputType() {
		return inputType;
	}

	public String getKey() {
		return key;
	}

	public int getMaxLength() {
		return maxLength;
	}
}
