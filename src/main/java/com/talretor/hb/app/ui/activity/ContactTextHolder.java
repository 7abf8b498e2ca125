/*
 * Holder for contact-side text messages: bind finds the time, avatar, text and container views,
 * and showTime renders the body with smiley spans and attaches a copy/delete long-press menu.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.util.MessageKeys;
import com.talretor.hb.app.util.SmileyParser;

import java.util.HashMap;

final class ContactTextHolder extends ContactAvatarHolder {
	TextView content;
	final MessageAdapter adapter4;
	LinearLayout container;

	ContactTextHolder(MessageAdapter adapter4) {
		super(adapter4);
		this.adapter4 = adapter4;
	}

	@Override
	void bind(View oneView) {
		this.timeView = (TextView) oneView
				.findViewById(2131493299);
		this.avatar = (ImageView) oneView.findViewById(2131493300);
		this.content = (TextView) oneView
				.findViewById(2131493303);
		this.container = (LinearLayout) oneView
				.findViewById(2131493301);
	}

	@Override
	void showTime(final HashMap<String, Object> obj) {
		super.showTime(obj);
		// The body is turned into spans on every bind, so a recycled row shows the new message's
		// text.
		content.setText(SmileyParser.getInstance(adapter4.chatActivity.activityContext)
				.addSmileySpans(obj.get(MessageKeys.BODY).toString()));
		// The listener captures this row's map, so the menu acts on the message currently shown.
		container.setOnLongClickListener(new ContactTextLongClickListener(this,
				obj));
	}
}
