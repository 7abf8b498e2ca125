package com.talretor.hb.app.util;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import alvoVan.max.project.im.MaxApplication;

import java.util.ArrayList;

public class CountdownManager {

	private ArrayList<Handler> handlers;
	Message message;
	CountdownTime time;
	private static CountdownManager instance;
	CountDownTimer timer;

	void dispatchMessage(Message msg) {
		if (msg != null) {

			for (int i = 0; i < handlers.size(); i++) {
				Handler h = handlers.get(i);
				if (h != null) {
					Message m = new Message();
					m.copyFrom(msg);
					h.sendMessage(m);

				}

			}

		}

	}

	private CountdownManager() {
		handlers = new ArrayList<Handler>();
		message = new Message();
		time = new CountdownTime(this);
		timer = new TickTimer(this, MaxApplication.getInstance().getCountdownMillis(), 1000L);
		startTimer();

	}

	public static CountdownManager getInstance() {
		if (instance == null) {
			instance = new CountdownManager();
		}
		return instance;
	}

	private void startTimer() {
		if (MaxApplication.getInstance().getCountdownMillis() > 0) {
			timer.start();
		}
	}

	public void stop() {
		instance = null;
		timer.cancel();

	}

	public void addHandler(Handler handler) {
		handlers.add(handler);
	}

	public void removeHandler(Handler handler) {
		handlers.remove(handler);
	}

	public void clearHandlers() {
		handlers.clear();
	}

	public CountdownTime getTime() {
		return time;
	}
}
