package alvoVan.max.request2;

/**
 * One business of the business list answer.
 */
public class NumberItem {
	private String busiId;
	private String busiName;
	private String isSub;
	private String expireDate;

	public String getBusiId() {
		return busiId;
	}

	public void setBusiId(String busiId) {
		this.busiId = busiId;
	}

	public String getBusiName() {
		return busiName;
	}

	public void setBusiName(String busiName) {
		this.busiName = busiName;
	}

	public void setIsSub(String isSub) {
		this.isSub = isSub;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
}
