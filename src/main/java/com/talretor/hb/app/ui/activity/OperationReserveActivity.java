/*
 * Shows the pay items for one business, taken from the "BUSINID" extra, above a block of comment
 * text. onCreate shows a persistent "processing" dialog, kept in progressDialog, and starts a
 * PayItemsRequest on a background thread with dataHandler. loadData later reads the comments and
 * pay items from that same dataLoader object and builds the views, so it depends on onCreate
 * having run. Each pay item becomes a row whose click listener holds the row and its OrderInfo,
 * and selectedId holds the detail of the chosen item.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretor.hb.app.ui.BaseActivity;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.ui.view.TextListView;
import com.talretor.hb.app.util.DialogHelper;
import alvoVan.max.request2.OrderInfo;
import alvoVan.max.request2.PayItemsRequest;
import alvoVan.max.request2.ValueHolder;

import java.util.List;

public class OperationReserveActivity extends BaseActivity {
	
	ImageView statusIcon;
	LinearLayout fallbackLayout;
	private LinearLayout submitLayout;
	private TextListView textList;
	private LinearLayout itemsContainer;
	/**
	 * Detail string of the chosen item, set from the flagged row or, failing that, from the first
	 * item.
	 */
	String selectedId;
	private String businessId;
	boolean hasSelection;
	int selectedIndex = 0;
	PayItemsRequest dataLoader;
	Context context;
	private View.OnClickListener itemClickListener = new ToggleClickListener(this);
	private View.OnClickListener submitClickListener = new SubmitClickListener(this);
	RelativeLayout selectedRow;
	Handler dataHandler = new OperationReserveHandler(this);
	LoadingDialog progressDialog;

	final void loadData() {
		// Fills the comment text first, then appends the item rows; each half skips itself when
		// its list is null.
		this.fillTextList();
		this.addItemRows();
	}
	
	private void fillTextList() {
	      List list = this.dataLoader.getComments();
	      if(list != null) {
	         String[] strings = new String[list.size()];

	         for(int i = 0; i < list.size(); ++i) {
	            // Each entry is cast to ValueHolder; an entry of another type throws
	            // ClassCastException.
	            strings[i] = ((ValueHolder)list.get(i)).getValue();
	         }

	         // Size 14 replaces the 16 set in onCreate, and the content must be set before
	         // populate.
	         this.textList.setTextSize(14);
	         this.textList.setContent(strings);
	         this.textList.populate();
	      }
	}
	
	private void addItemRows() {
	      List orderinfos = this.dataLoader.getPayItems();
	      if(orderinfos != null) {
	         int orderinfosSize = orderinfos.size();

	         for(int i = 0; i < orderinfos.size(); ++i) {
	            OrderInfo orderInfo = (OrderInfo)orderinfos.get(i);
	            View row = LayoutInflater.from(this).inflate(2130903148, null);
	            TextView textView = (TextView)row.findViewById(2131493362);
	            RelativeLayout rowLayout = (RelativeLayout)row.findViewById(2131493361);
	            textView.setText(Html.fromHtml(orderInfo.label));
	            View topDivider = row.findViewById(2131492866);
	            View bottomDivider = row.findViewById(2131492906);
	            // With two items, row 0 gets a flat top divider, and row 1 hides its top one (8 is
	            // View.GONE) and gets a flat bottom one.
	            if(orderinfosSize == 1) {
	               ((LinearLayout.LayoutParams)topDivider.getLayoutParams()).setMargins(0, 0, 0, 0);
	               ((LinearLayout.LayoutParams)bottomDivider.getLayoutParams()).setMargins(0, 0, 0, 0);
	            } else if(orderinfosSize == 2) {
	               if(i == 0) {
	                  ((LinearLayout.LayoutParams)topDivider.getLayoutParams()).setMargins(0, 0, 0, 0);
	               } else {
	                  topDivider.setVisibility(8);
	                  ((LinearLayout.LayoutParams)bottomDivider.getLayoutParams()).setMargins(0, 0, 0, 0);
	               }
	            } else if(i == 0) {
	               ((LinearLayout.LayoutParams)topDivider.getLayoutParams()).setMargins(0, 0, 0, 0);
	            } else if(i == orderinfosSize - 1) {
	               topDivider.setVisibility(8);
	               ((LinearLayout.LayoutParams)bottomDivider.getLayoutParams()).setMargins(0, 0, 0, 0);
	            } else {
	               topDivider.setVisibility(8);
	            }

	            // "1" marks the preselected entry
	            if(((OrderInfo)orderinfos.get(i)).getSelectedFlag().equals("1")) {
	               ((ImageView)row.findViewById(2131493363)).setBackgroundResource(2130837707);
	               // If several rows carry the flag, the last one wins, as both fields are
	               // overwritten.
	               this.selectedRow = rowLayout;
	               this.selectedId = orderInfo.getDetail();
	            }

	            rowLayout.setOnClickListener(new SelectItemClickListener(this, rowLayout, orderInfo));
	            // Until a selection is made, the flagged row's id is the default, or the first
	            // item's when no row is flagged.
	            if(!this.hasSelection && this.selectedRow == null) {
	               // Example: three items with only the third flagged. On rows 0 and 1 selectedId
	               // is item 0's detail; row 2 then overwrites it and sets selectedRow, so the
	               // default is not applied again.
	               this.selectedId = ((OrderInfo)orderinfos.get(0)).getDetail();
	            }

	            // The container is not cleared, so calling loadData twice appends the rows a
	            // second time.
	            this.itemsContainer.addView(row);
	         }
	      }

	   }
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		// Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView.
		this.requestWindowFeature(1);
		this.setContentView(2130903161);
		this.textList = (TextListView)this.findViewById(2131493427);
		this.textList.setTextSize(16);
		this.textList.setTextColor(Color.parseColor("#b2b2b2"));
		this.itemsContainer = (LinearLayout)this.findViewById(2131493424);
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null) {
			// Without extras businessId stays null and is passed to the request as such.
			this.businessId = bundle.getString("BUSINID");
		}

		this.statusIcon = (ImageView)this.findViewById(2131493426);
		this.submitLayout = (LinearLayout)this.findViewById(2131493425);
		this.findViewById(2131493492).setOnClickListener(this.submitClickListener);
		this.fallbackLayout = (LinearLayout)this.findViewById(2131493428);
		this.fallbackLayout.setOnClickListener(this.submitClickListener);
		this.submitLayout.setOnClickListener(this.itemClickListener);
		this.statusIcon.setVisibility(View.GONE);
		this.fallbackLayout.setVisibility(View.GONE);
		this.progressDialog = DialogHelper.showPersistentDialog(this.context, "正在处理...");
		// Kept in a field so loadData can read the results from the same object.
		this.dataLoader = new PayItemsRequest(this.dataHandler, this.businessId);
		Thread thread = new Thread(this.dataLoader);
		thread.start();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == 4 && event.getRepeatCount() == 0) {
			this.finish();
			return true;
		} else {
			return false;
		}
	}
}
