/*
 * Caches the child views of one address book row so getView can rebind it without repeated
 * lookups; checkIcon is shown in select mode.
 */
package com.talretor.hb.app.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ContactViewHolder2 {
	final ContactAdapter adapter;
	
	ContactViewHolder2(ContactAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView nameView;
	public TextView phoneView;
	public ImageView avatarView;
	public LinearLayout itemLayout;
	//系统联系人列表选择联系人
	public ImageView checkIcon;
}
