/*
 * Home-screen widget. Each update gives every widget id the same layout, whose four buttons open
 * HBMainScreen with a COME_FROM extra naming the button that was pressed.
 */
package com.talretor.hb.app.ui.view;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.HBMainScreen;

public class HandbbWidgetProvider extends AppWidgetProvider {

    /**
     * The request code is comeFrom.hashCode(), so each label gets its own PendingIntent. Intents
     * that differ only in extras would otherwise match one existing PendingIntent, which with
     * flags 0 keeps its first extras. FLAG_ACTIVITY_NEW_TASK is needed because the activity starts
     * from a non-activity context.
     */
    private static PendingIntent createPendingIntent(Context context, String comeFrom)
    {
    	Intent intent = new Intent(context, HBMainScreen.class);
    	intent.putExtra("COME_FROM", comeFrom);
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, comeFrom.hashCode(), intent, 0);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final int N = appWidgetIds.length;
        // The intents do not depend on the widget id, so every instance gets identical views.
        for (int i=0; i<N; i++) {
            int appWidgetId = appWidgetIds[i];
            
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            
            views.setOnClickPendingIntent(R.id.widget_call, createPendingIntent(context,"WIDGET_CALL"));
            views.setOnClickPendingIntent(R.id.widget_app, createPendingIntent(context,"WIDGET_RECORD"));
            views.setOnClickPendingIntent(R.id.widget_contacts, createPendingIntent(context,"WIDGET_CONTACT"));
            views.setOnClickPendingIntent(R.id.widget_sns, createPendingIntent(context,"WIDGET_SMS"));
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
