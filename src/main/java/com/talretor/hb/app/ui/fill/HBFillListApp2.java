/*
 * Shows the recharge-method menu: an optional single row for the target passed in the intent,
 * above a fixed list of payment methods built locally instead of fetched. onCreate reads
 * CHARGE_SELF and the serializable target, then sets the title and header. It builds the method
 * list with buildItems and passes each list to addItemViews. addItemViews picks the row layout,
 * background, icon and text based on the container it fills. It keeps each row in
 * balanceItemLayouts or otherItemLayouts and gives every row an ItemLayoutClickListener that holds
 * its container and row.
 */
package com.talretor.hb.app.ui.fill;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.ui.view.LoadingDialog;
import alvoVan.max.request2.model.UserProfile;

import java.util.ArrayList;

public class HBFillListApp2 extends Activity {
    
    Context context;
    boolean chargeSelf;
    UserProfile target = null;
   
    private String title;
    private LayoutInflater inflater;
    private LinearLayout balanceLayout;   // 充值条目layout
    LinearLayout otherLayout;     // 其他条目layout
    private final String mobileLabel = "移动充值卡";
    private final String unicomLabel = "联通充值卡";
    private final String alipayLabel = "支付宝充值";
    private final String moreLabel	 = "更多充值卡";           
    private final String wechatLabel = "微信支付充值";
    private final String officialAlipayLabel = "官方淘宝直充";
    private final String bankLabel = "银行卡充值";
    /**
     * labels and icons are parallel arrays read by the same index in buildItems, so they must keep
     * the same length and order; an icons array shorter than labels throws
     * ArrayIndexOutOfBoundsException.
     */
    private  String[] labels = {wechatLabel,alipayLabel, bankLabel,mobileLabel, unicomLabel,              // 支付方式选项文字数组
		                 officialAlipayLabel,moreLabel};  
    private int[] icons = {2130837718, 2130837709, 2130837710, 2130837713, 2130837716,   
		           2130837714, 2130837712};                                                                  
    private ArrayList<LinearLayout> balanceItemLayouts;
    private ArrayList<LinearLayout> otherItemLayouts;
    private ArrayList<UserProfile> items;          // 其他支付方式条目对象集合
    private ArrayList<UserProfile> targetList;     // 代人充值条目集合
    
    LoadingDialog loadingDialog;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(2130903110);
	
	context = this;
	
	inflater = LayoutInflater.from(this);
	
	balanceItemLayouts = new ArrayList<LinearLayout>();
	otherItemLayouts = new ArrayList<LinearLayout>();
	
	Bundle bundle = getIntent().getExtras();
	// Bundle.getBoolean returns false when the key is missing, so an intent without CHARGE_SELF
	// shows the title for charging someone else.
	chargeSelf = bundle.getBoolean("CHARGE_SELF"); 
	target = (UserProfile) bundle.getSerializable("target");
	
