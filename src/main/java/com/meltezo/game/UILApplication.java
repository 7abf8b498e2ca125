/*
 * Configures SoxanConfig once when the process starts. It initialises the settings with the
 * application, then writes the app key, app id and channel id, and writes the stored source id
 * back unchanged.
 */
package com.meltezo.game;

import android.app.Application;

import com.meltezo.game.base.SoxanConfig;

public class UILApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The settings are initialised before any of the reads and writes below.
        SoxanConfig.init(this);
        // The source id is read before the setters below run and then passed back to setSourceId,
        // so it keeps its stored value.
        String ss=SoxanConfig.getSourceId(); 	                       
        SoxanConfig.setAppKey("YOUR_APP_KEY") ;                       
        SoxanConfig.setAppId("YOUR_APP_ID") ;                       
        SoxanConfig.setSourceId(ss) ;                       
        SoxanConfig.setChannelId("DA10000007") ;       
    }
}
