package com.talretor.hb.app.ui.view;

import android.content.Context;

/**
 * The name the callers give CustomDialog. The flag selects the loading layout, as in CustomDialog.
 */
public class LoadingDialog extends CustomDialog {

	public LoadingDialog(Context context) {
		super(context);
	}

	public LoadingDialog(Context context, boolean isload) {
		super(context, isload);
	}
}
