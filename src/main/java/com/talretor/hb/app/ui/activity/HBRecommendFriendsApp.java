/*
 * Builds a recommend-friends form from a list of FriendItem descriptors passed in the launching
 * intent, with optional account and phone values to pre-fill. buildInputFields joins type-1 labels
 * into the note text and turns each type-2 item into a labelled EditText, storing field and key
 * pairs in inputs. One RecommendClickListener serves the confirm button, the invite button and the
 * title bar's left area. The activity registers itself with AppManager on creation.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.AppManager;
import com.talretor.hb.app.util.KeyListenerHelper;

import alvoVan.max.data.friend.model.FriendItem;

import java.util.List;
import java.util.Vector;

public class HBRecommendFriendsApp extends Activity {

	private LinearLayout leftLayout;
	private TextView titleView;
	private Button rightButton;

	private LinearLayout inputContainer;
	private List friends;
	/**
	 * Alternates an EditText and that field's item key, so entry 2k is the k-th field and entry
	 * 2k+1 is its key.
	 */
	Vector inputs;
	TextView noteView;
	Context context;
	LoadingDialog loadingDialog;
	String type = "";
	
	//选中的好友的手机号
	private String phone = "";
	//选中的好友的账号
	String account ="";
	
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.recommend_friends);
		AppManager.getInstance().addActivity(this);
		context = this;
		inputs = new Vector();
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText("推荐好友");
		rightButton = (Button)findViewById(R.id.btn_right_txt);
		rightButton.setText("确定");
		rightButton.setVisibility(View.VISIBLE);
		leftLayout = (LinearLayout)findViewById(R.id.title_bar_left_layout);
		// clickListener is assigned by its field initializer when the activity is constructed, so
		// it is already set when onCreate runs.
		rightButton.setOnClickListener(clickListener);
		findViewById(R.id.btn_invite).setOnClickListener(clickListener);
		leftLayout.setOnClickListener(clickListener);
		inputContainer = (LinearLayout)findViewById(R.id.recommend_friends_input);
		noteView = (TextView)findViewById(R.id.recommend_note);
		Bundle bd = getIntent().getExtras();
		if(bd != null) {
			friends = (List) bd.getSerializable("LIST");
			type = bd.getString("type");
			
			phone = bd.getString("PHONE");
			account = bd.getString("ACCOUNT");
		}
		// Must run after the extras are read, because it depends on friends, account and phone.
		buildInputFields();
		
	}

	private void buildInputFields() {
		if(friends != null) {
			int len = friends.size();
			String note = "";
			// m counts type-2 items from zero, so after the loop m*2 indexes the last field in
			// inputs. With three fields, m is 2 and inputs.get(4) is the third EditText.
			int m = -1;
			KeyListenerHelper helper = new KeyListenerHelper(context);
			for(int i = 0; i < len; i++) {
				FriendItem item =(FriendItem)friends.get(i);
				if(item.getType() ==1) {
					note = (new StringBuilder()).append(note).append(item.getLabel()).toString();
				}
				
				else if(item.getType() ==2) {
					m++;
					LinearLayout layout = new LinearLayout(this);
					ViewGroup.LayoutParams mlayoutParams = new ViewGroup.LayoutParams(-1, -2);
					layout.setLayoutParams(mlayoutParams);
					layout.setPadding(10, 10, 10, 0);
					layout.setOrientation(LinearLayout.VERTICAL);
					TextView huifu = new TextView(context);
					huifu.setTextAppearance(getApplicationContext(), R.style.contentstyle);
					EditText input = new EditText(this);
					if(item.getInputType() ==1)
					{
						input.setInputType(4);
						// The account wins for the shown text. The phone still becomes the tag
						// whenever it is non-null, so a field showing the account also carries the
						// phone.
						if(HBRecommendFriendsApp.this.account !=null){
							input.setText(HBRecommendFriendsApp.this.account);
							if(HBRecommendFriendsApp.this.phone !=null){
								input.setTag(HBRecommendFriendsApp.this.phone);
							}
						}else if(HBRecommendFriendsApp.this.phone !=null){
							input.setText(HBRecommendFriendsApp.this.phone);
							input.setTag(HBRecommendFriendsApp.this.phone);
						}
					}
					else
						input.setInputType(15);
					huifu.setText(item.getLabel());
					inputs.add(input);
					inputs.add(item.getKey());
					
					input.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_css));
					//设置输入框最大长度
				
					input.setFilters(new InputFilter[] { new android.text.InputFilter.LengthFilter(item.getMaxLength())});
					
					layout.addView(huifu);
					layout.addView(input);
					inputContainer.addView(layout);
					input.setSingleLine(true);
				}
			}

			// m stays -1 when no item is of type 2, and then there is no field to hook.
			if (m >= 0)
				((EditText)inputs.get(m * 2)).setOnKeyListener(helper.keyListener);
			noteView.setText(note);
			inputContainer.setOrientation(LinearLayout.VERTICAL);
		}
	}
	
	private View.OnClickListener clickListener = new RecommendClickListener(this);

}
