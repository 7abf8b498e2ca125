/*
 * Holds an announcement's id, title and content as a plain data object, with setters for all three
 * and getters for title and content.
 */
package alvoVan.max.db.model;

public class Announcement {
	private long id;
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
