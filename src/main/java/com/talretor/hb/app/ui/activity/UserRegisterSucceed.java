/*
 * Shows the registration-success layout and gives its ok view an OkClickListener built with this
 * activity.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.talretor.hb.app.R;

public class UserRegisterSucceed extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_succeed_layout);
		
		findViewById(R.id.ok).setOnClickListener(new OkClickListener(this));
	}
}
