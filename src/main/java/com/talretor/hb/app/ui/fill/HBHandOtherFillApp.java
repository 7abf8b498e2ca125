package com.talretor.hb.app.ui.fill;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.BaseActivity;
import com.talretor.hb.app.ui.view.LoadingDialog;

import alvoVan.max.core.bean.model.TransChargeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The form of one kind of card (extras TITLE, LIST, CHARGE_TYPE, CHARGE_SELF, MONEY, fnid): the
 * amount, the card's fields, and for someone else the account typed twice.
 */
public class HBHandOtherFillApp extends BaseActivity {
	/** An EditText, then the key it is sent under, for each field. */
	List fieldList = new ArrayList();
	/** Entry and re-entry of a value that must be typed twice. */
	List labeledList = new ArrayList();
	String accountPrefix;
	String fnId;
	boolean chargeSelf = true;
	Context context;
	LoadingDialog loadingDialog;
	Handler handler = new HandOtherFillHandler(this);
	private LinearLayout form;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hb_hand_other_fill);
		context = this;
		Bundle extras = getIntent().getExtras();
		chargeSelf = extras.getBoolean("CHARGE_SELF", true);
		fnId = extras.getString("fnid");
		accountPrefix = extras.getString("CHARGE_TYPE");
		((TextView) findViewById(R.id.other_fill_title)).setText(extras.getString("TITLE"));
		form = (LinearLayout) findViewById(R.id.other_fill_list);

		addField("充值金额", "je").setText(extras.getString("MONEY"));
		if (!chargeSelf) {
			EditText account = addField("充值账号", "ac");
			labeledList.add(new LabeledInput(this, account, "充值账号"));
			labeledList.add(new LabeledInput(this, addInput("再次输入充值账号"), "充值账号"));
		}
		List<TransChargeItem> fields = (List<TransChargeItem>) extras.getSerializable("LIST");
		if (fields != null) {
			for (TransChargeItem field : fields) {
				addField(field.getTitle(), field.getType());
			}
		}

		HandOtherFillClickListener clickListener = new HandOtherFillClickListener(this);
		findViewById(R.id.viewTitle).setOnClickListener(clickListener);
		findViewById(R.id.btnCommitInfo).setOnClickListener(clickListener);
	}

	private EditText addField(String label, String key) {
		EditText input = addInput(label);
		fieldList.add(input);
		fieldList.add(key);
		return input;
	}

	private EditText addInput(String hint) {
		EditText input = new EditText(this);
		input.setHint(hint);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		form.addView(input);
		return input;
	}
}
