/*
 * Shows the card number and password pairs passed in the havedInputCard extra in an editable list,
 * and reads them back. onCreate uses an empty list when the extra is missing and shows the count
 * in the title. collectCards rebuilds the list from the EditTexts in each row, and
 * hasDuplicateCards checks that result for repeated numbers.
 */
package com.talretor.hb.app.ui.fill;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.bean.HandCardInfo;
import com.talretor.hb.app.ui.adapter.HandCardAdapter;

import java.util.ArrayList;

public class HBFillRecordsActivity extends Activity {
    private TextView titleView;
    ListView listView;
    HandCardAdapter adapter;
    ArrayList<HandCardInfo> cards;
    Context context;
    
    Bundle extras;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(2130903048);
	
	context = this;
	
	 titleView = (TextView) findViewById(2131493493);
	
	extras = getIntent().getExtras();
	if(extras != null) {
		cards = (ArrayList<HandCardInfo>)extras.getSerializable("havedInputCard");
		if(cards == null) {
			cards = new ArrayList<HandCardInfo>();
		}
		// The title shows the number of entries, e.g. three cards give 已输入（3）.
		titleView.setText("已输入（" + cards.size() + "）");
	}
	
	listView = (ListView) findViewById(2131492911);
	adapter = new HandCardAdapter(context, cards);
	listView.setAdapter(adapter);
	
	// The header view and the other view share one FillRecordsClickListener.
	findViewById(2131493492).setOnClickListener(clickListener);
	findViewById(2131492912).setOnClickListener(clickListener);
    }
    
    View.OnClickListener clickListener = new FillRecordsClickListener(this);
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
    		finish();
    		return true;
    	}
    	return false;
    }
    
    public ArrayList<HandCardInfo> collectCards() {
    	ArrayList<HandCardInfo> cards = new ArrayList<HandCardInfo>();
    	for(int i = 0; i < this.cards.size(); i++) {
    		HandCardInfo card = new HandCardInfo();
    		// Child i of the ListView is paired with entry i. Spaces are stripped from both
    		// fields, so "1234 5678" is stored as "12345678".
    		LinearLayout itemLayout = (LinearLayout) listView.getChildAt(i);
    		EditText numberInput = (EditText) itemLayout.findViewById(2131493225);
    		EditText passwordInput = (EditText) itemLayout.findViewById(2131493226);
    		String number = numberInput.getText().toString().replace(" ", "").trim();
    		String password = passwordInput.getText().toString().replace(" ", "").trim();
    		card.setCardNo(number);
    		card.setCardPwd(password);
    		cards.add(card);
    	}
    	return cards;
    }
    
    public boolean hasDuplicateCards(ArrayList<HandCardInfo> cards) {
    	// Compares every pair of cards once by card number; a list of zero or one card returns
    	// false. For ["1","2","1"], the pair i=0, j=2 matches and the result is true. break ends
    	// only the inner loop, and result stays true once set.
    	boolean result = false;
    	for(int i = 0; i < cards.size()-1; i++) {
    		for(int j=i+1; j < cards.size(); j++) {
    			String no1 = cards.get(i).getCardNo();
	    		String no2 = cards.get(j).getCardNo();
	    		if(no1.equals(no2)) {
	    			result = true;
	    			break;
	    		}
    		}
    	}
    	return result;
    }
    
    @Override
    public void onResume() {
	super.onResume();
	com.umeng.a.b_2.b(this);
    }
    
    @Override
    public void onPause() {
	super.onPause();
	com.umeng.a.b_2.a(this);
    }
}
