/*
 * The start: does under Robolectric what a device would do for the app, and no more. It launches
 * MyActivity from the manifest, lets the splash pass on the main looper, tells the media player
 * the placeholder track's length, hands each startService intent to one running
 * PlayingMusicServices, then calls the MyActivity methods named in -Djobs (for example
 * "showRewardVideo 1;showTips x;exit x") and prints what each did. Not a test: surefire's default
 * includes skip it, and the README's start command names it.
 */
package com.wellavo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.sdk.Sun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(SdkInSandboxRunner.class)
public class AppStart {
    static PlayingMusicServices service;

    /** Launches MyActivity and lets its splash pass. */
    static ActivityController<MyActivity> launch() {
        ActivityController<MyActivity> controller = create();
        idle(3000);
        return controller;
    }

    /** Launches MyActivity (create, start, resume) and hands on its service starts. */
    static ActivityController<MyActivity> create() {
        Sun.CALLS.clear();
        service = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
        handOn();
        return controller;
    }

    /** Runs the main looper for ms, handing recorded service starts on before and after. */
    static void idle(long ms) {
        handOn();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        handOn();
    }

    private static void handOn() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(PlayingMusicServices.class).create().get();
            }
            service.onStartCommand(intent, 0, 0);
        }
    }

    @Test
    public void start() throws Exception {
        MyActivity activity = launch().get();
        System.out.println("start: splash hidden " + (activity.logoImg.getVisibility() == View.GONE)
                + ", finishing " + activity.isFinishing());
        for (String job : System.getProperty("jobs", "").split(";")) {
            String[] call = job.trim().split(" ", 2);
            if (call[0].isEmpty()) {
                continue;
            }
            Method method = call.length > 1
                    ? MyActivity.class.getMethod(call[0], String.class) : MyActivity.class.getMethod(call[0]);
            Object result = call.length > 1 ? method.invoke(activity, call[1]) : method.invoke(activity);
            idle(3000);
            System.out.println(job.trim() + ": " + (method.getReturnType() == void.class ? "done" : "returned " + result)
                    + ", toast " + ShadowToast.getTextOfLatestToast() + ", finishing " + activity.isFinishing());
        }
        // Real time passes too, as on a device, so the config's banner timer can fire.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            idle(100);
        }
        System.out.println("start: ended");
    }
}
