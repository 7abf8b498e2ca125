/*
 * Shows one news item whose title, body text and image URL arrive as intent extras. onCreate
 * copies them into fields, and initViews then binds them to the layout. The image comes from the
 * application-wide image cache when it is there. Otherwise the image view is tagged with the URL
 * and an asynchronous load is started, with a callback that holds this activity. The close button
 * and the back key both finish the screen, and pause and resume are passed on to b_2.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.ImageLoader3;
import com.umeng.a.b_2;

import alvoVan.max.project.im.MaxApplication;

public class HBNewsDetailActivity extends Activity {

	private TextView titleView;
	private LinearLayout backLayout;
	
	private OnClickListener backListener=new NewsDetailCloseListener(this);
	

	private String title;
	private String content;
	private String iconUrl;
		
	private void initViews(){
		titleView = (TextView) findViewById(R.id.content_title);
		
		titleView.setText("掌讯新闻");
		
		
		backLayout = (LinearLayout) findViewById(R.id.close_btn);
		
		backLayout.setOnClickListener(backListener);
		
		((TextView) findViewById(R.id.news_title)).setText(title);
		((TextView) findViewById(R.id.content)).setText(content);
		ImageView imageView = (ImageView) findViewById(R.id.news_image);
		// A null URL hides the image view and clears its tag, so no load is started.
		if(iconUrl==null){
			imageView.setVisibility(View.GONE);
			imageView.setTag(null);
		}else{
			Drawable drawable = MaxApplication.getInstance().imageCache.get(iconUrl);
			if(drawable == null){
				// The tag is set before the load starts, so it names the URL this view is waiting
				// for.
				imageView.setTag(iconUrl);
				ImageLoader3.getInstance().loadAsync(iconUrl, new NewsImageLoadCallback2(this));
			}else{
				// A cache hit shows the drawable at once, as the view background, with no load
				// started.
				imageView.setBackgroundDrawable(drawable);
				imageView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.content_news_detail_items);
		
		// The extras bundle is dereferenced without a check, so this screen has to be started with
		// extras.
		Bundle bundle = getIntent().getExtras();
		title = bundle.getString("title");
		content = bundle.getString("content");		
		iconUrl = bundle.getString("icon");
		
		initViews();
	}
	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of back, with repeat count 0, finishes the activity, and false is
		// returned in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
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
