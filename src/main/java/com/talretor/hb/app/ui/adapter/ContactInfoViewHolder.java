/*
 * Holds the views of one ContactInfoAdapter row, found once at inflation and stored as the view's
 * tag for reuse.
 */
package com.talretor.hb.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ContactInfoViewHolder {

    public TextView nameView;

    public TextView areaView;

    public LinearLayout itemLayout;

    public ImageView avatarView;

    public TextView headerText;

    public LinearLayout headerLayout;

    public View dividerView;

}
