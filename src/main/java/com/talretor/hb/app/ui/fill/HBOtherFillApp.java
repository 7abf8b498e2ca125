package com.talretor.hb.app.ui.fill;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.BaseActivity;

import alvoVan.max.core.bean.model.TransChargeItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * "更多充值卡": the other kinds of recharge card, one row each; a row opens its form. Extras:
 * CHARGE_SELF, MONEY, fnid.
 */
public class HBOtherFillApp extends BaseActivity {
	List items = new ArrayList();
	boolean chargeSelf = true;
	String fnId;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hb_other_fill);
		context = this;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			chargeSelf = extras.getBoolean("CHARGE_SELF", true);
			fnId = extras.getString("fnid");
		}
		((TextView) findViewById(R.id.other_fill_title)).setText("更多充值卡");
		findViewById(R.id.viewTitle).setOnClickListener(new OtherFillCloseListener(this));

		items.add(new TransChargeItem("电信充值卡", "DX", cardFields()));
		items.add(new TransChargeItem("骏网一卡通", "JW", cardFields()));
		LinearLayout list = (LinearLayout) findViewById(R.id.other_fill_list);
		for (int i = 0; i < items.size(); i++) {
			TextView row = new TextView(this);
			row.setPadding(16, 24, 16, 24);
			row.setTextSize(16);
			row.setText(((TransChargeItem) items.get(i)).getTitle());
			row.setTag(i);
			row.setOnClickListener(new OtherFillItemClickListener(this));
			list.addView(row);
		}
	}

	private static List<TransChargeItem> cardFields() {
		return new ArrayList<TransChargeItem>(Arrays.asList(new TransChargeItem("卡号", "cn", null),
				new TransChargeItem("密码", "cp", null)));
	}
}
