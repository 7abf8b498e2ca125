package alvoVan.max.core.bean.model;

import java.io.Serializable;
import java.util.List;

/**
 * One kind of recharge card: its title, its type code and its form fields. A field is itself an
 * item, whose title is the label and whose type is the key sent with the value.
 */
public class TransChargeItem implements Serializable {
	private String title;
	private String type;
	private List<TransChargeItem> list;

	public TransChargeItem(String title, String type, List<TransChargeItem> list) {
		this.title = title;
		this.type = type;
		this.list = list;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public List<TransChargeItem> getList() {
		return list;
	}
}
