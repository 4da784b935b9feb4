package com.ixnotia.android.colorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startSetsUpTheAppThenTheActivityThenAnswersTheIp() throws Exception {
        Activity activity = StartApp.launch(5);

        assertTrue(activity instanceof UnityPlayerNativeActivity);
        assertTrue(StartApp.logs("game-base").contains("GameBase version : 1.6.2.5-migration-adjust-appsflyer"));
        assertTrue(StartApp.logs("TAHelper").contains("version : 1.0.1"));
        assertTrue(StartApp.logs("engine").contains("setTipWaiting(Please wait…)"));
        assertTrue(StartApp.logs("Notification").get(0).contains("launch=UnityPlayerNativeActivity"));

        // The engine's view, then the full-screen overlay holding the hidden banner holder.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(((FrameLayout) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        RelativeLayout overlay = (RelativeLayout) content.getChildAt(1);
        assertEquals(ViewGroup.GONE, overlay.getChildAt(0).getVisibility());

        // The IP answer arrives after the activity is up, with the device's country.
        List<String> crash = StartApp.logs("Crashlytics");
        int resumed = crash.indexOf("log initIap Done");
        int ip = crash.indexOf("log query ip status: true country: US");
        assertTrue(resumed >= 0 && ip > resumed);
        assertTrue(crash.contains("setCustomKey country_code=US"));

        // The window gains focus once the activity shows; its log line takes the boolean.
        activity.onWindowFocusChanged(true);
        assertTrue(StartApp.logs("Crashlytics").contains("log onWindowFocusChanged true"));
    }
}
