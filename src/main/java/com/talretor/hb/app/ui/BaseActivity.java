package com.talretor.hb.app.ui;

import android.app.Activity;

/**
 * Screen base: reports the page to the analytics agent on resume and pause.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.b_2.b(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.b_2.a(this);
	}
}
