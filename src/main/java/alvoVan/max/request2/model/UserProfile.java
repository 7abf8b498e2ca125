package alvoVan.max.request2.model;

import java.io.Serializable;

public class UserProfile implements Serializable {

	/* 账号标识 */
	private String accountName;
	private String nickName;
	private int rangeIndex;
	/* 是否可用 */
	private boolean enabled;
	/* 通讯地址 */
	private String address;
	/* 所在城市 */
	private String city;
	/* 所在地区 */
	private String region;
	/* 邮政编码 */
	private String zipCode;

	public String getNickName() {
		return nickName;
	}

	public void setRangeIndex(int rangeIndex) {
		this.rangeIndex = rangeIndex;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getRangeIndex() {
		return rangeIndex;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getCity() {
		return city;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getRegion() {
		return region;
	}

	public String getZipCode() {
		return zipCode;
	}

}
