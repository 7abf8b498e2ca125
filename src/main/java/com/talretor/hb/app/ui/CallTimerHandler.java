/*
 * Applies countdown ticks to the dial panel. Each message carries a CountdownTime whose hours,
 * minutes and seconds are joined with colons into the title. What 274 sets timerRunning and hides
 * the tip, while 273 clears the flag and shows the tip only when the dial input is empty.
 */
package com.talretor.hb.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talretor.hb.app.util.CountdownManager;
import com.talretor.hb.app.util.CountdownTime;

/**
 * 倒计时消息处理
 *
 */
class CallTimerHandler extends Handler {

	final MaxVoipDialPanel panel;

	CallTimerHandler(MaxVoipDialPanel panel){
       this.panel = panel;
    }

    @Override
    public void handleMessage(Message message){
        switch(message.what)
        {
            case 274:
            	this.panel.timerRunning = true;
            	CountdownTime times1 = (CountdownTime)message.obj;
            	// The fields are joined without padding, so 1 hour, 5 minutes and 9 seconds shows
            	// as 1:5:9.
            	this.panel.titleText.setText(times1.hours + ":" + times1.minutes + ":" + times1.seconds);
            	this.panel.tipLayout.setVisibility(View.GONE);
            	CountdownManager.getInstance().clearHandlers();
            	break;
            case 273:
            	this.panel.timerRunning = false;
            	// DialPanelHandler's what 39 shows the tip on empty input only while timerRunning
            	// is false, so this check and that flag keep the two paths in step.
            	if (MaxVoipDialPanel.dialInput.length() == 0){
            	    this.panel.tipLayout.setVisibility(View.VISIBLE);
            	}
            	CountdownTime times2 = (CountdownTime)message.obj;
            	this.panel.titleText.setText(times2.hours + ":" + times2.minutes + ":" + times2.seconds);
            	break;
        }
    }
}
