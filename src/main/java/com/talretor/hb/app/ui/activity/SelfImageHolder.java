/*
 * Holder for self-side voice messages, built from the self-side layout. bind looks up its views
 * once. showTime makes the picture visible, wires a tap to playback and a long press to a delete
 * menu, and renders the body with smiley spans.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.util.MessageKeys;
import com.talretor.hb.app.util.SmileyParser;

import java.util.HashMap;

final class SelfImageHolder extends SelfAvatarHolder {
	ImageView picture;
	final MessageAdapter adapter3;
	TextView content;
	LinearLayout container;

	SelfImageHolder(MessageAdapter adapter3) {
		super(adapter3);
		this.adapter3 = adapter3;
	}

	@Override
	void bind(View oneView) {
		this.timeView = (TextView) oneView
				.findViewById(2131493299);
		// Avatar, picture, text and container ids differ from the contact-side holders because
		// MessageAdapter inflates a different layout for self-side rows; only the time view id is
		// shared.
		this.avatar = (ImageView) oneView.findViewById(2131493308);
		this.picture = (ImageView) oneView.findViewById(2131493306);
		this.content = (TextView) oneView.findViewById(2131493305);
		this.container = (LinearLayout) oneView
				.findViewById(2131493304);
	}

	@Override
	void showTime(final HashMap<String, Object> message) {
		super.showTime(message);
		picture.setVisibility(View.VISIBLE);
		// The listeners are rebuilt on each bind so they capture the message now shown in this
		// recycled row.
		container.setOnClickListener(new SelfImageClickListener(this, message));
		container.setOnLongClickListener(new SelfImageLongClickListener(this,
				message));
		content.setText(SmileyParser.getInstance(adapter3.chatActivity.activityContext)
				.addSmileySpans(
						message.get(MessageKeys.BODY).toString()));
	}
}
