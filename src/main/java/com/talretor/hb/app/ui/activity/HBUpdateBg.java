/*
 * Lets the user pick a personal background from six drawables shown in a grid. onCreate reads the
 * saved choice from a setting keyed by the device token, with "0" as the default. When nothing is
 * saved it stores the first drawable's id, then passes the choice to BackgroundAdapter as the
 * selection. finish reports RESULT_OK when there is a selection. onDestroy saves the selected id,
 * sets the MaxApplication background flags and writes the drawable to a bitmap file named after
 * the token.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.adapter.BackgroundAdapter;
import com.talretor.hb.app.util.BitmapFileLoader;
import com.talretor.hb.app.util.CustomToast;
import com.umeng.a.b_2;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;

public class HBUpdateBg extends Activity {

	private BackgroundAdapter adapter;
	private Context context;
	private GridView gridView;

	private String savedBgId;
	/**
	 * Index 0 is the default background, and onDestroy compares the selection with it to decide
	 * whether the background is custom.
	 */
	private int[] backgroundIds = new int[] { R.drawable.personal_xhdpi,
			R.drawable.person_bg1, R.drawable.person_bg2, R.drawable.person_bg3,
			R.drawable.person_bg4, R.drawable.person_bg5 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_update_bg);
		context = this;
		savedBgId = (String)HBCommonApp.getSetting(context, AppConfig
				.getDeviceToken(), "0");
		int savedId = Integer.parseInt(savedBgId);
		
		// A stored value of "0", which is the read default, means no choice yet, so the first
		// drawable's id is saved and selected.
		if(savedId ==0){
			savedId = R.drawable.personal_xhdpi;
			HBCommonApp.putSetting(context, AppConfig.getDeviceToken(),
					savedId);
		}
		
		gridView = (GridView) findViewById(R.id.gridview);
		adapter=new BackgroundAdapter(context, backgroundIds);
		adapter.setSelectedId(savedId);
		gridView.setAdapter(adapter);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			TextView content_title = (TextView) findViewById(R.id.content_title);
			content_title.setText(bundle.getString("title"));
		}

		findViewById(R.id.close_btn).setOnClickListener(new UpdateBgCloseListener(this));

	}

	@Override
	public void finish() {
		// Resource ids are positive, so a value above 0 means the adapter holds a selection.
		if (adapter != null && adapter.getSelectedId() > 0) {
			setResult(RESULT_OK);
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		if (adapter.getSelectedId() > 0) {
			Drawable newBackgroundDrawable = getResources().getDrawable(adapter.getSelectedId());
			if (newBackgroundDrawable != null) {
				// The toast appears only when the adapter reports a change, but the setting, the
				// flags and the file are written again in every case.
				if(adapter.isChanged())
					new CustomToast(context, "修改背景成功");
				HBCommonApp.putSetting(context, AppConfig
						.getDeviceToken(), adapter.getSelectedId());
				// Choosing the first drawable clears the custom flag and any other choice sets it.
				// Both cases mark the background as changed.
				if (backgroundIds[0] == adapter.getSelectedId()) {
					MaxApplication.getInstance().setCustomBackground(false);
					MaxApplication.getInstance().setBackgroundChanged(true);
				} else {
					MaxApplication.getInstance().setCustomBackground(true);
					MaxApplication.getInstance().setBackgroundChanged(true);
				}
				Bitmap bitmap = BitmapFileLoader.drawableToBitmap(newBackgroundDrawable);
				// The file name is the device token followed by "bg.jpg".
				BitmapFileLoader.saveBitmap(bitmap, AppConfig.getDeviceToken()+"bg.jpg");
				// The bitmap is needed only to write the file, so it is recycled right after
				// saving.
				if(!bitmap.isRecycled()){
					bitmap.recycle();
					System.gc();
				}			
				setResult(RESULT_OK);
			}
		}

		super.onDestroy();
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
