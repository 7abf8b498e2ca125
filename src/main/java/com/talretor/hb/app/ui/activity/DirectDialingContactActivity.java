/*
 * Contact picker for direct dialing: a contact list, a letter index bar on the right, and a large
 * letter hint floating over the window. onCreate copies ContactManager's contacts into a local
 * list, registers contactsHandler with ContactManager, and passes the letter index to the adapter
 * when one exists. showPhoneChooser turns a contact's numbers into an array and opens a list
 * dialog that reports to contactsHandler with code 100. The hint view is added straight to the
 * WindowManager and removed in onDestroy.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.ui.view.MyLetterListView;
import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.DialogHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DirectDialingContactActivity extends Activity {

	private WindowManager windowManager;	
	private MyLetterListView letterView;
	
	LetterTouchListener letterTouchListener;

	ListView contactList; // 联系人列表
	DirectDialingContactAdapter contactAdapter;
	
	List contacts;

	TextView hintView;

	Handler contactsHandler = new ContactHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.direct_dialing_contact_main_layout);
		((TextView) findViewById(R.id.tv_title)).setText("请选择直拨号码");
		// 初始化右侧筛选栏
		letterView = (MyLetterListView) this.findViewById(R.id.letter_view);
		letterView.setOnTouchingLetterChangedListener(new LetterListener(this));
		letterView.init();

		// 屏幕中拼音提示框
		hintView = createHintView();
		
		// 初始化列表屏幕提示变量
		letterTouchListener = new LetterTouchListener(this, (byte) 0);

		contactList = (ListView) this.findViewById(R.id.contactsListView);
		
		// 初始化联系人数据
		contacts = new ArrayList();
		// Copied into a new list, so this screen's list is a separate object from the collection
		// ContactManager returns.
		contacts.addAll(ContactManager.getInstance(this).getContacts());

		// Registered after the copy; the same handler is also given to the number-choice dialog.
		ContactManager.getInstance(this).addHandler(contactsHandler);

		contactAdapter = new DirectDialingContactAdapter(this, contacts);
		// The letter index can be null. In that case the adapter is used without one.
		if (ContactManager.getInstance(this).getLetterIndex() != null) {
			contactAdapter.setLetterIndex(ContactManager.getInstance(this).getLetterIndex());
			contactAdapter.notifyDataSetChanged();
		}

		contactList.setAdapter(contactAdapter);

		this.findViewById(R.id.title_bar_left_layout).setOnClickListener(new ContactBackClick(this));
	}

	private TextView createHintView() {
		TextView hintView = (TextView) LayoutInflater.from(this).inflate(
				R.layout.list_popup_char_hint, null);

		// If adding the view fails, the exception is printed and the inflated but unattached view
		// is still returned.
		try {
			hintView.setBackgroundResource(R.drawable.bg_direct_dialing_contact_word);
			hintView.setVisibility(View.INVISIBLE);
			// Not focusable and not touchable, so the floating hint never takes input from the
			// list under it. The translucent format lets it blend over the screen.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			windowManager = (WindowManager) this
					.getSystemService(Context.WINDOW_SERVICE);
			windowManager.addView(hintView, lp);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return hintView;
	}

	// 弹出号码选择对话框
	static void showPhoneChooser(DirectDialingContactActivity activity, ContactInfo contact) {
		// Sized to the phone count and filled in iteration order, so dialog item i is the i-th
		// number. For example, two numbers give a two-item dialog.
		String[] phones = new String[contact.phones.size()];
		Iterator iterator = contact.phones.iterator();
		int i = 0;
		while (iterator.hasNext()) {
			phones[i] = ((String) iterator.next()).toString();
			i++;
		}
		DialogHelper.showListDialogWithData(activity, activity.contactsHandler, "请选择号码", phones, 100, contact);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removes the overlay added in createHintView, which otherwise stays attached to the
		// window manager.
		windowManager.removeView(hintView);
	}
}
