package com.talretor.hb.app.model;

import java.io.Serializable;

/**
 * One treasure-hunt setting: its id, name and whether it is on. Two items are equal when all three match.
 */
public class ItemModel implements Serializable {
	public String id;
	public String name;
	public boolean checked;

	public ItemModel(String id, String name, boolean checked) {
		this.id = id;
		this.name = name;
		this.checked = checked;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ItemModel)) {
			return false;
		}
		ItemModel other = (ItemModel) o;
		return checked == other.checked && String.valueOf(id).equals(String.valueOf(other.id))
				&& String.valueOf(name).equals(String.valueOf(other.name));
	}

	@Override
	public int hashCode() {
		return String.valueOf(id).hashCode();
	}

	@Override
	public String toString() {
		return name + (checked ? " ✓" : "");
	}
}
