package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.CustomToast;

/**
 * 意见反馈 (from the About screen): the text typed is handed to a mail or message app of the user's choice.
 */
public class HBFeedBackActivity extends Activity implements View.OnClickListener {
	EditText contentInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		((TextView) findViewById(R.id.title_bar_title)).setText("意见反馈");
		contentInput = (EditText) findViewById(R.id.edt_email_content);
		findViewById(R.id.btn_email_submit).setOnClickListener(this);
		findViewById(R.id.layout_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_back) {
			finish();
			return;
		}
		String content = contentInput.getText().toString().trim();
		if ("".equals(content)) {
			new CustomToast(this, "提交内容不能为空!");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "意见反馈");
		intent.putExtra(Intent.EXTRA_TEXT, content);
		startActivity(Intent.createChooser(intent, "意见反馈"));
		finish();
	}
}
