package alvoVan.max.core.data.model;

import java.io.Serializable;

/**
 * The picture of a page.
 */
public class Picture implements Serializable {
	public String url;

	public Picture(String url) {
		this.url = url;
	}
}
