package com.talretor.hb.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.CustomToast;

import alvoVan.max.request2.ConfigRequest;
import alvoVan.max.request2.VcardListRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 黑名单: the blacklisted accounts come from VcardListRequest (4976); the checked ones are taken off
 * the blacklist through ConfigRequest (5040).
 */
public class BlackListManagerApp extends HBCommonApp {
	Context context;
	final List<String> accounts = new ArrayList<String>();
	final Map<Integer, String> selectedAccounts = new HashMap<Integer, String>();
	LoadingDialog progressDialog;
	ListView listView;
	ArrayAdapter<String> adapter;

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			if (msg.what == 4976 && ((VcardListRequest) msg.obj).isSuccess()) {
				for (ContactInfo vcard : ((VcardListRequest) msg.obj).getVcards()) {
					accounts.add(vcard.account);
				}
				adapter.notifyDataSetChanged();
			}
			if (msg.what != 5040) {
				return;
			}
			ConfigRequest request = (ConfigRequest) msg.obj;
			if (request.isSuccess()) {
				accounts.removeAll(selectedAccounts.values());
				selectedAccounts.clear();
				listView.clearChoices();
				adapter.notifyDataSetChanged();
			}
			new CustomToast(context, request.getErrorMessage(request.getErrCode()));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_list_manager);
		context = this;
		progressDialog = new LoadingDialog(this);
		listView = (ListView) findViewById(R.id.black_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, accounts);
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setOnItemClickListener((parent, view, position, id) -> {
			if (listView.isItemChecked(position)) {
				selectedAccounts.put(position, accounts.get(position));
			} else {
				selectedAccounts.remove(position);
			}
		});
		BlackListClickListener listener = new BlackListClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(listener);
		findViewById(R.id.tv_check_exit).setOnClickListener(listener);
		progressDialog.show();
		new Thread(new VcardListRequest(handler)).start();
	}
}
