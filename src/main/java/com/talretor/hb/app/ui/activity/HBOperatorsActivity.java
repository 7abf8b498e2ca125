/*
 * Lets the user review a region and carrier and pick a carrier brand from a popup list. initViews
 * reads the province, carrier code and current brand from the extras. It maps the code to a brand
 * string array and fills the header and labels. showPopup opens a full-screen popup that lists
 * that array with the current brand marked, and it records that brand's position in selectedIndex.
 * Close, save and province clicks share one listener. The item listener and the cancel listener
 * each receive this activity.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.OperatorUtil;
import com.umeng.a.b_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HBOperatorsActivity extends Activity {

	private View popupView;
	PopupWindow popupWindow;
	private String carrierName;
	/**
	 * Resource id of the brand array, which stays 0 until selectBrandArray runs from initViews, so
	 * showPopup works only after initViews.
	 */
	private int brandArrayRes = 0;

	String carrierBrand;
	
	TextView brandView;
	

	private OnClickListener clickListener = new OperatorsClickListener(this);

	public Handler handler = new OperatorsHandler(this);

	private void initViews() {
		Bundle extras = getIntent().getExtras();
		String province = extras.getString("province");
		int carrierCode = extras.getInt("carrierCode");
		
		carrierBrand = extras.getString("carrierBrand");
		selectBrandArray(carrierCode);
		carrierName = OperatorUtil.getOperatorName(carrierCode);

		TextView titleView = (TextView) findViewById(R.id.content_title);
		titleView.setText("设置");

		
		findViewById(R.id.close_btn).setOnClickListener(clickListener);
		
		Button saveBtn = (Button)findViewById(R.id.save_btn);
		
		saveBtn.setVisibility(View.VISIBLE);
		saveBtn.setText("确定");
		saveBtn.setOnClickListener(clickListener);

		findViewById(R.id.s_province).setOnClickListener(clickListener);
		brandView = (TextView) findViewById(R.id.s_brand);
		
		// Empty strings keep the layout's default text, and only other values replace it.
		if (!"".equals(carrierBrand)){
			brandView.setText(carrierBrand);
		}

		if (!"".equals(province))
			((TextView) findViewById(R.id.f_province)).setText(province);
		if (!"".equals(carrierName))
			((TextView) findViewById(R.id.f_operators)).setText(carrierName);
	}

	/**
	 * Codes 1, 2 and 3 pick their own arrays, and any other code, such as 0, falls back to the
	 * array used for code 1.
	 */
	private void selectBrandArray(int carrierCode) {
		switch (carrierCode) {
		case 1:
			brandArrayRes = R.array.carrier_brand_cmcc;
			break;
		case 2:
			brandArrayRes = R.array.carrier_brand_cucc;
			break;
		case 3:
			brandArrayRes = R.array.carrier_brand_ctcc;
			break;
		default:
			brandArrayRes = R.array.carrier_brand_cmcc;
		}

	}

	/**
	 * Set only when a list entry matches carrierBrand and never reset, so a popup with no match
	 * keeps the value from an earlier one, or -1.
	 */
	int selectedIndex = -1;
	final PopupWindow showPopup() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.content_brand_dialog, null);
		popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// Focusable, so the popup takes key and touch input away from the activity beneath it.
		popupWindow.setFocusable(true);		
		
		popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
		
		String[] brands = this.getResources().getStringArray(brandArrayRes);
		
		List<Map<String, Object>> data=new ArrayList<Map<String,Object>>();
		for(int i=0;i<brands.length;i++){
			Map<String, Object> item = new HashMap<String, Object>();
			
			item.put("brand", brands[i]);
			
			// Exact string match: if carrierBrand equals the third entry, selectedIndex becomes 2
			// and only that row gets the filled marker.
			if(brands[i].equals(carrierBrand)){
				selectedIndex=i;
				item.put("image", R.drawable.choose_fill); 
			}else{
				item.put("image", R.drawable.choose_empty);
			}
			data.add(item);
		}
		
		ListView listview=(ListView) popupView.findViewById(R.id.brand_list);
		listview.setDivider(getResources().getDrawable(R.color.brands_line));
		listview.setDividerHeight(1);
		// The parallel key and id arrays bind "brand" to the text view and the "image" resource id
		// to the marker image of each row.
		listview.setAdapter(new SimpleAdapter(HBOperatorsActivity.this,
				data, R.layout.item_brand_cell, 
				new String[] { "brand", "image" }, 
				new int[] { R.id.brand,  R.id.brand_checkbox }));
		
		// The item listener gets the list view as well as the activity.
		listview.setOnItemClickListener(new BrandItemClickListener(this,listview));
		
		popupView.findViewById(R.id.brand_cancel).setOnClickListener(new BrandDialogCancelListener(this));
		return popupWindow;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_operators);
		initViews();
	}
	
	public void onPause() {
		super.onPause();	
		b_2.a(this);
	}

	public void onResume() {
		super.onResume();
		b_2.b(this);
			
	}

}
