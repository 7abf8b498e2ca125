package com.talretor.hb.app.ui.fill;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.BaseActivity;

import alvoVan.max.core.bean.model.TransAccountInfo;

import java.util.List;

/**
 * The accounts to transfer to (extras "title", "list"): bank, holder and number of each.
 */
public class HBTransAcckInfoApp extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hb_other_fill);
		Bundle extras = getIntent().getExtras();
		((TextView) findViewById(R.id.other_fill_title)).setText(extras.getString("title"));
		findViewById(R.id.viewTitle).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		LinearLayout list = (LinearLayout) findViewById(R.id.other_fill_list);
		for (TransAccountInfo info : (List<TransAccountInfo>) extras.getSerializable("list")) {
			TextView row = new TextView(this);
			row.setPadding(16, 16, 16, 16);
			row.setText(info.bank + "\n" + info.name + "\n" + info.number);
			list.addView(row);
		}
	}
}
