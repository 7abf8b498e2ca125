package com.talretor.hb.app.ui.fill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.bean.HandCardInfo;
import com.talretor.hb.app.ui.BaseActivity;
import com.talretor.hb.app.ui.view.LoadingDialog;

import java.util.ArrayList;

/**
 * Recharge-card entry for mobile (移动) and unicom (联通) cards: one card, or up to five queued
 * with "add more", each sent as its own OrderTask. Extras: CHARGE_SELF, CHARGE_TYPE, MONEY, fnid.
 */
public class HBHandFillApp extends BaseActivity {
	/** Digits of a card number and of its password, for the card type on screen. */
	public static int cardNumberLength = 17;
	public static int cardCodeLength = 18;

	EditText cardNoInput;
	EditText cardPwdInput;
	EditText amountInput;
	TextView phoneView;
	TextView cardCountView;
	View cardListLayout;
	ArrayList<HandCardInfo> cards = new ArrayList<HandCardInfo>();
	Context context;
	Bundle extras;
	LoadingDialog loadingDialog;
	boolean chargeSelf = true;
	boolean allSuccess = true;
	Handler handler = new HandFillHandler(this);
	String payCode;
	String fnId;
	int completedCount;
	ArrayList<String> failedCards;
	StringBuffer resultBuffer = new StringBuffer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hb_hand_fill);
		context = this;
		extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
		chargeSelf = extras.getBoolean("CHARGE_SELF", true);
		fnId = extras.getString("fnid");
		String type = extras.getString("CHARGE_TYPE");
		if ("联通充值卡".equals(type)) {
			payCode = "LT";
			cardNumberLength = 15;
			cardCodeLength = 19;
		} else {
			type = "移动充值卡";
			payCode = "YD";
			cardNumberLength = 17;
			cardCodeLength = 18;
		}
		((TextView) findViewById(R.id.hand_fill_title)).setText(type);

		cardNoInput = (EditText) findViewById(R.id.hand_fill_card_no);
		cardPwdInput = (EditText) findViewById(R.id.hand_fill_card_pwd);
		amountInput = (EditText) findViewById(R.id.hand_fill_amount);
		phoneView = (TextView) findViewById(R.id.hand_fill_phone);
		cardCountView = (TextView) findViewById(R.id.cardCount);
		cardListLayout = findViewById(R.id.hand_fill_card_list);
		if (extras.getString("MONEY") != null) {
			amountInput.setText(extras.getString("MONEY"));
		}
		if (chargeSelf) {
			phoneView.setVisibility(View.GONE);
		}

		View.OnClickListener clickListener = new HandFillClickListener(this);
		findViewById(R.id.viewTitle).setOnClickListener(clickListener);
		findViewById(R.id.btnCommit).setOnClickListener(clickListener);
		findViewById(R.id.btnAddMoreCards).setOnClickListener(clickListener);
		cardCountView.setOnClickListener(clickListener);
	}

	/** Position of the card with that number in the list, or -1. */
	int findCardIndex(ArrayList<HandCardInfo> list, String cardNo) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getCardNo().equals(cardNo)) {
				return i;
			}
		}
		return -1;
	}

	/** The records screen (request 1) returns the edited queue with result 2. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 2 && data != null) {
			cards = (ArrayList<HandCardInfo>) data.getExtras().getSerializable("havedInputCard");
			cardCountView.setText("" + cards.size());
		}
	}
}
