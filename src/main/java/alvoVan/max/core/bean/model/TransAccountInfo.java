package alvoVan.max.core.bean.model;

import java.io.Serializable;

/**
 * One account to transfer money to: bank, account holder and account number.
 */
public class TransAccountInfo implements Serializable {
	public String bank;
	public String name;
	public String number;
}
