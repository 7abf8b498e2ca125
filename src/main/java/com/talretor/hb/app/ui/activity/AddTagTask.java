/*
 * Adds a push tag off the UI thread and passes the same tag to UserLoginApp.setJPushAlias, then
 * logs the outcome on the UI thread. doInBackground returns the tag call's result as text, or
 * "Fail" when any exception is thrown, and onPostExecute hands that string to logTagResult.
 */
package com.talretor.hb.app.ui.activity;

import android.os.AsyncTask;

import com.talretor.hb.app.util.LogUtil;
import com.umeng.message.PushAgent;

import alvoVan.max.project.im.MaxApplication;

class AddTagTask extends AsyncTask<Void, Void, String> {
	String	tag;

	public AddTagTask(String tag) {
		super();
		this.tag = tag;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			PushAgent.getInstance(MaxApplication.getInstance()).getTagManager().a();
			com.umeng.message.c.b_2 result = PushAgent.getInstance(MaxApplication.getInstance()).getTagManager().a(tag);
			// Reached only when the tag call returned without throwing, so a failed tag call
			// leaves the alias untouched.
			UserLoginApp.setJPushAlias(tag);
			return result.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "Fail";
	}

	@Override
	protected void onPostExecute(String result) {
		logTagResult(result);
	}

	protected void logTagResult(String result) {
		LogUtil.debug("Add Tag:"+ result);

	}
}
