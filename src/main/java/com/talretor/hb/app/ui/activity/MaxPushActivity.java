/*
 * Lists the push messages held by MaxApplication in a ListView through PushListAdapter, under a
 * fixed heading, with a back control that closes the screen. A receiver for "PUSH_ACTION" is
 * registered on the application's LocalBroadcastManager in onCreate and unregistered in onDestroy.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import alvoVan.max.project.im.MaxApplication;

public class MaxPushActivity extends Activity {
    MaxApplication app;
    PushListAdapter messageAdapter;
    private ListView messageList;
    private LinearLayout backLayout;
    private BroadcastReceiver pushReceiver = new PushBroadcastReceiver(this);
    public Handler messageHandler = new PushHandler(this);
    private AdapterView.OnItemClickListener itemClickListener = new PushItemClickListener(this);
    private View.OnClickListener backClickListener = new CloseActivityClickListener(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        setContentView(R.layout.push_layout);
        this.app = (MaxApplication) getApplication();
        // Uses the application instance's LocalBroadcastManager, the same one onDestroy
        // unregisters from, and only "PUSH_ACTION" intents reach pushReceiver.
        LocalBroadcastManager.getInstance(MaxApplication.getInstance()).registerReceiver(this.pushReceiver, new IntentFilter("PUSH_ACTION"));
        this.backLayout = (LinearLayout) findViewById(R.id.back);
        this.backLayout.setOnClickListener(this.backClickListener);
        this.messageList = (ListView) findViewById(R.id.message_list);
        this.messageAdapter = new PushListAdapter(this, this, this.app.getPushMessages());
        this.messageList.setAdapter(this.messageAdapter);
        this.messageList.setOnItemClickListener(this.itemClickListener);
        ((TextView) findViewById(R.id.type_text)).setText("消息中心");
    }

    @Override
    protected void onDestroy() {
        if (this.pushReceiver != null) {
            // Unregisters before super.onDestroy, which pairs with the registration in onCreate.
            LocalBroadcastManager.getInstance(MaxApplication.getInstance()).unregisterReceiver(this.pushReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.b_2.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.b_2.b(this);
    }
}
