package com.talretor.hb.app.ui.fill;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.talretor.hb.app.ui.activity.WxPayActivity;
import com.talretor.hb.app.util.ActivityLauncher;

/**
 * A tapped payment method opens its screen with CHARGE_SELF and, when an offer was chosen, its
 * amount (MONEY) and id (fnid). The row's tag is the method's label.
 */
class ItemLayoutClickListener implements View.OnClickListener {
	final HBFillListApp2 app;
	final LinearLayout layout;
	final LinearLayout itemLayout;

	ItemLayoutClickListener(HBFillListApp2 app, LinearLayout layout, LinearLayout itemLayout) {
		this.app = app;
		this.layout = layout;
		this.itemLayout = itemLayout;
	}

	@Override
	public void onClick(View v) {
		// The offer row itself only shows what is being paid for.
		if (layout != app.otherLayout) {
			return;
		}
		Bundle extras = new Bundle();
		extras.putBoolean("CHARGE_SELF", app.chargeSelf);
		if (app.target != null) {
			extras.putString("MONEY", app.target.getValue());
			extras.putString("fnid", app.target.getId());
		}
		String label = String.valueOf(itemLayout.getTag());
		Class<?> target = null;
		if ("微信支付充值".equals(label)) {
			target = WxPayActivity.class;
		} else if ("支付宝充值".equals(label)) {
			target = HBAlipayApp.class;
		} else if ("银行卡充值".equals(label)) {
			target = HBCreditCardApp.class;
		} else if ("移动充值卡".equals(label) || "联通充值卡".equals(label)) {
			extras.putString("CHARGE_TYPE", label);
			target = HBHandFillApp.class;
		} else if ("更多充值卡".equals(label)) {
			target = HBOtherFillApp.class;
		}
		if (target != null) {
			ActivityLauncher.launch(app, target, extras);
		}
	}
}
