/*
 * Turns broadcasts into dial-panel updates by action string. Contact loading redraws the call log
 * and reloads contacts. A record broadcast adds its serialized ChatMessage to the call log. An
 * update refreshes the log and may load one contact's group. The remaining actions clear the
 * selection, clear the number, reset the contact search or hide the tips.
 */
package com.talretor.hb.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import alvoVan.max.db.model.ChatMessage;

/**
 * VoIP拨号面板广播接收器
 *
 */
class VoipDialPanelReceiver extends BroadcastReceiver {

	final MaxVoipDialPanel panel;

	VoipDialPanelReceiver(MaxVoipDialPanel panel){
       this.panel = panel;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A null intent is ignored. The first four comparisons call equals on getAction, so they
        // need a non-null action, while the later ones call equals on the string literal.
        if(intent==null){
        	return;
        }
        if(intent.getAction().equals("contact_loaded_action")){
            // callLogAdapter may not exist yet when contacts finish loading.
            if (this.panel.callLogAdapter != null){
        	     this.panel.callLogAdapter.notifyDataSetChanged();
            }
            this.panel.searcher.loadContacts();
        } else if(intent.getAction().equals("add_handbb_record_action")){
        	Bundle bundle = intent.getExtras();
        	// The record comes from the "RECORD" extra, so this action needs non-null extras.
        	ChatMessage record = (ChatMessage)bundle.getSerializable("RECORD");
        	this.panel.callLogManager.addRecord(record);
        } else if (intent.getAction().equals("update_record_action")){
        	this.panel.callLogManager.refresh();
            if (intent.getExtras() != null){
            	int contactid = intent.getExtras().getInt("CONTACT_ID");
            	String name = intent.getExtras().getString("NAME");
            	String phone = intent.getExtras().getString("PHONE");

            	// A non-zero CONTACT_ID takes precedence. With 0, which is also getInt's default
            	// for a missing extra, the group is found through findContact, but only when both
            	// name and phone are non-empty.
            	if (contactid != 0){
            		this.panel.searcher.loadGroup(contactid);
            	} else {
            		if (name != null && name.length() != 0 && phone != null && phone.length() != 0){
            			this.panel.searcher.loadGroup(this.panel.findContact(phone, name));
            		}
            	}
            }
        } else if (intent.getAction().equals("keyBackEvent_action")){
        	this.panel.clearSelection();
        } else if ("keyBackEvent_cleanText".equals(intent.getAction())){
        	this.panel.setNumber("");
        } else if ("update_free_call_date".equals(intent.getAction())){
        	this.panel.resetContactSearch();
        } else if("hide_free_call".equals(intent.getAction())){
        	this.panel.hideTips();
        }
    }
}
