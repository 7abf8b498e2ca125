/*
 * Maps carrier information to Chinese labels. getOperatorName turns codes 1 to 3 into an operator
 * name, and getOperatorCode turns the SIM operator code into a service-number string. Anything
 * unrecognised gives "未知".
 */
package com.talretor.hb.app.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 运营商工具类
 * 运营商		    sim卡代号
 * 中国移动		10086
 * 中国联通		10010
 * 中国电信		10001
 */
public class OperatorUtil {
	
	public static String getOperatorName(int code){
		String operator="未知";
		switch(code){
		case 1:
			operator = "中国移动";  
			break;
		case 2:
			operator = "中国联通";  
			break;
		case 3:
			operator = "中国电信";  
			break;
		}
		return operator;
	}
	
	/**
	 * 获取手机运营商
	 * @param ctx
	 * @return
	 */
	public static String getOperatorCode(Context ctx){
		String operator = "未知";  
        // Any exception while reading the SIM operator is swallowed, and "未知" is returned.
        try { 
            TelephonyManager phoneManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE); 
            String imsi = phoneManager.getSimOperator();  
            Log.i("sim卡编码=", imsi);
            // An empty code, for example with no SIM, keeps "未知".
            if (imsi.length() > 0) {  
                // Three codes map to "10086", and "46001" and "46003" each have their own number.
                // Any other code stays "未知".
                if (imsi.equals("46000") || imsi.equals("46002")||imsi.equals("46007")) {  
                    operator = "10086";  
                } else if (imsi.equals("46001")) {  
                    operator = "10010";  
                } else if (imsi.equals("46003")) {  
                    operator = "10001";  
                }  
            }  
        } catch (Exception e) {  
        }  
        return operator; 
	}

}
