/*
 * Shows a software update screen built from intent extras: the current version from resources, the
 * new version, a "key" text and optional feature notes. It keeps the "url" extra for the
 * SysSoftUpdateClickListener shared by the confirm button and the title bar's left area. An
 * UpdateManager is created in onCreate and resumed in onResume, and the back key simply finishes.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.AppManager;
import com.talretor.hb.app.util.UpdateManager;

public class HBSysSoftUpdateApp extends Activity {

	private LinearLayout leftLayout;
	private Button confirmButton;
	private LinearLayout infoLayout;
	private TextView updateInfoView;
	private TextView newInfoView;

	String url = "";
	private Context context;
	UpdateManager updater;
	
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.sys_softupdate);
		AppManager.getInstance().addActivity(this);
		context = this;
		// Any exception during setup, such as absent extras, is printed and the remaining steps
		// are skipped.
		try {
			updater = new UpdateManager(context);
			Bundle bundle1 = getIntent().getExtras();
			updateInfoView = (TextView)findViewById(R.id.updateinfo);
			newInfoView = (TextView)findViewById(R.id.new_info);
			infoLayout = (LinearLayout)findViewById(R.id.linear_info);
			confirmButton = (Button)findViewById(R.id.btn_right_txt);
			confirmButton.setText("确定");
			confirmButton.setVisibility(View.VISIBLE);
			leftLayout = (LinearLayout)findViewById(R.id.title_bar_left_layout);
			((TextView)findViewById(R.id.tv_title)).setText("软件更新");
			confirmButton.setOnClickListener(clickListener);
			leftLayout.setOnClickListener(clickListener);
			String message = "当前本版本：" + getString(R.string.version);
			message = (new StringBuilder(String.valueOf(message))).append("\n最新版本：").toString();
			String s = bundle1.getString("new_version");
			// Version strings longer than five characters are cut to their third, fourth and fifth
			// characters joined by dots, so "ab1234" becomes "1.2.3". Shorter strings are shown as
			// they are.
			if(s.length() > 5) {
				char chars[] = s.toCharArray();
				s = (new StringBuilder(String.valueOf(chars[2]))).append(".").append(chars[3]).append(".").append(chars[4]).toString();
			}
			s  = (new StringBuilder(String.valueOf(message))).append(s).toString();
			String pinfo = "";
			if(!bundle1.getString("pinfo").equals(""))
				pinfo = (new StringBuilder("新版本功能介绍：")).append(bundle1.getString("pinfo")).toString();
			message = (new StringBuilder(String.valueOf(s))).append("\n").append(bundle1.getString("key")).toString();
			updateInfoView.setText(message);
			if(pinfo != null && !pinfo.equals("")) {
				// First turns literal backslash-n sequences and then real newline characters into
				// <br>, so Html.fromHtml keeps the line breaks.
				pinfo = pinfo.replaceAll("\\\\n", "<br>");
				pinfo = pinfo.replaceAll("\\n", "<br>");
				newInfoView.setText(Html.fromHtml(pinfo));
			} else {
				// Without feature notes, the whole notes block is hidden.
				infoLayout.setVisibility(View.GONE);
			}
			url = bundle1.getString("url");
		}
		catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	private View.OnClickListener clickListener = new SysSoftUpdateClickListener(this);

	public boolean onKeyDown(int i, KeyEvent keyevent)
	{
		if(i == 4 && keyevent.getRepeatCount() == 0)
		{
			finish();
			return true;
		} else
		{
			return false;
		}
	}

	protected void onResume()
	{
		updater.resume();
		super.onResume();
	}

}
