package alvoVan.max.project.im;

import android.content.Intent;
import android.view.View;

import com.talretor.hb.app.ui.fill.HBFillListApp;
import com.umeng.message.UTrack;

/**
 * Handles the confirm button of the push dialog. It records the click, closes the dialog, and
 * opens HBFillListApp with the extra notify set to true.
 */
class OpenAppClickListener implements View.OnClickListener {
  final PushDialogTask task;
  
  OpenAppClickListener(PushDialogTask task) {
    this.task = task;
  }
  @Override
  public void onClick(View paramView) {
    UTrack.getInstance(task.context).trackMsgClick(task.message);
    this.task.pushHandler.app.pushDialog.dismiss();
    Intent localIntent = new Intent(this.task.context, HBFillListApp.class);
    localIntent.putExtra("notify", true);
	// The activity is started from the application object rather than an Activity, so
	// FLAG_ACTIVITY_NEW_TASK is required.
	localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    this.task.pushHandler.app.startActivity(localIntent);
  }
}
