// Stand-in for the com.dex plug-in SDK's host screen: shows the plug-in's title (extra "title") on a blank page.
package com.dex;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PluginsBlankActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText(getIntent().getStringExtra("title"));
		setContentView(title);
	}
}
