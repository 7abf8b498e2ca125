package com.meltezo.game;

import android.app.Application;

import com.meltezo.game.base.Preferences;

public class UILApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Preferences is initialised before any of the reads and writes below.
        Preferences.init(this);
        // The stored source id is read here and written back unchanged.
        String ss=Preferences.getSourceId(); 	                       
        Preferences.setAppKey("YOUR_APP_KEY") ;                       
        Preferences.setAppId("YOUR_APP_ID") ;                       
        Preferences.setSourceId(ss) ;                       
        Preferences.setChannelId("DA10000007") ;       
    }
}
