/*
 * Shows the "贴心小秘书" assistant screen in one of two states, chosen on every resume from the
 * launching intent's extras. With extras it shows the third section, the icon, the second tips
 * text, the qq value and the cid underlined, and keeps the phone value. Without extras it shows
 * the second section, the service button and the first tips text. All clicks go to one listener
 * built around this activity.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.AppManager;

public class SecretaryActivity extends Activity {
	
	private View part2Layout;
	private View part3Layout;
	private TextView tipsView;
	private ImageView iconView;
	
	private TextView cidView;
	private TextView qqView;
	
	/**
	 * Set only in the extras state of onResume; otherwise it stays null.
	 */
	String phone;
	
	private View serviceButton;
	
	private View.OnClickListener clickListener = new SecretaryClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBA_8888);

		// Remove the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.secretary_layout);
		AppManager.getInstance().addActivity(SecretaryActivity.this);
		TextView titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("贴心小秘书");

		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
		
		part2Layout = findViewById(R.id.secretary_layout_part2);
		part3Layout = findViewById(R.id.secretary_layout_part3);
		tipsView = (TextView) findViewById(R.id.tips_part_1);
		iconView = (ImageView) findViewById(R.id.icon_secretary);
		cidView = (TextView) findViewById(R.id.cid);
		qqView = (TextView) findViewById(R.id.qq);
		
		serviceButton = findViewById(R.id.btn_open_service);
		serviceButton.setOnClickListener(clickListener);
		
		findViewById(R.id.item_cid).setOnClickListener(clickListener);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Bundle params = this.getIntent().getExtras();
		if(params != null) {
			part2Layout.setVisibility(View.GONE);
			serviceButton.setVisibility(View.GONE);
			part3Layout.setVisibility(View.VISIBLE);
			
			iconView.setVisibility(View.VISIBLE);
			tipsView.setText(getString(R.string.secretary_tips_2));
			
			qqView.setText(params.getString("qq"));
			// The <u> tag makes Html.fromHtml underline the cid text.
			cidView.setText(Html.fromHtml("<u>" + params.getString("cid") + "</u>"));
			
			phone = params.getString("phone");
		} else {
			// Each view is set explicitly in both branches, so neither state keeps visibility left
			// over from the other.
			part2Layout.setVisibility(View.VISIBLE);
			serviceButton.setVisibility(View.VISIBLE);
			iconView.setVisibility(View.GONE);
			part3Layout.setVisibility(View.GONE);
			tipsView.setText(getString(R.string.secretary_tips_1));
		}
	}
}
