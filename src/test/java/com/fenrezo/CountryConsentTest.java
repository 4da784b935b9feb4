/*
 * Robolectric tests of how launches under a given locale and cached app config set the country and
 * consent state. launch() optionally caches the app config, then starts the app; tests call
 * GameActivity's onIP and onComplete directly to play the IP and Remote Config answers, then read
 * StartApp's per-tag logs for Remote Config, Crashlytics keys, ThinkingData, Firebase consent,
 * AppsFlyer, the privacy CMP and the ToolKit and Taichi helpers.
 */
package com.fenrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.degoo.diguogameshow.AppConfig;
import com.degoo.diguogameshow.MeltenoGameShow;
import com.ixnotia.android.colorio.StartApp;
import com.melteno.common.AppContext;
import com.melteno.privacy.R;
import com.melteno.privacy.tools.DGPrivacyUtils;
import com.unity.melteno.UnitySta;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Runs in name order: every launch is a first install (UnitySta keeps that for the process), but
 * every earlier activity still hears the app config and the consent answer, so the launches with
 * CMP on come last and each EEA one leaves the consent answered.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CountryConsentTest {
    /**
     * Turns the consent dialog on; the fractional continue count is what step6 relies on.
     */
    private static final String CMP_ON = "{\"ad_cmp_on\":true,\"ad_cmp_continues_times\":0.9}";

    @Test
    public void step1FirstInstallGetsRemoteConfigDefaults() throws Exception {
        GameActivity activity = launch(null);
        // With no Remote Config server in the test, the fetch fails and the defaults,
        // should_update false, stay in force.
        assertEquals(List.of("defaults: {should_update=false}",
                "fetch failed: no Remote Config server, defaults in force"), StartApp.logs("RemoteConfig"));
        assertTrue(StartApp.logs("engine").contains("onRemoteConfigN(false)"));
        // The app is built with isDebug false, so AppContext logging is off; a debug config turns it on.
        assertTrue(StartApp.logs("FirebaseRemoteConfig").isEmpty());
        AppContext.getInstance().onCreate(new com.melteno.common.AppConfig(activity.getApplication(),
                true, true, activity.getClass().getName()));
        // Replays a failed fetch now that logging is on, so the request result is logged.
        activity.onComplete(false, false);
        assertEquals(List.of("firebase request: false"), StartApp.logs("FirebaseRemoteConfig"));
    }

    @Test
    public void step2DeviceIdsGoToTaThenTheGameShowStarts() throws Exception {
        // Set before launch so the device info read at startup picks this ANDROID_ID up.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f2a9c01d4e3b786");
        launch(null);
        assertEquals("5f2a9c01d4e3b786", AppContext.getInstance().getDeviceInfo().androidId);
        // A user_set event must carry exactly this android_id as its properties.
        assertTrue(StartApp.logs("ThinkingData").stream().anyMatch(l -> l.contains("\"#type\":\"user_set\"")
                && l.endsWith("\"properties\":{\"android_id\":\"5f2a9c01d4e3b786\"}}")));
        List<String> show = StartApp.logs("GameShow");
        int start = show.indexOf("start com.welvotra.android.mahjongmatch");
        // The game show's start is logged before its app config is cached.
        assertTrue(start >= 0 && show.indexOf("app config cached false") > start);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void step3IpCountryIsStoredAndSentButAnEmptyOneOnlyFallsBack() throws Exception {
        GameActivity activity = launch(null);
        // With no IP answer yet, the de-rDE locale gives DE as both the stored and the sent
        // country.
        assertCountry(activity, "DE", "DE");
        // The IP server places the user elsewhere than the locale does.
        activity.onIP("1.2.3.4", "FR", true);
        assertCountry(activity, "FR", "FR");
        // The new country also reaches the ThinkingData super properties.
        assertTrue(last("ThinkingData").matches(".*DEFAULT super .*\"country_code\":\"FR\".*"));
        int ta = StartApp.logs("ThinkingData").size();
        activity.onIP("1.2.3.4", "", true);
        // An empty cc makes the stored country fall back to the locale's DE, while the helpers
        // keep FR and ThinkingData gets no new line.
        assertCountry(activity, "DE", "FR");
        assertEquals(ta, StartApp.logs("ThinkingData").size());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void step4EeaUserGrantsFirebaseConsentAndHelpersGetTheCountry() throws Exception {
        GameActivity activity = launch(null);
        // An EEA country first enables Firebase collection and then grants all four consent types.
        assertEquals(List.of("setAnalyticsCollectionEnabled true", "setConsent {ANALYTICS_STORAGE=GRANTED, "
                + "AD_STORAGE=GRANTED, AD_USER_DATA=GRANTED, AD_PERSONALIZATION=GRANTED}"), firebaseDma());
        assertEquals("consent data: gdpr_applies=true", last("AppsFlyer"));
        assertHelpersGot("DE");
        // No cached app config: CMP is off.
        assertEquals("initCMP on=false eea=true ask=true", last("Privacy"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // With no cc, AppsFlyer hears no EEA; Firebase and the helpers go by the fallback country.
        activity.onIP("1.2.3.4", "", true);
        assertEquals("consent data: gdpr_applies=false", last("AppsFlyer"));
        // Four lines, two more than at launch, as the fallback DE still counts for Firebase.
        assertEquals(4, firebaseDma().size());
        assertHelpersGot("DE");
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void step5EeaUserAnswersTheConsentDialog() throws Exception {
        GameActivity activity = launch(CMP_ON);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's title and text come from the privacy library's resources.
        assertEquals(activity.getString(R.string.consent_title), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.consent_text), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The neutral button opens the privacy policy resource's address with ACTION_VIEW.
        assertEquals(activity.getString(R.string.privacy_policy), intent.getDataString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting reaches the engine as a true result.
        assertTrue(StartApp.logs("engine").contains("onConsentDismissWithResultN(true)"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void step6DeclineIsAskedAgainOnlyWithinTheTruncatedContinueTimes() throws Exception {
        launch(CMP_ON);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling the dialog counts as a decline.
        dialog.cancel();
        idle();
        assertTrue(StartApp.logs("engine").contains("onConsentDismissWithResultN(false)"));
        // The SDK caches the config again: 0.9 continue times is 0, so no second ask.
        MeltenoGameShow.cacheAppConfig();
        idle();
        assertEquals("initCMP on=true eea=true ask=false", last("Privacy"));
        // The same dialog object is still the latest, so no new one was created.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void step7NonEeaUserKeepsFirebaseAndGetsNoConsentDialog() throws Exception {
        launch(CMP_ON);
        // Outside the EEA no Firebase collection or consent call is made.
        assertEquals(List.of(), firebaseDma());
        assertEquals("consent data: gdpr_applies=false", last("AppsFlyer"));
        assertHelpersGot("US");
        assertEquals("initCMP on=true eea=false ask=true", last("Privacy"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static GameActivity launch(String appConfig) throws Exception {
        // A null config leaves the preferences as they are.
        if (appConfig != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences(AppConfig.PREFS, 0).edit()
                    .putString(AppConfig.KEY, appConfig).commit();
        }
        return (GameActivity) StartApp.launch(5);
    }

    private static void idle() {
        // UnityMessenger delivers 100 ms later, through the GL queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static String last(String tag) {
        List<String> logs = StartApp.logs(tag);
        // Throws if the tag has logged nothing.
        return logs.get(logs.size() - 1);
    }

    private static void assertCountry(GameActivity activity, String stored, String sent) {
        // stored is the activity's country and its Crashlytics key; sent is the country UnitySta
        // and the privacy utils hold, which can differ after an empty IP answer.
        assertEquals(stored, activity.getCountryCode());
        List<String> keys = StartApp.logs("Crashlytics").stream()
                .filter(l -> l.startsWith("setCustomKey country_code=")).collect(Collectors.toList());
        assertEquals("setCustomKey country_code=" + stored, keys.get(keys.size() - 1));
        assertEquals(sent, UnitySta.getCountryCode());
        assertEquals(sent, DGPrivacyUtils.getCountryCode());
    }

    private static List<String> firebaseDma() {
        // Keeps only the collection and consent lines of the Firebase log.
        return StartApp.logs("Firebase").stream()
                .filter(l -> l.contains("Consent") || l.contains("Collection")).collect(Collectors.toList());
    }

    private static void assertHelpersGot(String country) {
        // The same init line is expected from both helpers, with the app's activate time.
        String init = "init: package=com.welvotra.android.mahjongmatch country=" + country + " activate_time="
                + UnitySta.getAppActivateTime();
        assertEquals(init, last("ToolKit"));
        assertEquals(init, last("Taichi"));
    }
}
