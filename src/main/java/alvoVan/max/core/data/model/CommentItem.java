package alvoVan.max.core.data.model;

import java.io.Serializable;

/**
 * A comment entry of a page; type "1" carries the number of comments.
 */
public class CommentItem implements Serializable {
	public String type;
	public int count;
	public String text;

	@Override
	public String toString() {
		return text;
	}
}
