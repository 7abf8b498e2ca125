package alvoVan.max.project.im;

import android.view.View;

import com.umeng.message.UTrack;

/**
 * Handles the cancel button of the push dialog. It reports the dismissal of the task's message,
 * then closes whatever dialog app.pushDialog holds at click time.
 */
class DismissClickListener implements View.OnClickListener {
  final PushDialogTask task;
  
  DismissClickListener(PushDialogTask task) {
    this.task = task;
  }
  @Override
  public void onClick(View paramView) {
    UTrack.getInstance(task.context).trackMsgDismissed(task.message);
    this.task.pushHandler.app.pushDialog.dismiss();
  }
}
