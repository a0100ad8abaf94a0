/*
 * The application: keeps its running instance in fakerApp, holds the receiver for the
 * "com.complete" broadcast, and drives the music service with the "type" codes 1 play, 2 pause
 * and 3 stop.
 */
package com.fakerandroid.boot;

import android.app.Application;
import android.content.Intent;

import com.wellavo.MyBroadCastReceiver;
import com.wellavo.PlayingMusicServices;

public class FakerApp extends Application {
    public static FakerApp fakerApp;
    public MyBroadCastReceiver receiver = new MyBroadCastReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        fakerApp = this;
    }

    public void playingmusic(int type) {
        Intent intent = new Intent(this, PlayingMusicServices.class);
        intent.putExtra("type", type);
        startService(intent);
    }
}
