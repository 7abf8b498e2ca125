package com.talretor.hb.app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Dial-pad search: Chinese names are found by the T9 keys of their pinyin (through pinyin4j) and by number. */
@RunWith(RobolectricTestRunner.class)
public class T9SearcherTest {

	static String labels(SearchResult result) {
		StringBuilder sb = new StringBuilder();
		List<ContactItem> items = result.getContacts();
		for (ContactItem item : items) {
			sb.append(item.label).append(';');
		}
		return sb.toString();
	}

	@Test
	public void namesMatchByPinyinKeysAndNumbersByDigits() {
		T9Searcher searcher = new T9Searcher(RuntimeEnvironment.getApplication());
		searcher.addContact(searcher.createItem("138 0000-1111", "张三"));
		searcher.addContact(searcher.createItem("13900002222", "李四"));

		assertEquals("94264", searcher.createItem(null, "张三").initials[0]);
		assertEquals("张三;", labels(searcher.search("97")));
		assertEquals("李四;", labels(searcher.search("57")));
		assertEquals("张三;", labels(searcher.search("13800")));
	}
}
