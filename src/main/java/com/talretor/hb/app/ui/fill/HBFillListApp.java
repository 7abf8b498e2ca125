/*
 * Lists top-up offers fetched from the server, but first sends a user who lacks either stored
 * token to registration. onCreate takes the title from the CHARGE_SELF extra and wires the header.
 * It then starts PayTask2 on a background thread with dataHandler and shows a persistent loading
 * dialog. addItemViews inflates one row per UserProfile and gives each row a background that
 * depends on its position, plus its own click listener. It records each row in balanceItemLayouts
 * or otherItemLayouts, depending on whether the container is balanceLayout.
 */
package com.talretor.hb.app.ui.fill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.ui.BaseActivity;
import com.talretor.hb.app.ui.activity.UserRegisterApp;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.DialogHelper;
import com.talretor.hb.app.util.CustomToast;
import alvoVan.max.request2.PayTask2;
import alvoVan.max.request2.model.UserProfile;
import alvoVan.max.db.model.AppConfig;

import java.util.ArrayList;

public class HBFillListApp extends BaseActivity {
   
    Context context;
    
    private LayoutInflater inflater;
    ArrayList<UserProfile> items;
    boolean chargeSelf = true;
    private String title;
    
    LinearLayout balanceLayout;
    private ArrayList<LinearLayout> balanceItemLayouts;
    private ArrayList<LinearLayout> otherItemLayouts;
    
    LoadingDialog loadingDialog;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(2130903109);
	
	context = this;
	// Both tokens must be non-empty to stay here; otherwise registration opens instead.
	if("".equals(AppConfig.getDeviceToken()) || "".equals(AppConfig.getPushToken())) {
	    new CustomToast(context, "您还没登录，请登录后再充值！");
	    startActivity(new Intent(context, UserRegisterApp.class));
	    // finish plus return skips the rest of onCreate, so no views, lists or server request are
	    // set up for a user who isn't logged in.
	    finish();
	    return;
	}
	
	inflater = LayoutInflater.from(this);
	
	balanceItemLayouts = new ArrayList<LinearLayout>();
	otherItemLayouts = new ArrayList<LinearLayout>();
	
	Bundle bundle = getIntent().getExtras();
	if(bundle != null) {
	    // Defaults to true when the extra is absent, and also stays true when the intent has no
	    // extras at all.
	    chargeSelf = bundle.getBoolean("CHARGE_SELF", true);
	}
	
	title = "充值优惠";
	if(!chargeSelf) {
	    title = "代人充值";
	}
	setupHeader();
	
	balanceLayout = (LinearLayout) findViewById(2131493197);
	//从服务器取得
	new Thread(new PayTask2(dataHandler)).start();
	loadingDialog = DialogHelper.showPersistentDialog(context, "正在处理...");
    }
    
    private View.OnClickListener clickListener = new BalanceClickListener(this);
    
    private void setupHeader() {
	TextView titleView = (TextView) findViewById(2131493493);
	titleView.setText(title);
	
	// The header view and the balance button share the same clickListener instance.
	findViewById(2131493492).setOnClickListener(clickListener);
	
	findViewById(2131493187).setVisibility(View.VISIBLE);
	((Button) findViewById(2131493187)).setText("余额");
	findViewById(2131493187).setOnClickListener(clickListener);
    }
    
    /*
     * 从服务器拿的数据用传入此方法添加充值条目
     * @param layout 要添加到的容器
     * @param items 要添加的数据
     */
    final void addItemViews(LinearLayout layout, ArrayList<UserProfile> items) { 
	int size = items.size();
	for(int i = 0; i < size; i++) {
	    UserProfile item = items.get(i);
	    
	    View view = inflater.inflate(2130903076, null);
	    LinearLayout itemLayout = (LinearLayout) view.findViewById(2131493070);
	    int background = 2131034148; 
	    // With one item the single-item background is used. Otherwise row 0 and the last row each
	    // get their own background and middle rows keep the default, e.g. size 3 gives first,
	    // default, last, and size 2 gives first then last.
	    if(size == 1) {
		 background = 2131034164;
	    } else {
		if(i == 0) {
		    background = 2131034149;
		}
		if(i == size - 1) {
		    background = 2131034147;
		}
	    }
	    itemLayout.setBackgroundResource(background);
	    itemLayout.setOnClickListener(new ItemClickListener(this, item));
	    //设置此条目的id
	    itemLayout.setTag(item.getValue());
	    
	    Button buttonView = (Button) view.findViewById(2131493071);
	    if(layout.equals(balanceLayout)) {
		 buttonView.setText("￥" + item.getValue());
	         // Color.parseColor throws IllegalArgumentException if the item's color string is not
	         // a valid color.
	         buttonView.setBackgroundColor(Color.parseColor(item.getColor()));
		 // Only the first row of balanceLayout makes that extra view visible.
		 if(i == 0) {
		    view.findViewById(2131493075).setVisibility(View.VISIBLE);
		 }
	    }
	    
	    TextView titleView = (TextView) view.findViewById(2131493072);
	    titleView.setText(item.getTitle());
	     
	    ((TextView) view.findViewById(2131493074)).
	    	setText("活动时间: " + item.getStartDate() + "-" + item.getEndDate());
	    // Rows are sorted by which container they go into, so the same method can fill either
	    // list.
	    if(layout.equals(balanceLayout)) {
		titleView.setTextColor(0xFF505050);
		balanceItemLayouts.add(itemLayout);
	    } else {
		otherItemLayouts.add(itemLayout);
	    }
	     
	    layout.addView(view);
	}
    }
    
    private Handler dataHandler = new DataHandler(this); 
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Only a first back press finishes; repeats from a held key and all other keys return false
	// without calling super.
	if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	    finish();
	    return true;
	}
	return false;
    }
}