	title = "充值优惠";
	if(!chargeSelf) {
	    title = "代人充值";
	}
	setupHeader();
	//初始化数据
	items = buildItems();
	balanceLayout = (LinearLayout) findViewById(2131493197);
	otherLayout = (LinearLayout) findViewById(2131493199);
	// A null target leaves balanceLayout empty, so only the method list is shown.
	if(target != null) {
		// Because the target is wrapped alone in a list, size is 1 and addItemViews gives it the
		// single-item background.
		targetList = new ArrayList<UserProfile>();
		targetList.add(target);
		//设置代人充值列表项
		addItemViews(balanceLayout, targetList);
	}
	//添加其他充值方式
	addItemViews(otherLayout, items);
    }
    
    private void setupHeader() {
	TextView titleView = (TextView) findViewById(2131493493);
	titleView.setText(title);
	findViewById(2131493492).setOnClickListener(clickListener);
	//查看余额按钮隐藏
	findViewById(2131493187).setVisibility(View.GONE);
    }
    
    private View.OnClickListener clickListener = new Item2ClickListener(this);
    /*
     * 传入此方法添加充值条目
     * @param layout 要添加到的容器layout
     * @param items 要添加的充值条目对象集合
     */
    private void addItemViews(LinearLayout layout, ArrayList<UserProfile> items) { 
    	int size = items.size();
    	for(int i = 0; i < size; i++) {
    		UserProfile item = items.get(i);

    		View view;
    		// The container decides the row layout, and only method rows can show the New image,
    		// and only when isNew is true.
    		if(layout.equals(balanceLayout)) {   // 如果是代人充值（依次添加）
    			view = inflater.inflate(2130903076, null);
    		}
    		else {                            // 如果是其他支付方式
    			view = inflater.inflate(2130903077, null);
    			//新条目显示New图标
    			ImageView newImage = (ImageView)view.findViewById(2131492961);
    			if(item.isNew())
    				newImage.setVisibility(View.VISIBLE);
    		}
    		
    		LinearLayout itemLayout = (LinearLayout) view.findViewById(2131493070);
    		// With the seven method rows, row 0 takes the top background, row 6 the bottom one,
    		// and rows 1 to 5 keep this default.
    		int background = 2131034148; 
    		if(size == 1) {                                   // 如果只有一项则布局背景为单个圆角矩形
    			background = 2131034164;
    		} else {               // 如果有多个数据项
    			if(i == 0) {         // 如果是第1项则布局背景为列表顶端圆角
    				background = 2131034149;
    			}
    			if(i == size - 1) {     // 如果是最后一项则布局背景为列表底端圆角
    				background = 2131034147;
    			}
    		}
    		itemLayout.setBackgroundResource(background);
    		itemLayout.setOnClickListener(new ItemLayoutClickListener(this, layout, itemLayout));
    		// The tag is the item's value, which for method rows is the label text set in
    		// buildItems.
    		itemLayout.setTag(item.getValue());
    		
    		ImageView icon = (ImageView) view.findViewById(2131493076);
    		Button buttonView = (Button) view.findViewById(2131493071);  // 优惠金额
    		// 当前布局为代人充值时
        	if(layout.equals(balanceLayout)) {
        		buttonView.setText("￥" + item.getValue());       // 可冲值金额
        		buttonView.setBackgroundColor(Color.parseColor(item.getColor()));
        		//活动时间
        		((TextView) view.findViewById(2131493074)).
        	    		setText("活动时间: " + item.getStartDate() + "-" + item.getEndDate());
	    
        		((ImageView) view.findViewById(2131493073)).setBackgroundResource(2130837693);
        	}
        	
        	// An icon of 0 leaves the layout's own icon unchanged; method rows always carry a
        	// non-zero id taken from icons.
        	if(item.getIcon() != 0) {
        		icon.setBackgroundResource(item.getIcon());   // 设置item左端ICON图标
        	}
	     
        	TextView titleView = (TextView) view.findViewById(2131493072);  // item标题
        	titleView.setText(item.getTitle());
        	if(layout.equals(balanceLayout)) {    // 当前布局为代人充值时
        		titleView.setTextColor(0xFF505050);
        		balanceItemLayouts.add(itemLayout);
        	} else {
        		otherItemLayouts.add(itemLayout);
        	}	 
        	layout.addView(view);     // 将item添加到总Layout中
    	}   // end for
    }
       
    /*
     * 构建其他支付方式条目数据
     */
    private ArrayList<UserProfile> buildItems() {
    	ArrayList<UserProfile> nodes = new ArrayList<UserProfile>();
    	for(int i = 0; i < labels.length; i++) {
    		// Only the wechatLabel entry is flagged new, so it alone shows the New image.
    		UserProfile node = new UserProfile();
    		//设置是否为new图标
    		if(labels[i].equals(wechatLabel))
    			node.setNew(true);
    		else
    		    node.setNew(false);
    		// Title and value both get the label, so a method row's tag matches its visible text.
    		node.setTitle(labels[i]);
    		node.setValue(labels[i]);
    		node.setIcon(icons[i]);
    		nodes.add(node);
    	}
    	return nodes;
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
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// A single back press finishes the activity; repeats from a held key and all other keys return
	// false.
	if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	    finish();
	    return true;
	}
	return false;
    }
    
    Handler dataHandler = new DataHandler2(this);
    
}
