/*
 * Callback interface for a single action with no arguments and no result.
 */
package com.talretor.hb.app.ui.view;

public interface OnActionListener {
	public void onAction();
}
