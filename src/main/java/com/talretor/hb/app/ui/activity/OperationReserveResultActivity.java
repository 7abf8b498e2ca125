/*
 * Shows the outcome of an operation from a serialized BalanceQuery in the "LIST" extra and an
 * "ISFAX" flag. Each of the four text fields is written only when non-null, and the sub-detail,
 * detail and title are rendered as HTML. updateButtons picks the image and button text by the
 * flag. The fallback view and the back row share one listener.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import alvoVan.max.request2.BalanceQuery;

public class OperationReserveResultActivity extends Activity {
	private ImageView statusIcon;
	private BalanceQuery result;
	private TextView actionButton;
	Boolean isFax;
	View.OnClickListener clickListener = new ResultClickListener(this);

	private void updateButtons() {

		// isFax is set only when extras exist. True shows "确定" (OK); false shows "马上充值" (recharge
		// now).
		if(this.isFax.booleanValue()) {
			((ImageView)this.findViewById(2131493429)).setImageResource(2130837692);
			this.actionButton.setText("确定");
		} else {
			((ImageView)this.findViewById(2131493429)).setImageResource(2130837691);
			this.actionButton.setText("马上充值");
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No-title feature, requested before setContentView as the platform requires.
		this.requestWindowFeature(1);
		this.setContentView(2130903162);
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null) {
			this.result = (BalanceQuery)bundle.getSerializable("LIST");
			this.isFax = Boolean.valueOf(bundle.getBoolean("ISFAX"));
		}

		this.statusIcon = (ImageView)this.findViewById(2131493432);
		String description = null;
		// result comes only from extras, so this activity must be started with them.
		if(this.result.getResultText() != null) {
			// the server sends line breaks as a literal "\n"
			description = this.result.getResultText().replace("\\n", "\n");
			((TextView)this.findViewById(2131493430)).setText(description);
		}

		if(this.result.getSubDetail() != null) {
			((TextView)this.findViewById(2131492877)).setText(Html.fromHtml(this.result.getSubDetail()));
		}

		if(this.result.getDetail() != null) {
			((TextView)this.findViewById(2131493431)).setText(Html.fromHtml(this.result.getDetail()));
		}

		if(this.result.getTitle() != null) {
			((TextView)this.findViewById(2131493493)).setText(Html.fromHtml(this.result.getTitle()));
		}

		// Looked up before updateButtons, which writes its text.
		this.actionButton = (TextView)this.findViewById(2131493433);
		this.updateButtons();
		this.findViewById(2131493428).setOnClickListener(this.clickListener);
		this.findViewById(2131493492).setOnClickListener(this.clickListener);
	}
	
	public void onPause() {
		super.onPause();
		com.umeng.a.b_2.a(this);
	}

	public void onResume() {
		super.onResume();
		com.umeng.a.b_2.b(this);
	}
}
