/*
 * One test a job of the game screen, launched from the manifest with the Sun and native-lib
 * stand-ins, then the rules those jobs rest on.
 */
package com.wellavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.fakerandroid.boot.FakerApp;
import com.sun.sdk.Sun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(SdkInSandboxRunner.class)
public class MyActivityTest {
    /**
     * Matches the line Sun.ShowTempLate records: the template type, then its PosInfo as
     * position/offset, then the close PosInfo; changing the requested type, position or offset in
     * the game screen breaks every check against it.
     */
    private static final String BANNER = "ShowTempLate L_IMG_R_TXT_TITLE_A at Center/0 close at Bottom/0";
    private static final String NATIVE = "ShowTempLate T_IMG_B_TXT_BIG at Center/0 close at Center/50";

    /**
     * Resets the config before each test, because sun.config is a JVM-wide system property and a
     * test that points it elsewhere would otherwise leak that into the next one.
     */
    @Before
    public void config() throws Exception {
        // As remoteConfigSetsDelaysAndRepeatsBanner asserts, the three Delay entries become
        // timerNativeInter 500, timerInter 2000 and adsOpen 1; the waits in the interstitial tests
        // rest on these numbers.
        config("{\"Delay\":[500,2000,1],\"Banner\":[600]}");
    }

    /**
     * Sun.GetConfig reads the file that sun.config names when the activity launches, so this must
     * run before AppStart.launch or create to take effect.
     */
    private static void config(String json) throws Exception {
        Path file = Files.createTempFile("sun-config", ".json");
        Files.write(file, json.getBytes("UTF-8"));
        file.toFile().deleteOnExit();
        System.setProperty("sun.config", file.toString());
    }

    /**
     * java.util.Timer names its threads "Timer-" plus a serial number; the count covers the whole
     * JVM, so tests compare it with a count taken before launch.
     */
    private static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /**
     * Reads a private MyActivity field by its exact name; a renamed field makes the lookup throw.
     */
    private static Object field(MyActivity activity, String name) {
        return ReflectionHelpers.getField(activity, name);
    }

    private static MediaPlayer player() {
        // AppStart.service stays null until handOn has passed a start intent on, so call this only
        // after create or idle.
        return ReflectionHelpers.getField(AppStart.service, "mediaPlayer");
    }

    @Test
    public void startShowsSplashForThreeSeconds() {
        // create without idle, so the splash has not had its three seconds yet.
        MyActivity activity = AppStart.create().get();
        assertTrue(Sun.CALLS.contains("InitSun com.wellavo.MyActivity"));
        assertSame(activity.findViewById(android.R.id.content), activity.logoImg.getParent());
        assertTrue(activity.logoImg.getBackground().getIntrinsicWidth() > 0);
        // 2900 ms leaves the splash up and 100 ms more hides it, pinning the switch to exactly
        // 3000 ms.
        AppStart.idle(2900);
        assertEquals(View.VISIBLE, activity.logoImg.getVisibility());
        AppStart.idle(100);
        assertEquals(View.GONE, activity.logoImg.getVisibility());
    }

    @Test
    public void integrityCheckPassesForShippedNameAndPackage() {
        assertFalse(AppStart.launch().get().isFinishing());
    }

    @Test
    public void remoteConfigSetsDelaysAndRepeatsBanner() throws Exception {
        // Banner [1] makes the banner repeat within the test's short sleep; the default 600 does
        // not.
        config("{\"Delay\":[500,2000,1],\"Banner\":[1]}");
        long before = timers();
        ActivityController<MyActivity> controller = AppStart.launch();
        MyActivity activity = controller.get();
        assertEquals(500L, field(activity, "timerNativeInter"));
        assertEquals(2000L, field(activity, "timerInter"));
        assertEquals(1, field(activity, "adsOpen"));
        // adsOpen 1 starts exactly one extra Timer thread.
        assertEquals(before + 1, timers());
        // The timer runs on its own thread in real time, so the test sleeps; idle(0) then runs
        // whatever it posted to the main looper.
        Thread.sleep(2300);
        AppStart.idle(0);
        assertTrue(Sun.CALLS.stream().filter(BANNER::equals).count() >= 2);
        // Destroying the activity must cancel the timer; the 200 ms sleep gives its thread time to
        // end before counting.
        controller.pause().stop().destroy();
        Thread.sleep(200);
        assertEquals(before, timers());
    }

