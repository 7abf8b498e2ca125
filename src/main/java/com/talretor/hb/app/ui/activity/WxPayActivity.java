package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Xml;
import android.widget.EditText;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.fill.PayOrderInfo;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.InfoHandler;
import com.talretor.hb.app.wxapi.AppIds;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 微信支付充值：向服务器取订单(5761)，向微信下统一订单取prepay_id，再调起微信支付
 */
public class WxPayActivity extends Activity {

	String money = "0";
	TextView moneyView;
	EditText accountInput;
	boolean chargeSelf;
	String fnId;
	String appId;
	IWXAPI wxApi;
	Handler handler = new WxPayHandler(this);
	LoadingDialog loadingDialog;
	PayOrderInfo orderInfo;
	StringBuffer signLog = new StringBuffer();
	Map<String, String> payParams;
	PayReq payReq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxpay_app);
		appId = AppIds.getWxAppId(getPackageName());
		wxApi = WXAPIFactory.createWXAPI(this, appId);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			chargeSelf = extras.getBoolean("CHARGE_SELF");
			fnId = extras.getString("fnid");
			if (extras.getString("MONEY") != null) {
				money = extras.getString("MONEY");
			}
		}
		moneyView = (TextView) findViewById(R.id.wxpay_money_view);
		moneyView.setText(money + "元");
		accountInput = (EditText) findViewById(R.id.wxpay_account_input);
		if (chargeSelf) {
			accountInput.setVisibility(android.view.View.GONE);
		}
		WxPayClickListener listener = new WxPayClickListener(this);
		findViewById(R.id.charge).setOnClickListener(listener);
		findViewById(R.id.back).setOnClickListener(listener);
	}

	/** 要充值的账号：充值自己为本机账号，否则为输入的账号 */
	static String getAmount(WxPayActivity activity, boolean chargeSelf) {
		return chargeSelf ? alvoVan.max.db.model.AppConfig.getDeviceToken() : activity.accountInput.getText().toString();
	}

	private Map<String, String> orderParams() {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("appid", appId);
		params.put("body", orderInfo.body);
		params.put("mch_id", orderInfo.partnerId);
		params.put("nonce_str", orderInfo.nonceStr);
		params.put("notify_url", orderInfo.notifyUrl);
		params.put("out_trade_no", orderInfo.outTradeNo);
		params.put("spbill_create_ip", orderInfo.spbillCreateIp);
		params.put("total_fee", orderInfo.totalFee);
		params.put("trade_type", orderInfo.tradeType);
		return params;
	}

	/** 按参数名排序拼接，加上订单的key后取MD5大写 */
	private String sign(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
		}
		sb.append("key=").append(orderInfo.appKey);
		signLog.append("sign str\n" + sb + "\n\n");
		return InfoHandler.digest(sb.toString()).toUpperCase();
	}

	/** 统一下单的XML */
	String buildUnifiedOrderXml() {
		Map<String, String> params = orderParams();
		params.put("sign", sign(params));
		StringBuilder xml = new StringBuilder("<xml>");
		for (Map.Entry<String, String> e : params.entrySet()) {
			xml.append('<').append(e.getKey()).append('>').append(e.getValue()).append("</").append(e.getKey()).append('>');
		}
		return xml.append("</xml>").toString();
	}

	/** 统一下单应答：xml下每个元素的名和值 */
	Map<String, String> parseXml(String content) {
		if (content == null) {
			return null;
		}
		try {
			Map<String, String> result = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && !"xml".equals(parser.getName())) {
					result.put(parser.getName(), parser.nextText());
				}
			}
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	void fillPayRequest() {
		payReq = new PayReq();
		payReq.appId = appId;
		payReq.partnerId = orderInfo.partnerId;
		payReq.prepayId = payParams.get("prepay_id");
		payReq.packageValue = "Sign=WXPay";
		payReq.nonceStr = orderInfo.nonceStr;
		payReq.timeStamp = orderInfo.timestamp;
		Map<String, String> params = new TreeMap<String, String>();
		params.put("appid", payReq.appId);
		params.put("noncestr", payReq.nonceStr);
		params.put("package", payReq.packageValue);
		params.put("partnerid", payReq.partnerId);
		params.put("prepayid", payReq.prepayId);
		params.put("timestamp", payReq.timeStamp);
		payReq.sign = sign(params);
	}

	void sendPayRequest() {
		wxApi.registerApp(appId);
		wxApi.sendReq(payReq);
	}
}
