/*
 * Click listener that closes the push dialog by finishing it.
 */
package com.talretor.hb.app.ui.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
  final MaxPushDialog dialog;

  CloseClickListener(MaxPushDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View paramView) {
    dialog.finish();
  }
}
