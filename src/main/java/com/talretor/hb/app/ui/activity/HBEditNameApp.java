package com.talretor.hb.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.BaseActivity;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.ActivityHelper;
import com.talretor.hb.app.util.DialogHelper;
import com.umeng.a.b_2;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.request2.EditNameResponse;

/**
 * Edits the nickname. EditNameResponse runs on a background thread and reports back through
 * handler.
 */
public class HBEditNameApp extends BaseActivity implements View.OnClickListener {
	Context context;
	EditText nameInput;
	String nickname;
	LoadingDialog waitDialog;
	Handler handler = new EditNameHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			nickname = nameInput.getText().toString();
			// getText().toString() yields "" for an empty field, which is rejected with a message.
			// Text made only of spaces passes.
			if (nickname == null || "".equals(nickname)) {
				DialogHelper.showMessage(context, "请输入昵称");
			} else {
				EditNameResponse resp = new EditNameResponse(handler, nickname);
				// The request starts before the blocking dialog appears, and the dialog is kept in
				// waitDialog.
				new Thread(resp).start();
				waitDialog = DialogHelper.showPersistentDialog(context, "正在处理，请稍后...");
			}
			break;
		case R.id.back:
			// Calls goBack, then finishes this screen.
			ActivityHelper.goBack(this, null);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_name);
		context = this;
		nameInput = (EditText) findViewById(R.id.et_nickname);
		nameInput.addTextChangedListener(new AudioFileUtil(this));
		Button btnSave = (Button) findViewById(R.id.ok);
		btnSave.setText("保存");
		btnSave.setOnClickListener(this);
		btnSave.setVisibility(View.VISIBLE);
		findViewById(R.id.back).setOnClickListener(this);
		String nick = AppConfig.getUserName();
		// Prefills any stored name and puts the cursor after it.
		if (nick != null && !"".equals(nick)) {
			nameInput.setText(nick);
			nameInput.setSelection(nick.length());
		}
		((TextView) findViewById(R.id.title)).setText("设置昵称");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		b_2.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		b_2.b(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes; repeats are not consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			return true;
		} else {
			return false;
		}
	}

}
