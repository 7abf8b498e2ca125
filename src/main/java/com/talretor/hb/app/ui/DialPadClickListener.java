/*
 * Routes every click on the dial panel by view id. The two tabs switch between the call log and
 * contact search, and the mode button opens the call-mode dialog. The edit buttons select, delete
 * or leave call-log selection, the delete and call keys act on the static dial input, and the
 * digit keys go to pressKey. All state lives on MaxVoipDialPanel, and pendingButtonId records the
 * active tab so that clicking the tab already shown does nothing but dismiss loading.
 */
package com.talretor.hb.app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.activity.CountDownActivity;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.CallManager;
import com.talretor.hb.app.util.ChatOpener;
import com.talretor.hb.app.util.DialCodeHandler;
import com.talretor.hb.app.util.PhoneNumberUtil;
import com.talretor.hb.app.util.PromptDialogManager;

import java.util.ArrayList;

/**
 * 拨号面板点击监听器
 *
 */
class DialPadClickListener implements View.OnClickListener {

	final MaxVoipDialPanel panel;

	DialPadClickListener(MaxVoipDialPanel panel){
        this.panel = panel;
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        switch(id) {
            case R.id.im_search_tab_call:
                // The loading indicator is dismissed even when the call tab is already active.
                this.panel.dismissLoading();
                // pendingButtonId serves as the current-tab marker, so only a real tab change
                // restyles the buttons and reloads the call log.
                if (this.panel.pendingButtonId != view.getId()){
        		    this.panel.callButton.setTextColor(Color.parseColor("#ffffff"));
        		    this.panel.callButton.setBackgroundResource(R.drawable.search_tab_left_press);
        		    this.panel.contactButton.setTextColor(Color.parseColor("#0D85FF"));
        		    this.panel.contactButton.setBackgroundResource(R.drawable.search_tab_right_normal);
        		    this.panel.pendingButtonId = R.id.im_search_tab_call;
        		    this.panel.refreshCallLog();
        			this.panel.searchPanel.setVisibility(View.GONE);
        		}
                break;
                 
            case R.id.im_search_tab_abcftwxyz:
            	this.panel.dismissLoading();
                if(this.panel.pendingButtonId != view.getId()){
                    // Hides the dial search results and posts what 207, which makes
                    // DialPanelHandler refill contactList into the search adapter.
                    MaxVoipDialPanel.searchResultLayout.setVisibility(View.GONE);
                    this.panel.uiHandler.sendEmptyMessage(207);
        		    this.panel.callButton.setTextColor(Color.parseColor("#0D85FF"));
        		    this.panel.callButton.setBackgroundResource(R.drawable.search_tab_left_normal);
        		    this.panel.contactButton.setTextColor(Color.parseColor("#ffffff"));
        		    this.panel.contactButton.setBackgroundResource(R.drawable.search_tab_right_press);
        		    this.panel.pendingButtonId = R.id.im_search_tab_abcftwxyz;
        		    this.panel.ensureSearchView();
        		}
        		break;

            case R.id.im_call_mode:
            	 // The dialog and its menu view are built on first use and kept on the panel.
            	 // CallModeSaveClickListener only dismisses the dialog, so the same instance is
            	 // shown on later clicks.
            	 if (this.panel.callModeDialog == null){
           		    this.panel.callModeDialog = new Dialog(this.panel.context, R.style.dialog);
           		    this.panel.createCallModeMenu();
    		    	this.panel.callModeDialog.setContentView(this.panel.callModeMenu);
    		    	this.panel.callModeDialog.setCanceledOnTouchOutside(false);
           	     }
    		     // The working mode is reloaded from preferences every time, with 273 as the
    		     // default, so a choice left unsaved at an earlier opening is dropped.
    		     this.panel.callMode = this.panel.callModePrefs.getInt("call_mode", 273);
    		     this.panel.updateCallModeSelection();
    		     this.panel.refreshCallModeText();
    		     this.panel.callModeDialog.show();
            	break;
            	
            case R.id.im_call_edit_rm:
            	// Toggles select-all. If every row is already selected, the selection becomes an
            	// empty list; otherwise all recent records are selected. With 5 rows and 5
            	// selected, a click brings the count to 0.
            	if(this.panel.callLogAdapter.getCount()==this.panel.callLogAdapter.getSelected().size()){
                    this.panel.callLogAdapter.setSelected(new ArrayList<>(0));
            	}else{
                    this.panel.callLogAdapter.setSelected(this.panel.callLogManager.getRecentRecords());
            	}
                ((TextView)this.panel.findViewById(R.id.im_call_edit_tips)).setText("已选中 " + this.panel.callLogAdapter.getSelected().size() + " 项");
                this.panel.callLogAdapter.notifyDataSetChanged();
            	break;
            	 
            case R.id.im_call_edit_del:
                // With nothing selected, a toast asks for a selection and the case exits early
                // through the break.
                if (this.panel.callLogAdapter.getSelected().size() == 0){
                    Toast.makeText(this.panel.context, "请选择要删除的记录", Toast.LENGTH_SHORT).show();
                    break;
                }
	            // The selected count is stored before the rows are removed and before
	            // clearSelection resets the selection.
	            this.panel.multiSelectMode = true;
	            this.panel.selectedCount = this.panel.callLogAdapter.getSelected().size();
	            // Rows leave the adapter's list first so the list redraws at once, and the same
	            // selection is then handed to the call log manager for deletion.
	            this.panel.callLogAdapter.getContacts().removeAll(this.panel.callLogAdapter.getSelected());
	            this.panel.callLogAdapter.notifyDataSetChanged();
	            
	            this.panel.callLogManager.deleteRecords(this.panel.callLogAdapter.getSelected());
	            Toast.makeText(this.panel.context, "已成功删除所选通话记录", Toast.LENGTH_SHORT).show();
	            
	            this.panel.clearSelection();
   	        break;
   	        	 
            case R.id.im_call_edit_save:
            	// The save button only calls clearSelection and deletes nothing.
            	this.panel.clearSelection();
            	break;
                
            case R.id.im_phone_clean:
            	String txt = MaxVoipDialPanel.dialInput.getText().toString();
            	// Removes the last character. An empty input is left alone, so substring never
            	// gets a negative end.
            	if (txt.length() > 0){
            	    MaxVoipDialPanel.dialInput.setText(txt.substring(0, txt.length() - 1));
            	    this.panel.updateSuggestions();
            	}
            	break;
            	
            case R.id.im_keyboard_call:
            	// The normalized number is checked in order: empty input, a dial code handled
            	// locally, a malformed number, and then a real call. txt was declared in the
            	// delete case and is simply reassigned here.
            	txt = PhoneNumberUtil.normalizePhone(MaxVoipDialPanel.dialInput.getText().toString());
            	if (txt.length() == 0){
            		Toast.makeText(this.panel.context, "请输入号码", Toast.LENGTH_SHORT).show();
            	} else if (DialCodeHandler.isDialCode(txt)){
            		DialCodeHandler.handleDialCode(txt, this.panel.context);
            	} else if (!ChatOpener.isPhoneNumber(txt)){
            		Toast.makeText(this.panel.context, "输入号码不规范", Toast.LENGTH_SHORT).show();
            	} else {
            		CallManager.smartCall(this.panel.context, txt);
            		// The input is cleared only when showPrompt returns false; when it returns
            		// true, the number stays in the field.
            		boolean bi=PromptDialogManager.getInstance(this.panel.context).showPrompt();
            		if(!bi){
                       this.panel.setNumber("");
            		}
            	}
            	break;
            	
            // Digit keys pass the digit plus 7, so 0 gives 7 and 5 gives 12. Star passes 17
            // (KEYCODE_STAR) and pound passes 18 (KEYCODE_POUND).
            case R.id.im_dialpad_0:
            	this.panel.pressKey(7);
            	break;
            case R.id.im_dialpad_1:
            	this.panel.pressKey(8);
            	break;
            case R.id.im_dialpad_2:
            	this.panel.pressKey(9);
            	break;
            case R.id.im_dialpad_3:
            	this.panel.pressKey(10);
            	break;
            case R.id.im_dialpad_4:
            	this.panel.pressKey(11);
            	break;
            case R.id.im_dialpad_5:
            	this.panel.pressKey(12);
            	break;
            case R.id.im_dialpad_6:
            	this.panel.pressKey(13);
            	break;
            case R.id.im_dialpad_7:
            	this.panel.pressKey(14);
            	break;
            case R.id.im_dialpad_8:
            	this.panel.pressKey(15);
            	break;
            case R.id.im_dialpad_9:
            	this.panel.pressKey(16);
            	break;
            case R.id.im_dialpad_pound:
            	this.panel.pressKey(18);
            	break;
            case R.id.im_dialpad_star:
            	this.panel.pressKey(17);
            	break;
            case R.id.tip_layout: // the free-call countdown tip
            	ActivityLauncher.start(this.panel.context, CountDownActivity.class, null);
            	break;
        }
    }
}
