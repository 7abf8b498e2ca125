package com.talretor.hb.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.talretor.hb.app.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 显示CrashHandler记下的崩溃日志（拨号*1111#打开）
 */
public class ExceptionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exception_activity);
		File file = new File(Environment.getExternalStorageDirectory() + "/handbb/Crash.txt");
		String text = "没有崩溃日志";
		if (file.exists()) {
			try {
				FileInputStream in = new FileInputStream(file);
				try {
					byte[] data = new byte[(int) file.length()];
					int n = in.read(data);
					text = new String(data, 0, Math.max(n, 0));
				} finally {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		((TextView) findViewById(R.id.exception_text)).setText(text);
		findViewById(R.id.exception_close).setOnClickListener(new FinishClickListener(this));
	}
}
