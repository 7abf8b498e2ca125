package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row view holder. The owner sets these fields, not this constructor.
 */
class ItemViewHolder {
	
	final InviteContactAdapter adapter;
	
	ItemViewHolder(InviteContactAdapter adapter) {
		this.adapter = adapter;
	}

    int position;
    View itemView;
    ImageView iconView;
    TextView titleView;
    TextView subtitleView;
    ImageView arrowView;
  }
