/*
 * Handles the page button of a dialog. It closes the dialog, sends a fillPage request for the URL
 * on a new thread, and then starts the given intent through MaxApplication.startIntent.
 */
package alvoVan.max.voip;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.BatchRequest;

class OpenPageClickListener implements View.OnClickListener {
  final VoipService service;
  final Dialog dialog;
  final Intent intent;
  final String pageUrl;
  
  OpenPageClickListener(VoipService service, Dialog dialog, String url, Intent intent) {
    this.service = service;
    this.dialog = dialog;
    this.pageUrl = url;
    this.intent = intent;
  }
  @Override
  public void onClick(View v) {
    this.dialog.dismiss();
    new Thread(new BatchRequest(this.service.retryHandler, "fillPage", this.pageUrl)).start();
    MaxApplication.startIntent(this.service.context, this.intent);
  }
}
