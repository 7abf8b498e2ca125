/*
 * Shows a tip page. Its title and body come from the "title" and "key" extras, and an optional QQ
 * number comes from "qq" and is shown only when present and non-empty. The close button and the
 * back key both finish the screen.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.umeng.a.b_2;

public class HBShowTipsApp extends Activity{
	
	
	private LinearLayout backLayout;
	private TextView titleView;
	private TextView contentView;
	private TextView qqView;
	private OnClickListener backListener = new ShowTipsCloseListener(this);
	

	/**
	 * Starts empty, so without extras the QQ view stays hidden. If getString returns null, the
	 * check before display handles it.
	 */
	private String qq="";//QQ号码
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		
		setContentView(R.layout.content_tips_app);
		backLayout = (LinearLayout) findViewById(R.id.close_btn);
		backLayout.setOnClickListener(backListener);
		
		qqView=(TextView) findViewById(R.id.tipqq_qq);
		Bundle bundle=this.getIntent().getExtras();
		// Without extras, the title and content views keep the text from the layout.
		if(bundle!=null){
			titleView=(TextView) findViewById(R.id.content_title);
			contentView=(TextView) findViewById(R.id.content_tips);
			String content = bundle.getString("key");
			contentView.setText(content);
			titleView.setText(bundle.getString("title"));
			try{
			qq=bundle.getString("qq");
			}catch(Exception e){
				e.printStackTrace();
			}
		}	
		if(qq!=null&&!qq.equals("")){
			qqView.setText(qq);
			qqView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			// The first back press is consumed as well as finishing the screen.
			return true;
		}
		return false;
	}

	public void onPause() {
		super.onPause();
		b_2.a(this);
	}

	public void onResume() {
		super.onResume();
		b_2.b(this);
			
	}
}
