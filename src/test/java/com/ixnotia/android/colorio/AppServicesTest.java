/*
 * Drives the app under Robolectric and checks its integrations through the lines they write to the
 * Android log: push tokens and notifications, attribution, Facebook results, game events, revenue
 * reporting, review and share callbacks, and start-up in a secondary process. Each test reads
 * ShadowLog through StartApp.logs. It either matches whole lines, counts pattern matches, or takes
 * the tail of the newest line with a given prefix. Most tests launch the app with StartApp.launch,
 * then advance the main looper by hand with idle so that posted and delayed work has run before
 * the asserts.
 */
package com.ixnotia.android.colorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.cocos2d.melteno.template.FacebookListener;
import com.cocos2d.melteno.template.MyFirebaseMessagingService;
import com.cocos2d.melteno.template.PubShareService;
import com.cocos2d.melteno.template.SHNotification;
import com.cocos2d.melteno.template.UnityFB;
import com.cocos2d.melteno.template.UnityShare;
import com.degoo.diguogameshow.MeltenoGameShow;
import com.google.firebase.messaging.RemoteMessage;
import com.melteno.appsflyer.DGAppsFlyer;
import com.melteno.appsflyerhelper.DGAppsFlyerHelper;
import com.melteno.common.AppContext;
import com.melteno.googlereview.MeltenoReviewManager;
import com.melteno.sdk.facebook.Impl;
import com.unity.melteno.ABTest;
import com.unity.melteno.UnityAd;
import com.unity.melteno.UnityGame;
import com.unity.melteno.UnitySta;
import com.welvotra.android.mahjongmatch.R;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * NAME_ASCENDING runs the methods in the order of their letter prefixes, which
 * a_pushTokensAndMessages relies on.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppServicesTest {
    /**
     * The Application that Robolectric built from the manifest; it serves as the Context for
     * system services, strings and intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the main-looper tasks due within the given time and advances the clock. Without it,
     * delayed posts such as the notification channel setup would not yet have run when a test
     * asserts.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Passes only if every given line appears, whole and exact, among the tag's messages; order
     * and extra lines are not checked.
     */
    private static void logged(String tag, String... lines) {
        assertTrue(StartApp.logs(tag).containsAll(List.of(lines)));
    }

    /**
     * The pattern is wrapped in .* on both ends because String.matches must match the whole line,
     * so the pattern may sit anywhere in it; for example, a line "x upload push token late" counts
     * once for "upload push token late".
     */
    private static long count(String tag, String regex) {
        return StartApp.logs(tag).stream().filter(l -> l.matches(".*" + regex + ".*")).count();
    }

    // The rest of the last line with the prefix.
    private static String after(String tag, String prefix) {
        // reduce((a, b) -> b) keeps the newest match, so a later line with the same prefix wins;
        // get() throws NoSuchElementException when no line starts with the prefix. For example,
        // the line "token abc" with prefix "token " gives "abc".
        return StartApp.logs(tag).stream().filter(l -> l.startsWith(prefix)).reduce((a, b) -> b).get()
                .substring(prefix.length());
    }

    // AppContext.async runs its work in order on one thread.
    private static void awaitAsync() throws Exception {
        // An empty task queued behind earlier work; once get returns, everything queued before it
        // has run, and get throws TimeoutException after ten seconds.
        FutureTask<Void> done = new FutureTask<>(() -> null);
        AppContext.async(done);
        done.get(10, TimeUnit.SECONDS);
    }

    // As a tapped notification opens the game.
    private Intent tapped(String push) {
        // The push text rides in the EXTRA_PUSH_CONTENT extra, which the ThinkingData
        // resume_by_push checks read back as push_content.
        return new Intent(app, UnityPlayerNativeActivity.class).putExtra(SHNotification.EXTRA_PUSH_CONTENT, push);
    }

    // The game shows a rewarded video: the ad revenue so far.
    private static double paidAd() {
        // Init followed by a second of looper time, then the show followed by another second, lets
        // loading and the reward callback run; the assert keeps later revenue comparisons from
        // passing against zero.
        UnityAd.init();
        idle(1000);
        PubShareService.getInstance().getGameHandler().showRewardVideo("test");
        idle(1000);
        assertTrue(UnitySta.getAdRevenue() > 0);
        return UnitySta.getAdRevenue();
    }

    // Runs first: the game show starts with the first launch in this JVM.
    @Test
    public void a_pushTokensAndMessages() {
        // A token given before any activity exists; the asserts below require that it is never
        // uploaded to the game show.
        MyFirebaseMessagingService.onNewToken(app, "early");
        // setup() creates, starts and resumes the activity, and five seconds of looper time let
        // start-up work finish.
        var game = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        idle(5000);
        MyFirebaseMessagingService.onNewToken(app, "late");
        assertEquals(0, count("GameShow", "upload push token early"));
        // The stub's own FCM lines begin with "new token", so this picks the newest FCM line that
        // starts with "token "; the game show, Adjust and AppsFlyer lines must carry that same
        // value.
        String token = after("FCM", "token ");
        logged("GameShow", "upload push token late", "send token " + token);
        logged("Adjust", "setPushToken [" + token + "]: no Adjust impl, not sent");
        logged("AppsFlyer", "uninstall token: " + token);

        var manager = app.getSystemService(NotificationManager.class);
        // Arrives while the activity is resumed, so it must not post a notification.
        MyFirebaseMessagingService.onMessageReceived(app, new RemoteMessage("Hi", "in front", null));
        game.pause();
        // A data-only message with no title or body; after it, the manager must still hold no
        // notifications.
        MyFirebaseMessagingService.onMessageReceived(app, new RemoteMessage(null, null, Map.of("k", "v")));
        assertEquals(0, shadowOf(manager).size());
        // Sent after pause, so this one is posted; it is read back as the first notification.
        MyFirebaseMessagingService.onMessageReceived(app, new RemoteMessage("Hi", "Come back", null));
        var shown = shadowOf(manager).getNotification(0);
        // Title, body, channel and small icon are compared as one list, so a mismatch shows all
        // four at once.
        assertEquals(List.of("Hi", "Come back", app.getString(R.string.default_notification_channel_id),
                R.drawable.ic_notification_small), List.of(shadowOf(shown).getContentTitle(),
                shadowOf(shown).getContentText(), shown.getChannelId(), shown.getSmallIcon().getResId()));
    }

    @Test
    public void b_attributionAndAppsFlyer() throws Exception {
        StartApp.launch(5);
        // A failed conversion lookup must reach the engine as attribution data with an error key,
        // besides the organic data from start-up.
        DGAppsFlyerHelper.INSTANCE.onConversionDataFail("timeout");
        idle(1000);
        logged("engine", "onDataDidChangeN(attribution, {\"af_status\":\"Organic\",\"is_first_launch\":true})",
                "onDataDidChangeN(attribution, {\"error\":\"timeout\"})");
        // The uid is taken from the newest AppsFlyer start line and cut at its first space; it
        // must equal the handler's Adjust id.
        assertEquals(after("AppsFlyer", "start: uid=").split(" ")[0],
                PubShareService.getInstance().getGameHandler().getAdjustId());
        // More games: blocked for an organic install, shown for an attributed one.
        MeltenoGameShow.showMore("menu");
        // Switches attribution to non-organic between the two calls, so the same placement goes
        // from blocked to shown.
        DGAppsFlyerHelper.INSTANCE.onConversionDataSuccess(Map.<String, Object>of("af_status", "Non-organic", "media_source", "ads"));
        MeltenoGameShow.showMore("menu");
        logged("GameShow", "more games at menu blocked", "more games at menu shown");

        double revenue = paidAd();
        DGAppsFlyer.shared().logEvent("af_level", Map.of());
        // The text between "event af_level " and " uid=" is the event's JSON, whose revenue must
        // equal the ad revenue so far, in USD.
        var event = new JSONObject(after("AppsFlyer", "event af_level ").split(" uid=")[0]);
        assertEquals(revenue + " USD", event.get("af_revenue") + " " + event.get("af_currency"));
    }

    @Test
    public void c_facebookResults() throws Exception {
        StartApp.launch(5);
        // Login and graph request before any Impl is set: the expected results are an empty login
        // callback and a not-signed-in error for r1.
        UnityFB.login();
        UnityFB.graphRequest("r1", "me");
        // A signed-in account.
        UnityFB.getInstance().setImpl(new Impl() {
            @Override public void login(FacebookListener l) { l.onLoginDidSuccess("fb-42"); }
            @Override public void graphRequest(String id, String path, FacebookListener l) {
                l.onGraphRequestResult(id, new JSONObject(Map.of("id", "fb-42")), null);
            }
        });
        // With the Impl set, login yields fb-42 and r2 returns the Impl's JSON unchanged.
        UnityFB.login();
        UnityFB.graphRequest("r2", "me");
        idle(1000);
        logged("engine", "onFBLoginN()", "onFBGraphRequestN(r1, {\"err\":\"not signed in to Facebook\"})",
                "onFBLoginN(fb-42)", "onFBGraphRequestN(r2, {\"id\":\"fb-42\"})");
    }

    @Test
    public void d_gameEvents() throws Exception {
        StartApp.launch(5);
        UnityGame.gameAccountDidChange("acc-7");
        UnityGame.gameLevelDidChange(12);
        UnityGame.userLevelDidChange(3);
        // Set after the level changes, so the ab_color event must carry level 12, user level 3 and
        // the value blue.
        ABTest.setValue("ab_color", "blue");
        idle(1000);
        logged("engine", "onDataDidChangeN(account_id, acc-7)");
        logged("Firebase", "setUserProperty ab_color=blue");
        var event = new JSONObject(after("Firebase", "logEvent ab_color "));
        assertEquals("12 3 blue", event.get("cur_level") + " " + event.get("user_level") + " " + event.get("value"));
    }

    @Test
    public void e_notificationsAndPushResumes() {
        // Launched as if from a tapped notification carrying push content "a".
        var game = Robolectric.buildActivity(UnityPlayerNativeActivity.class, tapped("a")).setup();
        var manager = app.getSystemService(NotificationManager.class);
        String channel = app.getString(R.string.default_notification_channel_id);
        // The channel is absent at 1.4 s and present at 1.6 s, so its creation is delayed into
        // that window.
        idle(1400);
        assertNull(manager.getNotificationChannel(channel));
        idle(200);
        assertEquals(app.getString(R.string.default_notification_channel_name),
                manager.getNotificationChannel(channel).getName().toString());

        // A second tap while running must be reported as a resume with content "b", while the
        // launch counts once as "launch".
        game.newIntent(tapped("b"));
        assertEquals(1, count("ThinkingData", "resume_by_push.*\"push_content\":\"a\",\"resume_type\":\"launch\""));
        assertEquals(1, count("ThinkingData", "resume_by_push.*\"push_content\":\"b\",\"resume_type\":\"resume\""));

        // Two background-and-return cycles; the FIRST_PARTY super line must appear twice in all.
        game.pause().stop().restart().resume().pause().stop().restart().resume();
        assertEquals(2, count("ThinkingData", "FIRST_PARTY super"));
    }

    @Test
    public void f_firebaseRevenueCrashKeysDailyOpens() throws Exception {
        StartApp.launch(5);
        double revenue = paidAd();
        ABTest.setValue("ab_size", "big");
        assertEquals(revenue, new JSONObject(after("Firebase", "logEvent ab_size ")).getDouble("revenue"), 0);
        // The newest DEFAULT super properties must count this as the first open of the day.
        assertTrue(after("ThinkingData", "DEFAULT super ").contains("\"daily_open_times\":1"));

        // Waits for the work queued on AppContext.async before the crash-key lines are checked.
        awaitAsync();
        // "gms_version=" matches only an empty value, and both RAM figures are expected at 0.0
        // here.
        for (String key : List.of("is_debug=false", "cpu_arch=" + System.getProperty("os.arch"), "device_type=device",
                "common_version=" + AppContext.getVersion(), "gms_version=", "ram_free=0.0", "ram_total=0.0")) {
            logged("Crashlytics", "setCustomKey " + key);
        }
    }

    @Test
    public void g_reviewAndShareResults() throws Exception {
        StartApp.launch(5);
        MeltenoReviewManager.INSTANCE.loadReview();
        // Show is called right after load; the engine must get the load result and then a show
        // result of false.
        MeltenoReviewManager.INSTANCE.showReview();
        UnityShare.shareText("hi");
        idle(1000);
        logged("engine", "onGoogleReviewLoadResultN()", "onGoogleReviewShowResultN(false)",
                "onUnityShareResultN(true)");
    }

    @Test
    public void h_secondaryProcessOnlyBaseSetUp() throws Exception {
        // Lets start-up from this test's own launch settle, so its logs fall before the mark.
        idle(5000);
        awaitAsync();
        String process = app.getPackageName() + ":remote";
        // Makes the only running process this pid under the ":remote" name, so the next onCreate
        // runs as a secondary process.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(
                List.of(new ActivityManager.RunningAppProcessInfo(process, android.os.Process.myPid(), null)));
        int mark = ShadowLog.getLogs().size();
        app.onCreate();
        idle(5000);
        awaitAsync();
        // Apart from SafeDK lines, the only log after the mark must be the skip line.
        assertEquals(List.of("Crashlytics: log Application onCreate skip: " + process),
                ShadowLog.getLogs().stream().skip(mark)
                        .filter(l -> !l.tag.equals("SafeDK")).map(l -> l.tag + ": " + l.msg).toList());
    }
}
