package alvoVan.max.request2;

/**
 * One comment line of the recharge items answer.
 */
public class ValueHolder {
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
