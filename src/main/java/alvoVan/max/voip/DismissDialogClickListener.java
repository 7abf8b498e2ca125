/*
 * Closes the dialog given to the constructor when the clicked view is tapped.
 */
package alvoVan.max.voip;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
  final VoipService service;
  final Dialog dialog;
  
  DismissDialogClickListener(VoipService service, Dialog dialog) {
    this.service = service;
    this.dialog = dialog;
  }
  @Override
  public void onClick(View v) {
    this.dialog.dismiss();
  }
}
