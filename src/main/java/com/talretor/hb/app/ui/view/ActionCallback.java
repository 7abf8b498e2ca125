package com.talretor.hb.app.ui.view;

public interface ActionCallback {
	public void onAction();
}
