package com.talretor.hb.app.ui.fill;

/**
 * An order from the pay server (PayRequest): the WeChat fields, and the Alipay fields with the
 * server's signature. Fields the reply lacks stay null.
 */
public class PayOrderInfo {
	public String partnerId;
	public String nonceStr;
	public String body;
	public String notifyUrl;
	public String outTradeNo;
	public String spbillCreateIp;
	public String totalFee;
	public String tradeType;
	public String timestamp;
	public String appKey;
	public String sellerId;
	public String subject;
	public String service;
	public String paymentType;
	public String inputCharset;
	public String sign;
	public String signType;
}
