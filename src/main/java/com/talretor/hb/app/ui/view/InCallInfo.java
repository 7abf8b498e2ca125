package com.talretor.hb.app.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;

/**
 * Head of the in-call screen: avatar, name, number, direction and the time since the call began,
 * with a pulsing mark while the call lasts.
 */
public class InCallInfo extends LinearLayout {
	public AnimationDrawable pulseAnimation;
	private TextView nameView;
	private TextView phoneView;
	private TextView stateView;
	private boolean outgoing;
	private long startTime = SystemClock.elapsedRealtime();

	public InCallInfo(Context context) {
		this(context, null);
	}

	public InCallInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.in_call_info, this, true);
		nameView = (TextView) findViewById(R.id.call_info_name);
		phoneView = (TextView) findViewById(R.id.call_info_phone);
		stateView = (TextView) findViewById(R.id.call_info_state);
		pulseAnimation = new AnimationDrawable();
		pulseAnimation.addFrame(getResources().getDrawable(R.drawable.call_wait_1), 500);
		pulseAnimation.addFrame(getResources().getDrawable(R.drawable.call_wait_5), 500);
		pulseAnimation.setOneShot(false);
		((ImageView) findViewById(R.id.call_info_pulse)).setImageDrawable(pulseAnimation);
	}

	public void setOutgoing(boolean outgoing) {
		this.outgoing = outgoing;
		// the call-wait buttons of the screen sit inside this view: only an incoming call is answered
		android.view.View receive = findViewById(R.id.btn_receive_call);
		if (receive != null) {
			receive.setVisibility(outgoing ? GONE : VISIBLE);
		}
		refresh();
	}

	/**
	 * The name shows the name, else the account; the number shows the phone, else the account.
	 * The talk time counts from here.
	 */
	public void setContact(String account, String phone, String name) {
		nameView.setText(name != null && name.length() > 0 ? name : account);
		phoneView.setText(phone != null && phone.length() > 0 ? phone : account);
		startTime = SystemClock.elapsedRealtime();
		refresh();
	}

	/** Seconds since setContact. */
	public long getTalkTime() {
		return (SystemClock.elapsedRealtime() - startTime) / 1000;
	}

	public void refresh() {
		long t = getTalkTime();
		stateView.setText((outgoing ? "呼出 " : "来电 ") + String.format("%02d:%02d", t / 60, t % 60));
	}
}
