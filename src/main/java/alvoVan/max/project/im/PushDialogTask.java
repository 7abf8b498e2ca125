/*
 * Builds and shows the push-message dialog on the main thread, where PushMessageHandler posts this
 * task. Only one dialog exists at a time; it is kept in app.pushDialog, which both button
 * listeners later dismiss. The title comes from the parsed push extras and the body from the
 * message's l field.
 */
package alvoVan.max.project.im;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talretor.hb.app.R;

class PushDialogTask implements Runnable {
  final PushMessageHandler pushHandler;
  final com.umeng.message.a.a_2 message;
  final Context context;
  
  PushDialogTask(PushMessageHandler pushHandler, com.umeng.message.a.a_2 message, Context context) {
    this.pushHandler = pushHandler;
    this.message = message;
    this.context = context;
  }
  @Override
  public void run() {
    // An older dialog still held in the field is dismissed first, so a new push replaces it
    // instead of stacking on top.
    if (this.pushHandler.app.pushDialog != null) {
      this.pushHandler.app.pushDialog.dismiss();
    }
    this.pushHandler.app.pushDialog = new Dialog(MaxApplication.dialogContext, R.style.UMengStackTrackTheme);
    this.pushHandler.app.pushDialog.setContentView(R.layout.notify_dialog_decorator_layout2);
    TextView localTextView1 = (TextView)this.pushHandler.app.pushDialog.findViewById(R.id.notificationMsgTextView2);
    TextView localTextView2 = (TextView)this.pushHandler.app.pushDialog.findViewById(R.id.notificationTitleTextView2);
    // This must run before pushExtras is read, because the title lookup below depends on what it
    // fills in.
    this.pushHandler.app.parsePushExtras(this.message);
    
    if (this.pushHandler.app.pushExtras.containsKey("title"))
    {
      localTextView2.setText(((String)this.pushHandler.app.pushExtras.get("title")).toString());
    }
    else
    {
      localTextView2.setText("温馨提示");
    }
    localTextView1.setText(this.message.l);
    localTextView2.setVisibility(View.VISIBLE);
    
    this.pushHandler.app.pushDialog.findViewById(R.id.notificationCanelButton2).setOnClickListener(new DismissClickListener(this));
    
    this.pushHandler.app.pushDialog.findViewById(R.id.notificationCheckButton2).setOnClickListener(new OpenAppClickListener(this));
    // Back presses and outside taps are disabled, so only the two buttons can close the dialog.
    this.pushHandler.app.pushDialog.setCancelable(false);
    this.pushHandler.app.pushDialog.setCanceledOnTouchOutside(false);
    this.pushHandler.app.pushDialog.getWindow().setType(2003);
    this.pushHandler.app.pushDialog.show();
  }
}
