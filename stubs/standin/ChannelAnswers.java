// Stand-in server answers for the channel reader: pages (si 35/0001), comments sent (35/0002), channel entries (35/0003), setting lists (35/0004).
package standin;

import static standin.StandInServer.attr;
import static standin.StandInServer.xml;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every entry id has PAGES text pages built from its id and the page asked for; type "22" (a book) answers
 * its chapters, type "13" the comments sent for the id, ten a page. The entries of a channel whose id starts
 * with "book" are books; an entry whose id starts with "pic" is a picture, served as PICTURE_PATH.
 */
public class ChannelAnswers {
	static final int PAGES = 3;
	static final Map<String, List<String>> COMMENTS = new ConcurrentHashMap<String, List<String>>();
	static final String PICTURE_PATH = "/images/picture.bmp";
	/** A 1x1 BMP picture: file header, info header (1x1, 24 bits, 4 bytes of pixels), one pixel and its padding. */
	static final byte[] PICTURE = { 'B', 'M', 58, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0,
			1, 0, 24, 0, 0, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x20, 0x40, 0x60, 0 };

	static void register() {
		StandInServer.add("35/0001", r -> page(r.param("type"), text(r.param("id")), Integer.parseInt(r.param("page")), r.httpPort()));
		StandInServer.add("35/0002", r -> {
			String id = text(r.param("id"));
			COMMENTS.computeIfAbsent(id, k -> new ArrayList<String>()).add(0, text(r.param("kw")));
			return page("13", id, 1, r.httpPort());
		});
		StandInServer.FILES.put(PICTURE_PATH, PICTURE);
		// the settings of a list type, three a page, two pages
		StandInServer.add("35/0004", r -> {
			int page = Integer.parseInt(r.param("page"));
			StringBuilder sb = new StringBuilder();
			for (int i = 1; i <= 3; i++) {
				String id = r.param("type") + "-" + ((page - 1) * 3 + i);
				sb.append("<item ").append(attr("id", id)).append(attr("name", "设置 " + id)).append(attr("checked", i % 2)).append("/>");
			}
			return xml(0, "", attr("page", page) + attr("pages", 2), sb.toString());
		});
		StandInServer.add("35/0003", r -> {
			String id = text(r.param("id"));
			StringBuilder sb = new StringBuilder(item(id, "11", id));
			for (int i = 1; i <= 3; i++) {
				sb.append(item(id + "-" + i, id.startsWith("book") ? "22" : "12", id + " " + i));
			}
			return xml(0, "", attr("name", id), sb.toString());
		});
	}

	static String text(String value) throws Exception {
		return URLDecoder.decode(value, StandardCharsets.UTF_8.name());
	}

	static String item(String id, String type, String name) {
		return "<item " + attr("id", id) + attr("type", type) + attr("code", "0001") + attr("name", name)
				+ attr("title", name) + "/>";
	}

	static String page(String type, String id, int page, int port) {
		List<String> comments = COMMENTS.getOrDefault(id, new ArrayList<String>());
		StringBuilder sb = new StringBuilder();
		if ("13".equals(type)) {
			for (int i = (page - 1) * 10; i < Math.min(page * 10, comments.size()); i++) {
				sb.append("<comment ").append(attr("type", "2")).append(">")
						.append(StandInServer.escape(comments.get(i))).append("</comment>");
			}
			return xml(0, "", attr("page", page) + attr("pages", (comments.size() + 9) / 10), sb.toString());
		}
		if ("22".equals(type)) {
			for (int i = 1; i <= 3; i++) {
				sb.append("<content ").append(attr("id", id + "-" + i)).append(attr("name", id + " 第" + i + "章")).append("/>");
			}
			return xml(0, "", attr("page", 1) + attr("pages", 1) + attr("name", id), sb.toString());
		}
		if (id.startsWith("pic")) {
			return xml(0, "", attr("page", 1) + attr("pages", 1) + attr("name", id),
					"<image " + attr("url", "http://127.0.0.1:" + port + PICTURE_PATH) + "/>");
		}
		if (page < 1 || page > PAGES) {
			return xml(-1, "没有这一页", null, null);
		}
		sb.append("<content ").append(attr("id", id)).append(attr("title", id)).append(attr("time", "2014-01-01"))
				.append(attr("source", "stand-in")).append(">")
				.append(StandInServer.escape(id + " 第" + page + "页\n" + id + " 第" + page + "页 完")).append("</content>");
		sb.append("<comment ").append(attr("type", "1")).append(attr("count", comments.size())).append("/>");
		return xml(0, "", attr("page", page) + attr("pages", PAGES) + attr("name", id), sb.toString());
	}
}
