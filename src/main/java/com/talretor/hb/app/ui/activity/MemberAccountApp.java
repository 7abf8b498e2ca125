/*
 * Builds a VIP-service screen in which onCreate fills items with vipLabel alone, so vipContainer
 * gets exactly one row. onCreate sets the fixed title, wires the header control, creates the
 * collections and calls populateItems. populateItems tags each row's click area with its text and
 * attaches the shared itemClickListener. A not-logged-in CustomToast is built on create and on
 * back whenever the device or push token equals the empty string. Each onResume starts a thread
 * that runs a BusinessListRequest handed dataHandler.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.ui.BaseActivity;
import com.talretor.hb.app.util.CustomToast;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.request2.BusinessListRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class MemberAccountApp extends BaseActivity {
	
	private LinearLayout vipContainer;
	LinearLayout itemContainer;
	private String title;
	private ArrayList<String> items;
	String vipLabel;
	ArrayList<String> extraItems;
	boolean initialized;
	HashMap<String, String> paramMap;
	Context context;
	/**
	 * One listener instance is attached to every row; rows differ only by the tag set in
	 * populateItems.
	 */
	private View.OnClickListener itemClickListener = new TagClickListener(this);
	/**
	 * Created with the activity itself, before onResume hands it to the request thread.
	 */
	private Handler dataHandler = new MemberAccountHandler(this);
	
	public MemberAccountApp() {
		this.vipLabel = "VIP特权";
	}
	
	// Adds one row per entry; the first and last rows get flat dividers.
	final void populateItems(LinearLayout container, ArrayList<String> items) {
	      int i = 0;
	      int size;
	      for(size = items.size(); i < size; ++i) {
	         // Inflating through this.context requires onCreate to have set it first, which it
	         // does before calling populateItems.
	         LinearLayout row = (LinearLayout)LayoutInflater.from(this.context).inflate(2130903045, null);
	         TextView label = (TextView)row.findViewById(2131492904);
	         LinearLayout clickArea = (LinearLayout)row.findViewById(2131492903);
	         View topDivider = row.findViewById(2131492866);
	         View bottomDivider = row.findViewById(2131492906);
	         clickArea.setTag(items.get(i));
	         clickArea.setOnClickListener(this.itemClickListener);
	         label.setText(items.get(i));
	         // Example with three items: row 0 gets a flat top divider, row 1 hides its top
	         // divider, and row 2 hides its top divider and gets a flat bottom one. An empty list
	         // adds no rows.
	         if(size == 1) {
	            ((LinearLayout.LayoutParams)topDivider.getLayoutParams()).setMargins(0, 0, 0, 0);
	            ((LinearLayout.LayoutParams)bottomDivider.getLayoutParams()).setMargins(0, 0, 0, 0);
	         } else if(size == 2) {
	            if(i == 0) {
	               ((LinearLayout.LayoutParams)topDivider.getLayoutParams()).setMargins(0, 0, 0, 0);
	            } else {
	               topDivider.setVisibility(View.GONE);
	               ((LinearLayout.LayoutParams)bottomDivider.getLayoutParams()).setMargins(0, 0, 0, 0);
	            }
	         } else if(i == 0) {
	            ((LinearLayout.LayoutParams)topDivider.getLayoutParams()).setMargins(0, 0, 0, 0);
	         } else if(i == items.size() - 1) {
	            topDivider.setVisibility(View.GONE);
	            ((LinearLayout.LayoutParams)bottomDivider.getLayoutParams()).setMargins(0, 0, 0, 0);
	         } else {
	            topDivider.setVisibility(View.GONE);
	         }

	         container.addView(row);
	      }

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		this.setContentView(2130903147);
		// "".equals is false for null, so a null token does not build the notice; only an empty
		// one does.
		if("".equals(AppConfig.getDeviceToken()) || "".equals(AppConfig.getPushToken())) {
			new CustomToast(this.context, "您还没登录！");
		}

		this.vipContainer = (LinearLayout)this.findViewById(2131493360);
		this.itemContainer = (LinearLayout)this.findViewById(2131492907);
		Bundle extras = this.getIntent().getExtras();
		this.title = "VIP服务享用";
		((TextView)this.findViewById(2131493493)).setText(this.title);
		if(extras != null) {
			((TextView)this.findViewById(2131493493)).setText(this.title);
		}

		this.findViewById(2131493492).setOnClickListener(new LoginRequiredClickListener(this));
		this.paramMap = new HashMap();
		this.items = new ArrayList();
		this.extraItems = new ArrayList();
		this.items.add(this.vipLabel);
		this.populateItems(this.vipContainer, this.items);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is the back key; only the first press is handled, and repeats return false.
		if(keyCode == 4 && event.getRepeatCount() == 0) {
			if("".equals(AppConfig.getDeviceToken()) || "".equals(AppConfig.getPushToken())) {
				new CustomToast(this.context, "您还没登录！");
			}

			this.finish();
			return true;
		} else {
			return false;
		}
	}
	
	protected void onResume() {
	      super.onResume();
	      // A new thread is started on every resume, so coming back to the screen requests the
	      // list again.
	      Thread thread = new Thread(new BusinessListRequest(this.dataHandler));
	      thread.start();
	}
}
