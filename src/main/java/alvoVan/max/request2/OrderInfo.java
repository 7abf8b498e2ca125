package alvoVan.max.request2;

/**
 * One recharge item: amount is its "selected" flag, detail its value (the id sent on), label its text.
 */
public class OrderInfo {
	public String amount;
	public String detail;
	public String label;

	public String getSelectedFlag() {
		return amount;
	}

	public String getDetail() {
		return detail;
	}
}