    @Test
    public void remoteConfigBranches() throws Exception {
        // With only two Delay entries adsOpen stays 0, and no timer starts even though Banner is
        // 1.
        config("{\"Delay\":[500,2000],\"Banner\":[1]}");
        long before = timers();
        MyActivity activity = AppStart.launch().get();
        assertEquals(500L, field(activity, "timerNativeInter"));
        assertEquals(2000L, field(activity, "timerInter"));
        assertEquals(0, field(activity, "adsOpen"));
        assertEquals(before, timers());

        // An unreadable file makes Sun call Error; the expected fallback is timerInter 15 and
        // adsOpen 0, with the activity still running.
        System.setProperty("sun.config", "missing-sun-config.json");
        activity = AppStart.launch().get();
        assertTrue(Sun.CALLS.stream().anyMatch(line -> line.startsWith("GetConfig error")));
        assertEquals(15L, field(activity, "timerInter"));
        assertEquals(0, field(activity, "adsOpen"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rewardedVideoGivesReward() {
        MyActivity activity = AppStart.launch().get();
        // native-lib reports the reward only on standard output, so the output is captured and
        // restored in finally even if the call throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            activity.showRewardVideo("1");
            AppStart.idle(0);
        } finally {
            System.setOut(out);
        }
        assertTrue(Sun.CALLS.contains("ShowVideo"));
        assertTrue(printed.toString().contains("native-lib: giveReward"));
        assertTrue(activity.isRewardReady("1"));
    }

    @Test
    public void interstitialWaitsForTimerInter() {
        MyActivity activity = AppStart.launch().get();
        activity.showInterstitial("2");
        // 1999 ms shows nothing and one more millisecond shows the ad, so the delay is exactly
        // timerInter.
        AppStart.idle(1999);
        assertFalse(Sun.CALLS.contains("ShowCustom"));
        AppStart.idle(1);
        assertTrue(Sun.CALLS.contains("ShowCustom"));
    }

    @Test
    public void nativeInterstitialWaitsForTimerNativeInter() {
        MyActivity activity = AppStart.launch().get();
        activity.showNativeInterstitial("3");
        // Same boundary for timerNativeInter: 499 ms shows nothing and 500 ms shows the template.
        AppStart.idle(499);
        assertFalse(Sun.CALLS.contains(NATIVE));
        AppStart.idle(1);
        assertTrue(Sun.CALLS.contains(NATIVE));
    }

    @Test
    public void nativeInterstitialNeedsAdsOpen() throws Exception {
        config("{\"Delay\":[500,2000,0],\"Banner\":[600]}");
        MyActivity activity = AppStart.launch().get();
        activity.showNativeInterstitial("3");
        // Even 5000 ms, well past timerNativeInter, shows nothing when adsOpen is 0.
        AppStart.idle(5000);
        assertFalse(Sun.CALLS.contains(NATIVE));
    }

    @Test
    public void tipsShowFixedMessageShortAndLong() {
        MyActivity activity = AppStart.launch().get();
        // The argument is ignored; both calls expect the same fixed message, differing only in
        // toast length.
        activity.showTips("ignored");
        assertEquals("暂无可用的激励视频，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        activity.showTipsLong("ignored");
        assertEquals("暂无可用的激励视频，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void exitFinishes() {
        MyActivity activity = AppStart.launch().get();
        activity.exit("x");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void musicPlaysStopsAndCompletes() {
        // create starts the music at once, before the splash passes.
        ActivityController<MyActivity> controller = AppStart.create();
        assertEquals(State.STARTED, shadowOf(player()).getState());
        controller.pause();
        // Pause and resume only send start intents; idle(0) hands them to the service before the
        // state is read.
        AppStart.idle(0);
        assertEquals(State.STOPPED, shadowOf(player()).getState());
        controller.resume();
        AppStart.idle(0);
        assertEquals(State.STARTED, shadowOf(player()).getState());
        // AppStart.create gives the track a 1000 ms length, so idling 1000 ms plays it to the end
        // and the "com.complete" broadcast goes out.
        AppStart.idle(1000);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "com.complete".equals(intent.getAction())));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("com.complete")).contains(FakerApp.fakerApp.receiver));
    }

    @Test
    public void musicTypeRules() {
        AppStart.create();
        MediaPlayer playing = player();
        // Type 1 while already playing keeps the same player and leaves it started.
        FakerApp.fakerApp.playingmusic(1);
        AppStart.idle(0);
        assertSame(playing, player());
        assertEquals(State.STARTED, shadowOf(playing).getState());
        FakerApp.fakerApp.playingmusic(2);
        AppStart.idle(0);
        assertEquals(State.PAUSED, shadowOf(playing).getState());
        FakerApp.fakerApp.playingmusic(1);
        AppStart.idle(0);
        assertSame(playing, player());
        assertEquals(State.STARTED, shadowOf(playing).getState());
        // Types 3 and 1 are handed on in order within one idle: 3 releases the old player (END)
        // and 1 builds a new one.
        FakerApp.fakerApp.playingmusic(3);
        FakerApp.fakerApp.playingmusic(1);
        AppStart.idle(0);
        assertNotSame(playing, player());
        assertEquals(State.END, shadowOf(playing).getState());
        assertEquals(State.STARTED, shadowOf(player()).getState());
        // onDestroy releases whatever player is current.
        AppStart.service.onDestroy();
        assertEquals(State.END, shadowOf(player()).getState());
    }

    @Test
    public void keysAndLifecycleReachSdk() {
        ActivityController<MyActivity> controller = AppStart.launch();
        MyActivity activity = controller.get();
        // onKeyUp returning true means the back key release is consumed there.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(Sun.CALLS.contains("OnKeyDown " + KeyEvent.KEYCODE_VOLUME_UP));
        // Back is passed on to the SDK and also finishes the activity.
        activity.onBackPressed();
        assertTrue(Sun.CALLS.contains("onBackPressed"));
        assertTrue(activity.isFinishing());
        // Destroy must reach Sun.OnStop and unregister the "com.complete" receiver that
        // FakerActivity.onCreate registered.
        controller.pause().stop().destroy();
        assertTrue(Sun.CALLS.contains("OnStop"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("com.complete")).isEmpty());
    }
}
