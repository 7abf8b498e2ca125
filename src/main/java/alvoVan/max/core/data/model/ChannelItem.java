package alvoVan.max.core.data.model;

import java.io.Serializable;

/**
 * One entry of a channel: its id, node type ("11" a channel list, "22" a book, "12" a page), code,
 * name and title.
 */
public class ChannelItem implements Serializable {
	public String id;
	public String type;
	public String code;
	public String name;
	public String title;

	public ChannelItem() {
	}

	public ChannelItem(String id, String type, String code, String name, String title) {
		this.id = id;
		this.type = type;
		this.code = code;
		this.name = name;
		this.title = title;
	}

	@Override
	public String toString() {
		return name;
	}
}
