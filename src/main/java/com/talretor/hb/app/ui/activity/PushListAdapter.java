/*
 * List adapter for the push message screen. It keeps its own list of message references, replaced
 * through setItems and read by the click listener through getItems. Each row is inflated fresh and
 * filled with the time, title and subtitle text. Rows alternate between two grey shades.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.ChatOpener;
import alvoVan.max.project.im.message.BaseMessage;
import alvoVan.max.project.im.message.MessageInfo;
import alvoVan.max.project.im.message.NoticeMessage;
import alvoVan.max.project.im.message.PlainMessage;
import alvoVan.max.project.im.message.ShowMessage;

import java.util.ArrayList;

class PushListAdapter extends BaseAdapter {

    	final MaxPushActivity activity;
    	
    	/**
    	 * Five icon ids in a fixed order; index i of this array and of unreadIcons name the same
    	 * category.
    	 */
    	private int[] readIcons = { 
    			R.drawable.remind_gift_open, 
    			R.drawable.remind_profit_open,
    			R.drawable.remind_invite_open, 
    			R.drawable.remind_remind_open, 
    			R.drawable.remind_sys_open };
    	private int[] unreadIcons = { 
    			R.drawable.remind_gift_unopen,
    			R.drawable.remind_profit_unopen,
    			R.drawable.remind_invite_unopen, 
    			R.drawable.remind_remind_unopen, 
    			R.drawable.remind_sys_unopen };
    	
    	/**
    	 * Only this list is read by getCount and getView; callers' lists are copied into it, not
    	 * kept.
    	 */
    	private ArrayList<MessageInfo> items = new ArrayList<MessageInfo>();
    	private Context context;

		public PushListAdapter(MaxPushActivity activity, Context context, ArrayList<MessageInfo> items) {
			super();
			this.activity = activity;
			this.context = context;
			this.items.clear();
			this.items.addAll(items);
		}

		private void updateIcon(MessageInfo item, ImageView iconView) {
			// the chosen icon set is not applied to the view
			int[] icons = null;
			if(item.isRead()) {
				icons = unreadIcons;
			} else {
				icons = readIcons;
			}
		}

		private void bindText(MessageInfo switcher, TextView titleView, TextView subtitleView) {
			// The title shows the message's image URL string.
			titleView.setText("" + switcher.getImageUrl());
			// Plain and notice parts are skipped; if several show parts exist, the last one's
			// title remains in the subtitle.
			for(BaseMessage item : switcher.getItems()) {
				if(item instanceof PlainMessage || item instanceof NoticeMessage) {
					continue;
				}
				
				if(item instanceof ShowMessage) {
					ShowMessage message = (ShowMessage)item;
					subtitleView.setText("" + message.getTitle());
				}
			}
		}
		/**
		 * Returns the internal list itself, so changes through it affect what the adapter shows.
		 */
		public ArrayList<MessageInfo> getItems() {
			return items;
		}
		
		/**
		 * Refills the existing list in place, and the caller must call notifyDataSetChanged
		 * afterwards.
		 */
		public void setItems(ArrayList<MessageInfo> items) {
			this.items.clear();
			this.items.addAll(items);
		}
		
		public int getCount() {
			return items.size();
		}

		/**
		 * Returns the position itself, not the message.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		 public View getView(int position, View convertView, ViewGroup parent) {  
			 // A new row is inflated on every call; convertView is not used.
			 View view = LayoutInflater.from(context).inflate(R.layout.list_switch_remote_item, null);
        
			 TextView titleView = (TextView)view.findViewById(R.id.txt_title);
			 TextView subtitleView = (TextView)view.findViewById(R.id.txt_subtitle);
			 ImageView iconView = (ImageView)view.findViewById(R.id.img_icon);
			 TextView txtTime = (TextView)view.findViewById(R.id.txt_time);
			 
			 final MessageInfo item = items.get(position);
			 // Rows without a date keep the layout's default time text.
			 if(item.getDate() != null) {
				 txtTime.setText(ChatOpener.formatTime(item.getDate()));
			 }
			 bindText(item, titleView, subtitleView);
			 updateIcon(item, iconView);
			 // Even positions get RGB 241 grey and odd positions 233, so row 0 is lighter than row
			 // 1.
			 if(position%2 == 0) {
				 view.setBackgroundColor(Color.rgb(241, 241, 241));
			 } else {
				 view.setBackgroundColor(Color.rgb(233, 233, 233));
			 }
			 
			 return view;  
		 }
	}
