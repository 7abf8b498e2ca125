package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.ActivityHelper;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;
import com.umeng.a.b_2;

import alvoVan.max.request2.QqRequest;

/**
 * 设置QQ
 * 
 */
public class HBEditQQActivity extends Activity implements android.view.View.OnClickListener {
	LoadingDialog waitDialog;
	Context context;
	/**
	 * Reuses the nickname layout; the et_nickname field holds the QQ number here.
	 */
	EditText qqInput;
	private String qqNumber;
	Handler handler = new EditQqHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			qqNumber = qqInput.getText().toString();
			// Empty input or fewer than 5 characters gets the same prompt. No upper length limit
			// is checked.
			if (qqNumber == null || "".equals(qqNumber)) {
				new CustomToast(context, "请输入至少五位的QQ号码");
			} else if (qqNumber.length() < 5) {
				new CustomToast(context, "请输入至少五位的QQ号码");
			} else {
				// The third argument is always the empty string.
				QqRequest resp = new QqRequest(handler, qqNumber, "");
				new Thread(resp).start();
				waitDialog = DialogHelper.showPersistentDialog(context, "正在处理，请稍后...");
			}
			break;
		case R.id.back:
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
		qqInput = (EditText) findViewById(R.id.et_nickname);
		qqInput.addTextChangedListener(new QqTextWatcher(this));
		// The number input type limits the keyboard; it does not validate pasted text.
		qqInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		qqInput.setHint("输入QQ号码");
		((TextView) findViewById(R.id.tv_tip)).setText("为了您账号的安全，请填写您的QQ号码，便于免费找回密码");

		Bundle bundle = getIntent().getExtras();
		// Prefills from the "qq" extra when present and puts the cursor at the end.
		if (bundle != null && bundle.containsKey("qq")) {
			qqInput.setText(bundle.getString("qq"));
			qqInput.setSelection(qqInput.getText().toString().length());
		}
		Button btnSave = (Button) findViewById(R.id.ok);
		btnSave.setText("保存");
		btnSave.setOnClickListener(this);
		btnSave.setVisibility(View.VISIBLE);
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("设置QQ号码");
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

}
