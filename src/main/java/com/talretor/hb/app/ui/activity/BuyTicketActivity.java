/*
 * Lists cities with booking phone numbers for quick ticket booking. onCreate pairs two
 * string-array resources by position into maps keyed "city" and "phone". A SimpleAdapter then
 * shows them with one row layout. The back bar, the booking-info button and row clicks go to
 * separate listener classes given this activity.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.AppManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订票
 */
public class BuyTicketActivity extends Activity {

	private LinearLayout leftBar;
	private Button rightButton;
	private ListView ticketList;
	private ArrayList cityPhones = new ArrayList();
	private SimpleAdapter ticketAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		//去掉Activity的 TitleBar 效果
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// requestWindowFeature must be called before setContentView, or Android throws.
		setContentView(R.layout.buy_ticket_layout);	
		AppManager.getInstance().addActivity(this);
		//标题栏
		((TextView) findViewById(R.id.tv_title)).setText("快速订票");
		leftBar = (LinearLayout) findViewById(R.id.title_bar_left_layout);
		rightButton = (Button) findViewById(R.id.btn_right_txt);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("订票说明");
		//拨打电话列表
		ticketList = (ListView)findViewById(R.id.buyTicketListView);
		
		//设置监听器
		leftBar.setOnClickListener(clickListener);
		rightButton.setOnClickListener(new BuyTicketInfoClick(this));
		ticketList.setOnItemClickListener(itemClickListener);
		
		//初始化列表
		String[] cities = this.getResources().getStringArray(R.array.buy_ticket_city);
		String[] phones = this.getResources().getStringArray(R.array.buy_ticket_phone);
		// Pairs by position, so the phone array must be at least as long as the city array or this
		// throws ArrayIndexOutOfBoundsException. Extra phone entries are ignored.
		for(int i=0; i < cities.length; i++){
			HashMap map = new HashMap();
			map.put("city", cities[i]);
			map.put("phone", phones[i]);
			cityPhones.add(map);
		}
		// from and to match by position: "city" fills cityTextView and "phone" fills
		// phoneTextView.
		String[] from = {"city", "phone"};
		int[] to = {R.id.cityTextView, R.id.phoneTextView};
		ticketAdapter = new SimpleAdapter(this, cityPhones, R.layout.buy_ticket_list_item, from, to);
		ticketList.setAdapter(ticketAdapter);
		
	}
	
	/**
	 * Field initializers run at construction, before onCreate, so these listeners are already set
	 * when onCreate attaches them, even though they are declared below it.
	 */
	private View.OnClickListener clickListener = new BuyTicketClick(this);
	private AdapterView.OnItemClickListener itemClickListener = new BuyTicketItemClick(this);

}
