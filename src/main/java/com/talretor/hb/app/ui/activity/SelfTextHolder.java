/*
 * Holder for self-side text messages: bind finds the time, avatar, text and container views in the
 * self-side layout, and showTime sets the bubble background, a copy/delete long-press menu and the
 * body with smiley spans.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.util.MessageKeys;
import com.talretor.hb.app.util.SmileyParser;

import java.util.HashMap;

final class SelfTextHolder extends SelfAvatarHolder {
	TextView content;
	final MessageAdapter adapter5;
	LinearLayout container;

	SelfTextHolder(MessageAdapter adapter5) {
		super(adapter5);
		this.adapter5 = adapter5;
	}

	@Override
	void bind(View oneView) {
		this.timeView = (TextView) oneView
				.findViewById(2131493299);
		this.avatar = (ImageView) oneView.findViewById(2131493308);
		this.content = (TextView) oneView.findViewById(2131493305);
		this.container = (LinearLayout) oneView
				.findViewById(2131493304);
	}

	@Override
	void showTime(final HashMap<String, Object> obj) {
		super.showTime(obj);
		// The container background is reset on every bind, so a recycled row always gets the same
		// bubble drawable.
		container.setBackgroundResource(2131034144);
		container.setOnLongClickListener(new SelfTextLongClickListener(this,
				obj));
		content.setText(SmileyParser.getInstance(adapter5.chatActivity.activityContext)
				.addSmileySpans(obj.get(MessageKeys.BODY).toString()));
	}
}
