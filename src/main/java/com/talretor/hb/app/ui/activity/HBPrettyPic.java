/*
 * Displays a picture screen titled from the "title" extra of the launching intent, wires the title
 * bar's left area to a PrettyPicBackListener and sends taps on the sing image to this activity's
 * onClick.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretor.hb.app.R;

public class HBPrettyPic extends Activity implements View.OnClickListener {

	private ImageView singButton;
	private Context context;
	private String title;
	
	@Override
	public void onClick(View v) {
	}
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pretty_pictrue);
		//设置标题
		Bundle bundle = getIntent().getExtras();
		// Without extras the title view keeps its layout text.
		if (null != bundle) {
			title = bundle.getString("title");
			((TextView)findViewById(R.id.tv_title)).setText(title);
		}
		//设置点击事件
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new PrettyPicBackListener(this));
		singButton = (ImageView) findViewById(R.id.btn_sing);
		singButton.setOnClickListener(this);
	}

}
