/*
 * Base of the game screen: registers FakerApp's receiver for "com.complete" with this activity, so
 * that the subclass can unregister it again in onDestroy.
 */
package com.fakerandroid.boot;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

public class FakerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(FakerApp.fakerApp.receiver, new IntentFilter("com.complete"));
    }
}
