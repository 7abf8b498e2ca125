package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.ui.view.MyLetterListView;
import com.talretor.hb.app.util.ContactInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Address book: the phone book with a letter index and a search box. With "ISMULT" up to 3
 * contacts are picked for a group call (select_ok_button); without it a tap opens the chat with
 * that contact. The list comes from the "DATA" extra, else from ContactManager.
 */
public class AddressBookApp extends Activity {
	List<ContactInfo> contacts;
	// picked contacts by sourceType, each with the one number chosen
	Map<Integer, ContactInfo> selectedContacts = new HashMap<Integer, ContactInfo>();
	String keyword;
	boolean selectMode;
	boolean avatarOptions;
	EditText searchInput;
	TextView letterHint;
	Handler hideHandler = new Handler();
	HideLetterHintTask hideLetterHintTask = new HideLetterHintTask(this);
	ListView listView;
	ContactAdapter adapter;
	Handler addressBookHandler = new AddressBookHandler(this);
	private Button okButton;

	/**
	 * Adds a contact to the selection: a contact with several numbers first asks which one. The
	 * choice reaches AddressBookHandler as message 100 (arg1 = index in phones).
	 */
	static void selectContact(final AddressBookApp app, final ContactInfo contact) {
		int size = contact.phones.size();
		if (size > 1) {
			new AlertDialog.Builder(app).setTitle(contact.name)
					.setItems(contact.phones.toArray(new String[size]), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							app.addressBookHandler.obtainMessage(100, which, 0, contact).sendToTarget();
						}
					}).create().show();
		} else if (size == 1) {
			app.addressBookHandler.obtainMessage(100, 0, 0, contact).sendToTarget();
		}
	}

	static List<ContactInfo> toContactList(AddressBookApp app, Map<Integer, ContactInfo> selected) {
		return new ArrayList<ContactInfo>(selected.values());
	}

	/** Shows how many contacts are picked on the OK button. */
	final void refreshSelection() {
		okButton.setText("确定(" + selectedContacts.size() + ")");
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(1);
		setContentView(R.layout.address_book);
		Bundle extras = getIntent().getExtras();
		selectMode = extras != null && extras.getBoolean("ISMULT", false);
		String title = extras == null ? null : extras.getString("TITLE");
		((TextView) findViewById(R.id.type_text)).setText(title != null ? title : "通讯录");
		if (extras != null && extras.getSerializable("DATA") != null) {
			contacts = (List<ContactInfo>) extras.getSerializable("DATA");
		} else {
			contacts = ContactManager.getInstance(this).getContacts();
		}
		if (contacts == null) {
			contacts = new ArrayList<ContactInfo>();
		}
		avatarOptions = ((Boolean) AccountApp.getSetting(this, AccountApp.KEY_VIP_MODE, false)).booleanValue();
		findViewById(R.id.back).setOnClickListener(new AddressBookCloseListener(this));
		okButton = (Button) findViewById(R.id.select_ok_button);
		okButton.setOnClickListener(new AddressBookClickListener(this));
		okButton.setVisibility(selectMode ? View.VISIBLE : View.GONE);
		letterHint = (TextView) findViewById(R.id.letter_hint);
		((MyLetterListView) findViewById(R.id.cityLetterListView))
				.setOnTouchingLetterChangedListener(new AddressBookSideBarListener(this));
		adapter = new ContactAdapter(this);
		listView = (ListView) findViewById(R.id.contact_list);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AddressBookScrollListener(this));
		searchInput = (EditText) findViewById(R.id.search_input);
		searchInput.setOnFocusChangeListener(new AddressBookFocusListener(this));
		searchInput.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				adapter.getFilter().filter(s.toString().trim());
			}
		});
		refreshSelection();
	}
}
