/*
 * Shows the user's friends as an alphabetically sorted list, with a side letter bar, a floating
 * letter overlay and a filtered search list. onCreate copies MaxApplication's friends into a
 * sorted adapter and registers the shared handler with ContactManager; onDestroy unregisters it
 * and removes the overlay. The handler, text watcher, scroll and click listeners all receive this
 * activity and act on its package-private fields. When the friend list is empty it shows the empty
 * view and, if the account cache is also empty, starts a contact list request. onResume starts a
 * friend sync only when the list has entries.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.ui.adapter.ContactInfoAdapter;
import com.talretor.hb.app.ui.adapter.ContactListAdapter;
import com.talretor.hb.app.ui.view.MyLetterListView;
import com.talretor.hb.app.util.ContactInfo;
import com.umeng.a.b_2;

import alvoVan.max.db.ContactDao;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.ContactListRequest;
import alvoVan.max.request2.FriendsSyncTask;

import java.util.ArrayList;
import java.util.List;

public class FreeFriendActivity extends Activity {

	MaxApplication app = MaxApplication.getInstance();

	FreeFriendHideTipTask contactUpdater = new FreeFriendHideTipTask(this);

	ListView friendList, searchList;

	View emptyView;

	EditText searchInput;

	InputMethodManager inputMethodManager;

	/**
	 * Working copy of the application's friend set, taken once in onCreate and passed to
	 * sortContacts.
	 */
	List<ContactInfo> contacts;

	ContactListAdapter searchAdapter;
	ContactInfoAdapter friendAdapter;

	/**
	 * Read from the "isChat" intent extra and passed to both adapters, so it must be set before
	 * they are built.
	 */
	boolean isChat = false;
	ContactDao friendDao;

	TextView overlayText;

	MyLetterListView letterList;
	private WindowManager windowManager;

	/**
	 * Clears focus only when the search box holds it, so calling it repeatedly has no side effect.
	 */
	final void clearSearchFocus() {
		if (searchInput.hasFocus()) {
			searchInput.clearFocus();
		}
	}

	/**
	 * Blanks the account of the first shared contact whose account matches, and keeps that contact
	 * at the same index. Returns without change when the account or the application's contact list
	 * is null, or when nothing matches.
	 */
	final void resetContactTag(String account) {
		if (account == null || app.contacts == null)
			return;
		for (int i = 0; i < app.contacts.size(); i++) {
			ContactInfo addr = app.contacts.get(i);
			if (addr.account != null && !"".equals(addr.account)
					&& addr.account.equals(account)) {
				addr.account = "";
				app.contacts.remove(i);
				app.contacts.add(i, addr);
				return;
			}
		}
	}

	/**
	 * Builds the letter overlay as its own window: not focusable and not touchable, so touches
	 * reach the list underneath. It starts invisible. If adding it to the window manager throws,
	 * the error is printed and the view is still returned.
	 */
	private TextView createOverlayView() {
		TextView view = (TextView) LayoutInflater.from(this).inflate(
				R.layout.letter_toast, null);
		try {
			view.setVisibility(View.INVISIBLE);
			final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			windowManager = (WindowManager) this
					.getSystemService(Context.WINDOW_SERVICE);
			windowManager.addView(view, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Removes the friend with this phone from the shared set, the adapter and the database, in
	 * that order. The adapter gets a freshly sorted copy, so its order matches the rest of the
	 * list.
	 */
	final void removeFriend(String phone) {
		app.friends.remove(ContactManager.getInstance(this).findByKey(phone));
		List<ContactInfo> list = ContactManager.getInstance(this)
				.sortContacts(new ArrayList<ContactInfo>(app.friends));
		friendAdapter.setItems(list);
		friendAdapter.notifyDataSetChanged();
		friendDao.deleteFriend(phone);
		// Once the last friend is gone, the list and letter bar are swapped for the empty view.
		if (app.friends.size() == 0) {
			friendList.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			letterList.setVisibility(View.GONE);
		}
		String filter = searchInput.getText().toString();
		// The search adapter was built over the old items, so it is rebuilt from the adapter's new
		// list and the current text is filtered again. That way the removed friend disappears from
		// the results too.
		if (filter.length() > 0) {
			searchAdapter = null;
			searchAdapter = new ContactListAdapter(this,
					friendAdapter.getItems(), isChat, handler,
					8193, 48, 32);
			searchList.setAdapter(searchAdapter);
			searchAdapter.getFilter().filter(filter);
			searchAdapter.setFilter(filter);
			searchAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Field initializers run before onCreate, so the handler exists when it is passed to adapters,
	 * requests and ContactManager.
	 */
	Handler handler = new FreeFriendHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_friendlist);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		friendList = (ListView) findViewById(R.id.friend_listview);
		searchList = (ListView) findViewById(R.id.search_listview);
		emptyView = findViewById(R.id.empty);
		searchInput = (EditText) findViewById(R.id.search_keyword);
		letterList = (MyLetterListView) findViewById(R.id.friend_letter_list);
		letterList
				.setOnTouchingLetterChangedListener(new FreeFriendToastListener(
						this));
		overlayText = createOverlayView();

		Drawable searchDrawable = getResources().getDrawable(
				R.drawable.ic_mms_search);
		// setCompoundDrawables draws only within explicit bounds, so the icon is sized here to 28
		// by 28 pixels, offset 4 from the left.
		searchDrawable.setBounds(4, 0, 32, 28);
		searchInput.setCompoundDrawablePadding(10);
		searchInput.setCompoundDrawables(searchDrawable, null, null, null);

		// Copies the shared friend set, so sorting never reorders the application's own
		// collection.
		contacts = new ArrayList<ContactInfo>(MaxApplication.getInstance().friends);
		friendDao = new ContactDao(FreeFriendActivity.this);
		isChat = getIntent().getBooleanExtra("isChat", false);
		List<ContactInfo> list1 = ContactManager.getInstance(this)
				.sortContacts(contacts);
		friendAdapter = new ContactInfoAdapter(this, new ArrayList<ContactInfo>(list1),
				isChat, 32, handler);
		friendList.setAdapter(friendAdapter);
		// With no friends both lists are hidden. A contact list request is started only when the
		// account cache holds nothing.
		if (friendAdapter.getCount() == 0) {
			searchList.setVisibility(View.GONE);
			friendList.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			letterList.setVisibility(View.GONE);
			if (app.accountCache.isEmpty()) {
				new Thread(new ContactListRequest(handler, 1)).start();
			}
		}

		searchInput.addTextChangedListener(new FreeFriendSearchWatcher(this));

		findViewById(R.id.shake_tip_layout).setOnClickListener(
				new FreeFriendInviteListener(this));
		findViewById(R.id.shake_invited).setOnClickListener(
				new FreeFriendBackListener(this));
		// Lets ContactManager post to this screen's handler; onDestroy must undo this before the
		// activity goes away.
		ContactManager.getInstance(this).addHandler(handler);

		// A single scroll listener serves both the friend list and the search list.
		friendList.setOnScrollListener(scrollListener);
		searchList.setOnScrollListener(scrollListener);
	}

	private AbsListView.OnScrollListener scrollListener = new FreeFriendScrollListener(this);

	@Override
	protected void onDestroy() {
		ContactManager.getInstance(this).removeHandler(handler);
		// Removes the overlay window added in createOverlayView.
		windowManager.removeView(overlayText);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		b_2.a(this);
	}

	@Override
	protected void onResume() {
		friendAdapter.loadAreaSetting();
		friendAdapter.loadPhotoSetting();
		// Syncing is skipped when there are no friends to refresh.
		if (friendAdapter.getCount() != 0) {
			new Thread(new FriendsSyncTask(handler)).start();
		}
		super.onResume();
		b_2.b(this);
	}
}
