package alvoVan.max.core.data.model;

import java.io.Serializable;

/**
 * Where a reply sits in its content: the page shown (from 1) and the number of pages.
 */
public class ChannelInfo implements Serializable {
	public String id;
	public String name;
	private int pageIndex;
	private int pageCount;

	public ChannelInfo(String id, String name, int pageIndex, int pageCount) {
		this.id = id;
		this.name = name;
		this.pageIndex = pageIndex;
		this.pageCount = pageCount;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageCount() {
		return pageCount;
	}
}
