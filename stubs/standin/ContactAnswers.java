// Stand-in server answer for the contacts backup upload (si 19/0001, request 4176); 19/0002 and 19/0003 give it back.
package standin;

import static standin.StandInServer.xml;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The uploaded list (form field cl: contact fn/ln with phone pn elements) replaces the account's backup. */
public class ContactAnswers {
	static void register() {
		StandInServer.add("19/0001", r -> {
			StandInServer.Account a = r.account();
			if (a == null) {
				return xml(-1001, "密码错误", null, null);
			}
			NodeList contacts = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(r.decoded("cl").getBytes(StandardCharsets.UTF_8)))
					.getElementsByTagName("contact");
			List<String[]> stored = new ArrayList<String[]>();
			for (int i = 0; i < contacts.getLength(); i++) {
				Element c = (Element) contacts.item(i);
				NodeList phones = c.getElementsByTagName("phone");
				for (int j = 0; j < phones.getLength(); j++) {
					stored.add(new String[] {c.getAttribute("ln"), c.getAttribute("fn"), ((Element) phones.item(j)).getAttribute("pn")});
				}
			}
			a.contacts = stored;
			return xml(0, "备份成功", null, null);
		});
	}
}
