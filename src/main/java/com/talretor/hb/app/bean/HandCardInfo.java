package com.talretor.hb.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One recharge card: its number and its password. Put into bundles both as Serializable and as
 * Parcelable.
 */
public class HandCardInfo implements Serializable, Parcelable {

	private String cardNo;
	private String cardPwd;

	public HandCardInfo() {
	}

	public HandCardInfo(String cardNo, String cardPwd) {
		this.cardNo = cardNo;
		this.cardPwd = cardPwd;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardPwd() {
		return cardPwd;
	}

	public void setCardPwd(String cardPwd) {
		this.cardPwd = cardPwd;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cardNo);
		dest.writeString(cardPwd);
	}

	public static final Parcelable.Creator<HandCardInfo> CREATOR = new Parcelable.Creator<HandCardInfo>() {
		public HandCardInfo createFromParcel(Parcel in) {
			return new HandCardInfo(in.readString(), in.readString());
		}

		public HandCardInfo[] newArray(int size) {
			return new HandCardInfo[size];
		}
	};
}
