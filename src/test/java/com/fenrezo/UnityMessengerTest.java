/*
 * Robolectric tests of the timing by which UnityMessenger's calls reach the engine. Before each
 * test the app is launched and mark set to the engine log's size; engine(millis) runs the main
 * looper for that long, returns only the engine lines added since the last look and moves mark
 * past them. Tests pause and resume the activity through Instrumentation to show which calls go
 * out on the next looper turn even while paused, which wait for resume, and which are held 100 ms.
 */
package com.fenrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cocos2d.melteno.template.MyFirebaseMessagingService;
import com.cocos2d.melteno.template.PubShareService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixnotia.android.colorio.StartApp;
import com.ixnotia.android.colorio.UnityPlayerNativeActivity;
import com.melteno.common.AppContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityMessengerTest {
    private final Instrumentation instr = ShadowInstrumentation.getInstrumentation();
    private Activity activity;
    /**
     * Engine log size already consumed by earlier engine() calls.
     */
    private int mark;

    @Before
    public void launch() throws Exception {
        activity = StartApp.launch(5);
        mark = StartApp.logs("engine").size();
    }

    /** The engine calls since the last look, after the main looper ran for the given time. */
    private List<String> engine(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        List<String> all = StartApp.logs("engine");
        // Copied because subList is a view of the live log; mark then moves so the next call
        // returns only later lines.
        List<String> added = new ArrayList<>(all.subList(mark, all.size()));
        mark = all.size();
        return added;
    }

    private static String last(String tag) {
        List<String> logs = StartApp.logs(tag);
        return logs.get(logs.size() - 1);
    }

    @Test
    public void immediateCallsAreQueuedOnTheGlThreadEvenWhilePaused() {
        instr.callActivityOnPause(activity);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A full down and up of the back key reaches the engine as one onBackPressedN.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        UnityMessenger.onAppQuit();
        PubShareService.getInstance().getGameHandler().runOnGameThread(() -> Log.i("engine", "game block"));
        UnityMessenger.onRemoteConfigSuccess(true);
        UnityMessenger.onBannerLoaded(null, null);
        UnityMessenger.onRewardedVideoCompleted("level_end", null);
        // Nothing reaches the engine synchronously; the calls wait for the looper.
        assertEquals(mark, StartApp.logs("engine").size());
        assertEquals(Arrays.asList("onBackPressedN()", "onAppQuitN()", "game block", "onRemoteConfigN(true)",
                "onBannerLoadedN(, )", "onRewardedVideoCompletedN(level_end, )"), engine(0));
        // The back press is handed to the game instead of finishing the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deferredCallbacksWaitForResumeThenGoOut100msLater() {
        instr.callActivityOnPause(activity);
        UnityMessenger.onProductPurchaseSucceeded("{\"sku\":\"no_ads\"}");
        UnityMessenger.interstitialDidClose("{}");
        UnityMessenger.onConsentDismissWithResult(true);
        UnityMessenger.onSubscriptions(null);
        UnityMessenger.onInterstitialDismissed(null, "admob");
        // Five seconds of pause deliver none of these calls.
        assertEquals(List.of(), engine(5000));
        instr.callActivityOnResume(activity);
        assertEquals(List.of(), engine(100));
        // null arguments become empty text, and a null subscription list an empty array.
        assertEquals(Arrays.asList("onProductPurchaseSucceededN({\"sku\":\"no_ads\"})", "onInterstitalDidCloseN()",
                "onConsentDismissWithResultN(true)", "onSubscriptionsN([])", "onInterstitialDismissedN(, admob)"),
                engine(100));
    }

    @Test
    public void fbSuccessWaits100msWhileErrorsAndCancelsGoAtOnce() throws Exception {
        JSONObject me = new JSONObject().put("id", "42");
        UnityMessenger.onFBGraphRequest("me", me, null);
        UnityMessenger.onFBGraphRequest("friends", me, "HTTP 500");
        UnityMessenger.onFBGraphRequest("feed", null, null);
        UnityMessenger.onFBShare(me, null);
        UnityMessenger.onFBShare(null, null);
        UnityMessenger.onFBShare(null, "no app");
        // A null result with no error counts as a cancel, and an error comes back under err; both
        // go out at once.
        assertEquals(Arrays.asList("onFBGraphRequestN(friends, {\"err\":\"HTTP 500\"})",
                "onFBGraphRequestN(feed, {\"err\":\"Cancel\"})", "onFBShareN({\"err\":\"Cancel\"})",
                "onFBShareN({\"err\":\"no app\"})"), engine(0));
        // Successes pass their JSON through unchanged, 100 ms later.
        assertEquals(Arrays.asList("onFBGraphRequestN(me, {\"id\":\"42\"})", "onFBShareN({\"id\":\"42\"})"), engine(100));
    }

    @Test
    public void dataChangesAreParsedThenDroppedOnceTheRootIsDestroyed() {
        UnityMessenger.onDataDidChange("{\"key\":\"coins\",\"data\":\"120\"}");
        UnityMessenger.onDataDidChange("{\"key\":\"level\"}");
        UnityMessenger.onDataDidChange("{\"data\":\"120\"}");
        UnityMessenger.onDataDidChange("not json");
        // A change needs a key and parsable JSON; missing data becomes empty text.
        assertEquals(Arrays.asList("onDataDidChangeN(coins, 120)", "onDataDidChangeN(level, )"), engine(0));
        // Destroying the root instance ends the process; a change after it is dropped, not deferred.
        instr.callActivityOnDestroy(activity);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        UnityMessenger.onDataDidChange("{\"key\":\"coins\",\"data\":\"0\"}");
        // One second later the engine log holds only terminateProcess.
        assertEquals(List.of("terminateProcess"), engine(1000));
    }

    @Test
    public void pauseShowsPushNotificationsAndResumeRestoresImmersiveMode() {
        View content = activity.findViewById(android.R.id.content);
        RemoteMessage push = new RemoteMessage("Reward", "Your daily reward", null);
        instr.callActivityOnPause(activity);
        // Pausing marks the game paused in AppContext, and the push is shown as a notification.
        assertTrue(AppContext.getInstance().isGameDidPause());
        MyFirebaseMessagingService.onMessageReceived(activity, push);
        assertEquals("shown: Reward / Your daily reward", last("Notification"));
        // Flags are cleared so the check below shows resume setting the immersive flags again.
        content.setSystemUiVisibility(0);
        instr.callActivityOnResume(activity);
        assertFalse(AppContext.getInstance().isGameDidPause());
        MyFirebaseMessagingService.onMessageReceived(activity, push);
        assertEquals("in foreground, not shown: Reward", last("Notification"));
        assertNotEquals(0, content.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Test
    public void touchesAreReportedBeforeDispatch() {
        // A one-element array lets the listener record the SafeDK log size at dispatch time; -1
        // would remain if the listener never ran.
        int[] reported = {-1};
        activity.getWindow().getDecorView().setOnTouchListener((v, e) -> {
            reported[0] = StartApp.logs("SafeDK").size();
            return true;
        });
        int before = StartApp.logs("SafeDK").size();
        // The listener returns true, so dispatchTouchEvent reports the touch as handled.
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        // GameActivity and UnityPlayerNativeActivity each report it, both before dispatch.
        assertEquals(before + 2, reported[0]);
        assertEquals("touch ACTION_DOWN from org.coco2dx", last("SafeDK"));
    }

    @Test
    public void aSecondInstanceSetsNothingUpAndEndsNothing() {
        // A second instance that is not the task root, created and destroyed, leaves the game
        // handler, the engine log and the process as they were.
        ActivityController<UnityPlayerNativeActivity> second = Robolectric.buildActivity(UnityPlayerNativeActivity.class);
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create().destroy();
        assertSame(activity, PubShareService.getInstance().getGameHandler());
        assertEquals(List.of(), engine(1000));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}
