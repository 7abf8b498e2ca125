package alvoVan.max.request2;

/**
 * One recharge item: selectedFlag is its "selected" flag, detail its value (the id sent on), label its text.
 */
public class OrderInfo {
	public String selectedFlag;
	public String detail;
	public String label;

	public String getSelectedFlag() {
		return selectedFlag;
	}

	public String getDetail() {
		return detail;
	}
}
