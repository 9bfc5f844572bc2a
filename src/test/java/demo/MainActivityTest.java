/*
 * Tests MainActivity and the JSBridge calls made by the game script, judged by the content view,
 * dialogs, toasts, started intents and the Android log lines that engine and ad SDK classes write
 * under fixed tags. The network is switched by replacing the shadow ConnectivityManager's active
 * network, and ad callbacks posted to the main looper run only when idle() drains it. Ad log
 * assertions compare whole ordered lists, so one extra or moved callback fails them.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import layaair.game.config.config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

// Instrumenting demo puts MainActivity's System.currentTimeMillis() on Robolectric's clock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "demo")
public class MainActivityTest {
    /**
     * The device's real network, captured on the first setOnline call so going online later can
     * restore it.
     */
    private static NetworkInfo network;

    @Before
    public void setUp() throws Exception {
        // The throttle timestamps are static and carry between tests; the clock restarts near 0.
        for (String name : new String[]{"mFullVideoTime", "mRewardVideoTime"}) {
            Field field = MainActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setLong(null, 0);
        }
        // Ten seconds past the zeroed timestamps keeps a test's first video show out of any
        // throttle window.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
    }

    private static MainActivity start() {
        // setup runs create, start and resume, so the activity comes back resumed.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void setOnline(boolean online) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        if (network == null) {
            network = manager.getActiveNetworkInfo();
        }
        // A null active network makes the app see the device as offline.
        shadowOf(manager).setActiveNetworkInfo(online ? network : null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under a tag, in order. */
    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The messages of all tags that start with the given words, in order. */
    private static List<String> logStartingWith(String... prefixes) {
        // Each prefix is tested on its own, so a message matching two would appear twice; callers
        // pass prefixes that cannot both match.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            for (String prefix : prefixes) {
                if (item.msg.startsWith(prefix)) {
                    messages.add(item.msg);
                }
            }
        }
        return messages;
    }

    private static String contentText(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine's view is the content frame's first child, here a TextView showing the game
        // URL.
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void startShowsEngineViewAndPreloadsVideos() {
        MainActivity activity = start();

        assertEquals("http://stand.alone.version/index.js", contentText(activity));
        // The engine's first log line carries its start settings; localize must be on.
        assertTrue(log("GameEngine").get(0).contains("localize=true"));
        // Both video placements are loaded at start, before any show.
        assertTrue(log("ECAd").containsAll(List.of("FULLVIDEO loadAd 100000333", "REWARDVIDEO loadAd 100000337")));
    }

    @Test
    public void offlineStartOpensWirelessSettingsAndChecksAgainOnReturn() {
        setOnline(false);
        MainActivity activity = start();
        // Offline start keeps the activity alive and asks through a dialog.
        assertFalse(activity.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Back does not dismiss it; the player must choose.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle lets the click's posted work run before the started intent is read.
        idle();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started.intent.getAction());
        assertEquals(MainActivity.AR_CHECK_UPDATE, started.requestCode);

        setOnline(true);
        // The return with that request code, here with result code 0 and no data, checks the
        // network again and, now online, loads the game.
        activity.onActivityResult(MainActivity.AR_CHECK_UPDATE, 0, null);
        assertEquals("http://stand.alone.version/index.js", contentText(activity));
    }

    @Test
    public void offlineStartDeclinedFinishes() {
        setOnline(false);
        MainActivity activity = start();
        // Declining while offline ends the app rather than waiting.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void selfManagedUpdateGoesThroughAutoUpdateApk() {
        MainActivity activity = start();
        config.GetInstance().init(new ByteArrayInputStream("IsHandleUpdateAPK=1".getBytes()));
        List<Integer> values = new ArrayList<>();

        // values::add collects what the check reports; a single 1 plus one AutoUpdateAPK line
        // marks the self-managed path.
        activity.checkApkUpdate(activity, values::add);

        assertEquals(List.of(1), values);
        assertEquals(1, log("AutoUpdateAPK").size());
    }

    @Test
    public void lifecycleReachesEngineOnlyOnceLoaded() {
        setOnline(false);
        // The whole lifecycle, including restart, new intent and configuration change, runs while
        // offline without one GameEngine line, as the engine never loaded.
        Robolectric.buildActivity(MainActivity.class).setup().pause().saveInstanceState(new Bundle()).stop()
                .restart().start().resume().newIntent(new Intent()).configurationChange(new Configuration())
                .pause().stop().destroy();
        assertTrue(log("GameEngine").isEmpty());

        setOnline(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().resume().pause().stop().destroy();
        // Entry 0 is the engine's start line, so the lifecycle begins at 1: setup's resume, then
        // pause, resume, pause and destroy; stop adds no line.
        assertEquals(List.of("onResume", "onPause", "onResume", "onPause", "onDestory"),
                log("GameEngine").subList(1, 6));
    }

    @Test
    public void backKeyAsksToQuitAndCancelKeepsTheGame() {
        MainActivity activity = start();

        // true means the back key was consumed rather than finishing the activity.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button dismisses the dialog and the game keeps running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginLogsTheUser() {
        start();

        // Start signs in a guest and logs the user under the MainActivity tag.
        assertTrue(log("MainActivity").contains("UserInfo{userId='guest', userName='Guest'}"));
    }

    /** Show then hide from the script before the ad is ready: the hide is applied when it becomes ready. */
    private static void assertHideAppliedWhenReady(String type, String name, String id) {
        // Traced order: show sets the view visible and loads, hide sets it invisible before the ad
        // is ready, then on ready the view is set invisible again before showAd, so onAdShow still
        // comes into a hidden view.
        assertEquals(List.of(type + " setVisibility true", type + " loadAd " + id, type + " setVisibility false",
                        name + " onAdReady", type + " setVisibility false", type + " showAd " + id, name + " onAdShow"),
                logStartingWith(type + " ", name + " "));
    }

    @Test
    public void bannerShowThenHideFromScript() {
        start();
        // Both calls run before idle, so the hide always lands before the ad can be ready.
        JSBridge.showBanner();
        JSBridge.hideBanner();
        idle();

        assertHideAppliedWhenReady("BANNER", "banner", MainActivity.AdConstant.BANNER_ID);
    }

    @Test
    public void feedShowThenHideFromScript() {
        start();
        JSBridge.showFeedAd();
        JSBridge.hideFeedAd();
        idle();

        assertHideAppliedWhenReady("FEED", "feed", MainActivity.AdConstant.FEED_ID);
    }

    @Test
    public void interstitialFromScript() {
        start();
        JSBridge.showInterstitialAd();
        idle();

        // Once idle, ready, show and dismissal callbacks arrive in that order with no failure.
        assertEquals(List.of("interstitial onAdReady", "interstitial onAdShow", "interstitial onAdDismissed"),
                logStartingWith("interstitial "));
    }

    private static int count(String tag, String message) {
        return Collections.frequency(log(tag), message);
    }

    @Test
    public void fullVideoShowsWhenReadyElseLoadsAtMostOnceIn3s() {
        start();
        JSBridge.showFullVideoAd();
        idle();
        // The trailing onAdReady comes from the reload that the dismissal started.
        assertEquals(List.of("fullVideo onAdReady", "fullVideo onAdShow", "fullVideo onAdDismissed", "fullVideo onAdReady"),
                logStartingWith("fullVideo "));

        // Shown at once; its reload after the dismissal is still pending, so it is not ready.
        MainActivity.showFullVideoAd();
        String load = "FULLVIDEO loadAd " + MainActivity.AdConstant.FULLVIDEO_ID;
        // Loads are counted from here, after the immediate show.
        int loads = count("ECAd", load);
        MainActivity.showFullVideoAd();
        // The ad is not ready, so this show loads instead, which starts the 3 s window.
        assertEquals(loads + 1, count("ECAd", load));
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        MainActivity.showFullVideoAd();
        // 2000 ms later is still inside the window: no load.
        assertEquals(loads + 1, count("ECAd", load));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1001));
        MainActivity.showFullVideoAd();
        // 1001 ms more makes 3001 ms since that load, past the window, so a second load goes out.
        assertEquals(loads + 2, count("ECAd", load));
    }

    @Test
    public void rewardVideoRewardsScriptAndThrottlesTaps() {
        start();
        JSBridge.ShowAdJava();
        idle();
        // A finished reward calls the script back once, with true.
        assertEquals(List.of("CallBackToJS demo.JSBridge.ShowAdJava true"), log("ExportJavaFunction"));

        JSBridge.ShowAdJava();
        idle();
        assertEquals("请勿频繁点击", ShadowToast.getTextOfLatestToast());
        // A second tap at once is refused with a toast and no callback.
        assertEquals(1, log("ExportJavaFunction").size());

        MainActivity.showRewardVideoAd1();
        idle();
        // The direct showRewardVideoAd1 path is not held by that tap check and rewards again.
        assertEquals(2, log("ExportJavaFunction").size());
    }

    @Test
    public void rewardVideoNotReadyLoadsAndTellsThePlayer() {
        start();
        MainActivity.showRewardVideoAd();
        // Shown at once; its reload after the dismissal is still pending, so it is not ready.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        String load = "REWARDVIDEO loadAd " + MainActivity.AdConstant.REWARDVIDEO_ID;
        // The count starts after the clock moved, so only this show's load is measured.
        int loads = count("ECAd", load);
        MainActivity.showRewardVideoAd();
        idle();

        assertEquals(loads + 1, count("ECAd", load));
        // Not ready: one load goes out and the player gets a toast in place of the ad.
        assertEquals("暂无广告，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infeedWithEmptyIdFailsAndKeepsVisibility() {
        start();
        MainActivity.setInfeedShow(true);
        MainActivity.showInfeedAd();
        idle();

        // An empty infeed id fails in the SDK with code -1; loadAd was still called with the empty
        // id, and no setVisibility false follows, so the view stays shown.
        assertEquals(List.of("infeed onAdFailed: ECAdError{code=-1, message='empty placement id'}"),
                logStartingWith("infeed "));
        assertEquals(List.of("INFEED setVisibility true", "INFEED loadAd "), logStartingWith("INFEED "));
    }

    @Test
    public void eventsFromScriptReachTheSdk() {
        start();
        JSBridge.onEvent("level_up");
        JSBridge.jumpSpecialArea();
        idle();

        // After idle, both script events reach the SDK in call order under its own tag.
        assertEquals(List.of("onEvent level_up", "jumpSpecialArea"), log("ECUnionSDK"));
    }
}
