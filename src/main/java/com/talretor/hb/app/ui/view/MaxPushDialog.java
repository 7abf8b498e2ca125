package com.talretor.hb.app.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretor.hb.app.R;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.message.MessageInfo;

/**
 * Popup for one pushed message (extra "PushPacket"): its text, its picture, and chat, free call and
 * close buttons. The chat and call buttons show only when the message names a chat.
 */
public class MaxPushDialog extends Activity {
	String chatId;
	MaxApplication dataStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(1);
		setContentView(R.layout.max_push_dialog);
		dataStore = (MaxApplication) getApplication();
		MessageInfo info = (MessageInfo) getIntent().getSerializableExtra("PushPacket");
		if (info == null) {
			finish();
			return;
		}
		chatId = info.getTag();
		((TextView) findViewById(R.id.push_title)).setText(info.getSummary());
		((TextView) findViewById(R.id.push_text)).setText(info.findShowMessageText());
		findViewById(R.id.push_close).setOnClickListener(new CloseClickListener(this));
		View chat = findViewById(R.id.push_chat);
		View call = findViewById(R.id.push_call);
		if (chatId == null || "".equals(chatId)) {
			chat.setVisibility(View.GONE);
			call.setVisibility(View.GONE);
		} else {
			chat.setOnClickListener(new ChatClickListener(this));
			call.setOnClickListener(new FreeCallClickListener(this));
		}

		ImageView image = (ImageView) findViewById(R.id.push_image);
		Handler handler = new ImageHandler(this, image);
		String url = info.getImageUrl();
		if (url == null || "".equals(url)) {
			handler.sendEmptyMessage(104);
		} else if (dataStore.getDrawableCache().containsKey(url)) {
			handler.obtainMessage(103, url).sendToTarget();
		} else {
			handler.sendEmptyMessage(101);
			new ImageLoadThread(this, url, handler, 102, 104).start();
		}
	}
}
