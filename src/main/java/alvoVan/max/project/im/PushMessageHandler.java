/*
 * Controls how Umeng push messages are shown. Custom messages become an in-app dialog, and regular
 * ones get a notification built from a custom text layout.
 */
package alvoVan.max.project.im;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.talretor.hb.app.R;
import com.umeng.message.UmengMessageHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

class PushMessageHandler extends UmengMessageHandler {
  final MaxApplication app;
  
  PushMessageHandler(MaxApplication app) {
    this.app = app;
  }
  @Override
  public void dealWithCustomMessage(Context paramContext, com.umeng.message.a.a_2 paramUMessage) {
    // Posting to the main looper makes PushDialogTask build its dialog on the UI thread, whatever
    // thread delivers this callback.
    Handler handler = new Handler(this.app.getMainLooper());
    handler.post(new PushDialogTask(this, paramUMessage, paramContext));
  }
  @Override
  public Notification getNotification(Context paramContext, com.umeng.message.a.a_2 paramUMessage) {
    NotificationCompat.Builder builder = new NotificationCompat.Builder(paramContext);
    RemoteViews localRemoteViews = new RemoteViews(paramContext.getPackageName(), R.layout.notify_with_text);
    
    localRemoteViews.setTextViewText(R.id.text_top, paramUMessage.e);
    localRemoteViews.setTextViewText(R.id.text_middle, paramUMessage.f);
    
    // The right-hand text is the local time as 24-hour hours and minutes, so 9:05 pm shows as
    // 21:05.
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("HH:mm");
    String str = localSimpleDateFormat.format(new Date(System.currentTimeMillis()));
    localRemoteViews.setTextViewText(R.id.text_end, str);
    builder.setContent(localRemoteViews);
    // Auto-cancel removes the notification as soon as the user taps it.
    builder.setAutoCancel(true);
    Notification localNotification = builder.getNotification();
    localNotification.contentView = localRemoteViews;
    return localNotification;
  }
}
