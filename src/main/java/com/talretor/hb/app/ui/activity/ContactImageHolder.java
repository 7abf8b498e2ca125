/*
 * Holder for contact-side voice messages: bind looks up the row's views once, and showTime fills
 * in the text, then wires a tap to playback and a long press to a delete menu.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.util.MessageKeys;
import com.talretor.hb.app.util.SmileyParser;

import java.util.HashMap;

final class ContactImageHolder extends ContactAvatarHolder {
	ImageView picture;
	final MessageAdapter adapter2;
	TextView content;
	LinearLayout container;

	ContactImageHolder(MessageAdapter adapter2) {
		super(adapter2);
		this.adapter2 = adapter2;
	}

	@Override
	void bind(View oneView) {
		// These ids match ContactTextHolder because MessageAdapter inflates the same layout for
		// both contact-side kinds.
		this.timeView = (TextView) oneView
				.findViewById(2131493299);
		this.avatar = (ImageView) oneView.findViewById(2131493300);
		this.picture = (ImageView) oneView
				.findViewById(2131493302);
		this.content = (TextView) oneView
				.findViewById(2131493303);
		this.container = (LinearLayout) oneView
				.findViewById(2131493301);
	}

	@Override
	void showTime(final HashMap<String, Object> message) {
		super.showTime(message);
		// The picture is forced visible on each bind; text rows built from the same layout never
		// touch it.
		picture.setVisibility(View.VISIBLE);
		content.setText(SmileyParser.getInstance(adapter2.chatActivity.activityContext)
				.addSmileySpans(
						message.get(MessageKeys.BODY).toString()));
		container.setOnClickListener(new ContactImageClickListener(this,
				message));
		container.setOnLongClickListener(new ContactImageLongClickListener(this,
				message));
	}
}
