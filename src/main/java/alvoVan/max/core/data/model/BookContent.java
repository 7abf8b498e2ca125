package alvoVan.max.core.data.model;

import java.io.Serializable;

/**
 * One content of a page: a named entry (a further list level), a file to download (url,
 * fileName) or text, with an optional header.
 */
public class BookContent implements Serializable {
	public String id;
	public String name;
	public String url;
	public String fileName;
	public Header header;
	private String content;

	/** Title, time and source shown above a text. */
	public static class Header implements Serializable {
		public String title;
		public String time;
		public String source;
	}

	public BookContent(String id, String name, String url, String fileName, String content) {
		this.id = id;
		this.name = name;
		this.url = url;
		this.fileName = fileName;
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	@Override
	public String toString() {
		return name;
	}
}
