/*
 * Handles the business list reply on the member account screen. On the first successful reply it
 * records each business name, maps name to id in paramMap and builds the rows once. On every
 * successful reply it then labels each row's button with its expiry or "未开通" (not activated).
 * Other message codes are ignored.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talretor.hb.app.R;
import alvoVan.max.request2.BusinessListRequest;
import alvoVan.max.request2.NumberItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

class MemberAccountHandler extends Handler {
	final MemberAccountApp activity;
	
	MemberAccountHandler(MemberAccountApp activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Message code 4656 carries a finished BusinessListRequest in obj.
		case 4656:
			BusinessListRequest request = (BusinessListRequest)msg.obj;
			if(request.isSuccess()) {
				ArrayList<NumberItem> resultList = request.getBusinesses();
				int resultSize = resultList.size();
				// initialized stays false until the last item is stored, so rows are built only
				// once, after the full list has been read.
				if(!activity.initialized) {
					for(int i = 0; i < resultSize; i++) {
						NumberItem item = resultList.get(i);
						activity.extraItems.add(item.getBusiName());
						activity.paramMap.put(item.getBusiName(), item.getBusiId());
						if(i == resultSize - 1) {
							activity.initialized = true;
							activity.populateItems(activity.itemContainer, activity.extraItems);
						}
					}
				}
				
				// Reply items and stored names are paired by index, and only equal names are
				// labelled, so a reordered reply leaves mismatched rows untouched.
				for(int i = 0; i < resultSize && i < activity.extraItems.size(); i++) {
					String item1 = resultList.get(i).getBusiName();
					String item2 = activity.extraItems.get(i);
					
					if(item1.equals(item2)) {
						String str = resultList.get(i).getExpireDate();
						// Each row is found by its tag, which is the business name.
						LinearLayout item = (LinearLayout)activity.itemContainer.findViewWithTag(activity.extraItems.get(i));
						Button button = (Button)item.findViewById(R.id.btn_tag);
						if(str == null || "".equals(str)) {
							button.setText("未开通");
						} else {
							// Keeps the first ten characters, the yyyy-MM-dd part, for parsing.
							String strTime = str.substring(0, 10);
							if(strTime != null && !"".equals(strTime)) {
								try {
									Date currentTime = new Date();
									SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
									Date endTime = formatter.parse(strTime);
									//结束日期在小于当前日期的话，告诉用户未开通
									boolean isBeforeCurrentTime = endTime.before(currentTime);
									
									if(isBeforeCurrentTime) {
										button.setText("未开通");
									} else {
										// A date that has not passed shows the full original
										// string, not the ten-character date.
										button.setText(str);
									}
								} catch(ParseException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}	
			}
			break;
		default:
			break;
		}
	}
	
}
