/*
 * Holds a row's container, icon, title, divider, badge and footer views; it has no behaviour.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
	LinearLayout container;
	ImageView icon;
	TextView title;
	View divider;
	View badge;
	View footer;
}
