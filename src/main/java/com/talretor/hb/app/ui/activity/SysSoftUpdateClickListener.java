package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.download.DownloadHelper;

/** 确定 downloads the new version from the "url" extra (the screen installs it once back and done); back, or 确定 with no url, closes. */
class SysSoftUpdateClickListener implements View.OnClickListener {
	final HBSysSoftUpdateApp activity;

	SysSoftUpdateClickListener(HBSysSoftUpdateApp activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_right_txt && activity.url != null && activity.url.length() > 0) {
			DownloadHelper.getInstance().download(activity, activity.url, "软件更新");
			new CustomToast(activity, "正在下载新版本");
		} else {
			activity.finish();
		}
	}
}
