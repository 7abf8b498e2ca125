package com.talretor.hb.app.util;

public class CountdownTime {
	public String hours;
	public String minutes;
	public String seconds;

	final CountdownManager manager;

	public CountdownTime(CountdownManager countdownmanager) {
		
		manager=countdownmanager;
		hours = "00";
		minutes = "00";
		seconds = "00";
	}
}
