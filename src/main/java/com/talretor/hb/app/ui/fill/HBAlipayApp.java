/*
 * Shows the Alipay top-up screen and builds the request string that starts a payment. onCreate
 * reads the CHARGE_SELF, fnid and MONEY extras, hides the amount input when charging oneself, and
 * shows the amount. pay joins the order fields from buildOrderString with the signature and runs
 * PayRunnable on a new thread. payStatusMessage maps a returned status code to the text shown to
 * the user.
 */
package com.talretor.hb.app.ui.fill;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.LogUtil;
import alvoVan.max.db.model.AppConfig;

public class HBAlipayApp extends Activity implements AdapterView.OnItemClickListener {
    static String TAG = "HBAlipayApp";
    boolean chargeSelf;
    String fnid;
    TextView resultView;
    
    private ProgressDialog progressDialog = null;
    private LinearLayout payLayout;
    private Button confirmButton;
    private TextView hintView;
    private EditText amountInput;
    
    LoadingDialog loadingDialogHolder;
    /**
     * Defaults to "0" and is replaced only when the intent carries a non-null MONEY extra.
     */
    String money = "0";
    
    View.OnClickListener confirmListener = new ConfirmClickListener(this);
    private View.OnClickListener payClickListener = new PayClickListener(this);
    Handler payResultHandler = new PayResultHandler(this);
    Handler refreshHandler = new RefreshHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(2130903057);
	 
	TextView titleView = (TextView) findViewById(2131493493);
	titleView.setText("支付宝充值");
	 
	payLayout = (LinearLayout) findViewById(2131493492);
	payLayout.setOnClickListener(payClickListener);
	confirmButton = (Button) findViewById(2131493187);
	confirmButton.setText("确定");
	confirmButton.setVisibility(View.VISIBLE);
	confirmButton.setOnClickListener(confirmListener);
	hintView = (TextView) findViewById(2131492955);
	amountInput = (EditText) findViewById(2131492956);
	//设置是否是代人充值
	chargeSelf = getIntent().getExtras().getBoolean("CHARGE_SELF");
	//充值自己，隐藏话费数目输入和提示信息
	hideInputViews(chargeSelf);
	
	//显示的要充值的钱
	resultView = (TextView) findViewById(2131492957);
	//获取充值商品id
	fnid = getIntent().getExtras().getString("fnid");
	 
	// MONEY is optional, so a missing key leaves money at "0" and resultView keeps the text from
	// its layout.
	Bundle bundle = getIntent().getExtras();
	if(bundle != null) {
	    if(bundle.getString("MONEY") != null) {
		money = bundle.getString("MONEY");
		resultView.setText(money);
	    }
	}
    }
     
    private void hideInputViews(boolean hide) {
	if(hide) {
	   hintView.setVisibility(View.GONE);
	   amountInput.setVisibility(View.GONE);
	}
    }
    
    /**
     * With chargeSelf the value comes from AppConfig.getDeviceToken() instead of the hidden input;
     * otherwise it is the raw text typed into amountInput, with no checks made here.
     */
    String getAmount(boolean chargeSelf) {
	return chargeSelf ? AppConfig.getDeviceToken() : amountInput.getText().toString();
    }
  
    /**
     * Wraps a value in double quotes, so quote("0.01") yields "0.01" with the quote marks
     * included.
     */
    private String quote(String s) {
       return "\"" + s + "\"";
    }
    
    /**
     * An empty status gives an empty message, and so does any code not listed; for example "6001"
     * yields the user-cancelled text and "1234" yields "".
     */
    String payStatusMessage(String resultStatus) {
	String message = "";
	if("".equals(resultStatus)) {
	} else if(resultStatus.equals("9000")) {
            message = "订单支付成功";
        } else if(resultStatus.equals("8000")) {
            message = "正在处理中";
	} else if(resultStatus.equals("4000")) {
            message = "订单支付失败";
	} else if(resultStatus.equals("6001")) {
	    message = "用户中途取消支付操作";
	} else if(resultStatus.equals("6002")) {
	    message = "网络连接出错";
	}
	return message;
    }
   
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }
    
    @Override
    public void onResume() {
       super.onResume();
       com.umeng.a.b_2.b(this);
    }
    
    @Override
    public void onPause() {
	super.onPause();
        com.umeng.a.b_2.a(this);
    }
    
    void pay(PayOrderInfo payOrder) {
	try {
	    //构造支付宝收银台的请求字符串
	    String orderInfo = buildOrderString(payOrder);
	    orderInfo += "&sign=" + quote(payOrder.sign);
	    orderInfo += "&sign_type=" + quote(payOrder.signType); 
	    //提示得到的包含签名与其他参数的字符串
	    LogUtil.log("提交支付宝的请求参数= "+orderInfo);
	    //使用线程模式
	    PayRunnable payRunnable = new PayRunnable(HBAlipayApp.this, orderInfo);
	    // The request runs on its own thread, not the UI thread. Any exception while the string is
	    // being built is only printed, so pay returns without starting a payment.
	    Thread payThread = new Thread(payRunnable);
	    payThread.start();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
    
    public String buildOrderString(PayOrderInfo payOrder) {
	// Fields are joined in a fixed order, each as key="value" and separated by &. A null field
	// becomes the text null inside the quotes, because Java string concatenation turns null into
	// "null".
	String orderStr = "partner="+quote(payOrder.partnerId);
	orderStr += "&seller_id="+quote(payOrder.sellerId);
	orderStr += "&out_trade_no="+quote(payOrder.outTradeNo);
	orderStr += "&subject="+quote(payOrder.subject);
	orderStr += "&body="+quote(payOrder.body);
	orderStr += "&total_fee="+quote(payOrder.totalFee);
	orderStr += "&notify_url="+quote(payOrder.notifyUrl);
	orderStr += "&service="+quote(payOrder.service);
	orderStr += "&payment_type="+quote(payOrder.paymentType);
	orderStr += "&_input_charset="+quote(payOrder.inputCharset);
	return orderStr;
    }
}
